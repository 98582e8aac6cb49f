/*
 * Checks the start-up bookkeeping done when the application is created, then the order of the main
 * pager's five fragments.
 */
package com.jalvono.pro.vc.messenger.kactivityagile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.jalvono.pro.vc.messenger.R;
import com.jalvono.pro.vc.messenger.adapter.MainPagerAdapter;
import com.jalvono.pro.vc.messenger.base.MyApplication;
import com.jalvono.pro.vc.messenger.fragment.AppListFragment;
import com.jalvono.pro.vc.messenger.fragment.SettingsFragment;
import com.jalvono.pro.vc.messenger.fragment.SmsFragment;
import com.jalvono.pro.vc.messenger.fragment.SocialAppsFragment;
import com.jalvono.pro.vc.messenger.fragment.StatisticFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test public void startCountsTheStartAndShowsTheFivePagesInOrder() {
    Context app = RuntimeEnvironment.getApplication();
    // Robolectric creates the application named in the manifest before the test runs, so
    // MyApplication's start-up writes are already in the preferences.
    assertTrue(app instanceof MyApplication);
    // Robolectric gives each test a fresh application, so the start counter is exactly 1, and a
    // start time above 0 must have been stored.
    assertEquals(1, app.getSharedPreferences("first_start_up", 0).getLong("times", 0));
    assertTrue(app.getSharedPreferences("start_wifi", 0).getLong("start_app", 0) > 0);

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    MainPagerAdapter adapter =
        (MainPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
    Class<?>[] pages = {AppListFragment.class, SocialAppsFragment.class, StatisticFragment.class,
        SmsFragment.class, SettingsFragment.class};
    assertEquals(pages.length, adapter.getCount());
    // Compares each page by class, so swapping two pages in the adapter fails at the first index
    // that moved.
    for (int i = 0; i < pages.length; i++) {
      assertEquals(pages[i], adapter.getItem(i).getClass());
    }
  }
}
