/*
 * Tests the SMS page, index 3, against a fake content provider registered under the "sms"
 * authority. setUp fills it with two messages, and each test marks READ_SMS as granted or denied
 * before the page opens. The tests then check the listed rows and the compose intent on a tap, or
 * that a refusal leaves the list without an adapter and is not asked again.
 */
package com.jalvono.pro.vc.messenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalvono.pro.vc.messenger.MainScreen;
import com.jalvono.pro.vc.messenger.R;
import com.jalvono.pro.vc.messenger.kactivityagile.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class SmsFragmentTest {
  /** Serves content://sms/ from a table, sorted as the query asks. */
  public static class SmsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override public boolean onCreate() {
      // SQLiteDatabase.create(null) opens an in-memory database, so each provider starts empty.
      db = SQLiteDatabase.create(null);
      // The columns match the usual SMS table columns; person and type stay null in the seeded
      // rows.
      db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, person TEXT, body TEXT,"
          + " date INTEGER, type INTEGER)");
      return true;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args,
        String sortOrder) {
      // Passes the page's projection, selection and sortOrder to SQLite unchanged and ignores the
      // uri, so newest-first order holds only if the page asks for it.
      return db.query("sms", projection, selection, args, null, null, sortOrder);
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
      // Every insert goes to the one table, whatever the uri; setUp passes null.
      db.insert("sms", null, values);
      return uri;
    }

    @Override public String getType(Uri uri) {
      return null;
    }

    /**
     * The page only reads, so deletes and updates change nothing and report 0 rows.
     */
    @Override public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  private Application app;

  @Before public void setUp() {
    app = RuntimeEnvironment.getApplication();
    SmsProvider provider = Robolectric.setupContentProvider(SmsProvider.class, "sms");
    // Dates of 1000 and 2000 ms: "newer" must come first when the page sorts by date descending.
    provider.insert(null, message("5550001", "older", 1000));
    provider.insert(null, message("5550002", "newer", 2000));
  }

  private static ContentValues message(String address, String body, long date) {
    ContentValues values = new ContentValues();
    values.put("address", address);
    values.put("body", body);
    values.put("date", date);
    return values;
  }

  private static String text(RecyclerView rows, int row, int id) {
    return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
  }

  @Test public void withReadSmsGrantedListsMessagesNewestFirstAndATapComposesToTheSender() {
    shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
    MainActivity activity = MainScreen.showPage(3);
    RecyclerView rows = activity.findViewById(R.id.sms_listview);

    assertEquals(2, rows.getChildCount());
    assertEquals("5550002", text(rows, 0, R.id.phone));
    assertEquals("newer", text(rows, 0, R.id.msg));
    assertEquals("5550001", text(rows, 1, R.id.phone));

    rows.getChildAt(0).performClick();
    Intent compose = shadowOf(activity).getNextStartedActivity();
    // The compose intent carries the sender as an smsto: URI, here 5550002 for the top row.
    assertEquals(Intent.ACTION_SENDTO, compose.getAction());
    assertEquals(Uri.parse("smsto:5550002"), compose.getData());
  }

  /** Answers the page's READ_SMS request as the permission dialog does. */
  private static void answer(MainActivity activity, int result) {
    // The shadow keeps the last requestPermissions call; replaying its request code and
    // permissions lets FragmentActivity route the answer back to the page that asked.
    PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
        new int[] {result});
  }

  @Test public void aGrantInThePermissionDialogListsTheMessages() {
    shadowOf(app).denyPermissions(Manifest.permission.READ_SMS);
    MainActivity activity = MainScreen.showPage(3);
    // The shadow's permission state changes too, so a page that checks the permission again sees
    // it granted.
    shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
    answer(activity, PackageManager.PERMISSION_GRANTED);
    // Showing page 3 again idles the main looper so the loaded rows get laid out.
    RecyclerView rows = MainScreen.showPage(activity, 3).findViewById(R.id.sms_listview);
    assertEquals(2, rows.getChildCount());
  }

  @Test public void withReadSmsRefusedNothingIsListedAndAResumeDoesNotAskAgain() {
    shadowOf(app).denyPermissions(Manifest.permission.READ_SMS);
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = MainScreen.showPage(controller.get(), 3);
    PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
    answer(activity, PackageManager.PERMISSION_DENIED);
    // If the page asked on every resume, pause then resume would record a new request; assertSame
    // checks that the last request is still the first one.
    controller.pause().resume();
    assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    // No adapter at all shows that the page never set up its list.
    assertNull(((RecyclerView) activity.findViewById(R.id.sms_listview)).getAdapter());
  }
}
