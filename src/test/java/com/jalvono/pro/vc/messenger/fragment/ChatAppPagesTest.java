/*
 * Drives MainActivity under Robolectric with fake installed packages and seeded click preferences,
 * then reads the chat apps grid and the statistics list. Each test installs apps through
 * ShadowPackageManager and seeds the "click_app" preferences, which hold counts under the package
 * name and click times under the name plus "time". startAndScan then waits until the scan has
 * filled the grid, and only after that are rows inspected or tapped.
 */
package com.jalvono.pro.vc.messenger.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvono.pro.vc.messenger.MainScreen;
import com.jalvono.pro.vc.messenger.R;
import com.jalvono.pro.vc.messenger.kactivityagile.MainActivity;
import com.jalvono.pro.vc.messenger.util.TimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

/** The chat apps and statistics pages, fed by LocalAppDataService as MainActivity binds it. */
@RunWith(RobolectricTestRunner.class)
public class ChatAppPagesTest {
  /**
   * Package names the pages are expected to list as chat apps; the seeded preference keys use them
   * directly.
   */
  private static final String VIBER = "com.viber.voip";
  private static final String WHATSAPP = "com.whatsapp";
  private static final String TELEGRAM = "org.telegram.messenger";
  private Application app;
  private SharedPreferences clicks;

  @Before public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    clicks = app.getSharedPreferences("click_app", 0);
    install(VIBER, "Viber");
    install(WHATSAPP, "WhatsApp");
  }

  /**
   * Registers the package with a label and a launcher activity (ACTION_MAIN plus
   * CATEGORY_LAUNCHER); the label becomes the row name through getApplicationLabel in
   * ChatAppBean.fromPackage.
   */
  private void install(String packageName, String label) throws Exception {
    ShadowPackageManager packages = shadowOf(app.getPackageManager());
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    info.applicationInfo.nonLocalizedLabel = label;
    packages.installPackage(info);
    ComponentName main = new ComponentName(packageName, packageName + ".Main");
    packages.addActivityIfNotPresent(main);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    packages.addIntentFilterForActivity(main, launcher);
  }

  /** Starts the app's main screen and waits until the chat apps grid shows the scanned apps. */
  private MainActivity startAndScan(int apps) throws InterruptedException {
    // setup drives the activity up to resumed before any polling starts.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    RecyclerView grid = activity.findViewById(R.id.rv_app_list);
    // Polls up to 300 times at 10 ms, about 3 seconds, sleeping to give the scan time and idling
    // the main looper so its posted results reach the grid; it returns even with fewer rows,
    // leaving the caller's assertion to fail.
    for (int i = 0; i < 300 && grid.getChildCount() < apps; i++) {
      Thread.sleep(10);
      shadowOf(getMainLooper()).idle();
    }
    return activity;
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test public void chatAppsPageShowsTheInstalledChatAppsAndATapOpensOne() throws Exception {
    // Notes also gets a launcher entry, but the grid is expected to show only the two chat apps.
    install("com.example.notes", "Notes");
    MainActivity activity = startAndScan(2);
    RecyclerView grid = activity.findViewById(R.id.rv_app_list);
    assertEquals(2, grid.getChildCount());
    assertEquals("Viber", text(grid.getChildAt(0), R.id.tv_name));
    assertEquals("WhatsApp", text(grid.getChildAt(1), R.id.tv_name));

    // The tap must add one click under the package name, stamp a click time under the name plus
    // "time", and start WhatsApp's launch activity.
    grid.getChildAt(1).performClick();
    assertEquals(1, clicks.getLong(WHATSAPP, 0));
    // Only checked for being set, as the stored value is the wall-clock time of the tap.
    assertTrue(clicks.getLong(WHATSAPP + "time", 0) > 0);
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(WHATSAPP, started.getComponent().getPackageName());
  }

  @Test public void statisticsPageListsClickedAppsMostClickedFirstWithTheSavedClickTime()
      throws Exception {
    install(TELEGRAM, "Telegram");
    // Viber has 3 clicks and WhatsApp 5; Telegram has none, so two rows are expected, WhatsApp
    // first, with a total of 3 + 5 = 8.
    clicks.edit().putLong(VIBER, 3).putLong(VIBER + "time", 1000L)
        .putLong(WHATSAPP, 5).putLong(WHATSAPP + "time", 86_400_000L).commit();
    // Page 2 is the statistics page; startAndScan(3) first waits for all three installed apps.
    MainActivity activity = MainScreen.showPage(startAndScan(3), 2);
    RecyclerView rows = activity.findViewById(R.id.rv_click_apps);

    assertEquals(2, rows.getChildCount());
    View first = rows.getChildAt(0);
    assertEquals("WhatsApp", text(first, R.id.tv_name));
    assertEquals(" x5", text(first, R.id.tv_count));
    // With no usage stats served, the row shows the saved click time of 86,400,000 ms, formatted
    // in the default locale and time zone.
    assertEquals(TimeFormatter.format(86_400_000L), text(first, R.id.tv_times));
    assertEquals(" x3", text(rows.getChildAt(1), R.id.tv_count));
    assertEquals("8", ((TextView) activity.findViewById(R.id.tv_click_count)).getText());

    // Tapping a statistics row counts as a click as well, taking 5 to 6.
    first.performClick();
    assertEquals(6, clicks.getLong(WHATSAPP, 0));
    assertEquals(WHATSAPP, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
  }

  @Test public void statisticsPageShowsTheLastUseFromUsageStatsWhenServed() throws Exception {
    long now = System.currentTimeMillis();
    long lastUsed = now - 3_600_000L;
    // Serves one daily usage entry for WhatsApp, last used an hour ago and so inside the one-year
    // window that getClickedApps queries.
    shadowOf((UsageStatsManager) app.getSystemService(Application.USAGE_STATS_SERVICE))
        .addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder()
            .setPackageName(WHATSAPP).setFirstTimeStamp(now - 86_400_000L)
            .setLastTimeStamp(lastUsed).setLastTimeUsed(lastUsed).build());
    // The saved click time is 1000 ms, so the row matches lastUsed only if the usage stats value
    // takes precedence.
    clicks.edit().putLong(WHATSAPP, 1).putLong(WHATSAPP + "time", 1000L).commit();
    RecyclerView rows = MainScreen.showPage(startAndScan(2), 2).findViewById(R.id.rv_click_apps);

    assertEquals(1, rows.getChildCount());
    assertEquals(TimeFormatter.format(lastUsed), text(rows.getChildAt(0), R.id.tv_times));
  }

  /**
   * Moves between the statistics, settings and first pages without smooth scrolling, so pages that
   * bind the service are left and reopened; once the activity is destroyed, the shadow application
   * must hold no bound service connection.
   */
  @Test public void pagesLeftAndOpenedAgainLeaveNoServiceBoundOnceTheScreenCloses() {
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class).setup();
    ViewPager pager = controller.get().findViewById(R.id.view_pager);
    for (int page : new int[] {2, 4, 2, 0}) {
      pager.setCurrentItem(page, false);
      shadowOf(getMainLooper()).idle();
    }
    controller.pause().stop().destroy();
    assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
  }
}
