/*
 * Opens the settings page, index 4, and checks the version text, that both switches start checked
 * with no saved preferences, what a toggle writes to "switch_settings", and that the privacy row
 * starts PrivacyLinkActivity.
 */
package com.jalvono.pro.vc.messenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.jalvono.pro.vc.messenger.MainScreen;
import com.jalvono.pro.vc.messenger.R;
import com.jalvono.pro.vc.messenger.kactivityagile.MainActivity;
import com.jalvono.pro.vc.messenger.kactivityagile.PrivacyLinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
  @Test public void showsTheVersionKeepsTheSwitchesAndOpensThePrivacyPolicy() {
    MainActivity activity = MainScreen.showPage(4);
    assertEquals("v1.0", ((TextView) activity.findViewById(R.id.text_version_name)).getText());
    SwitchCompat notification = activity.findViewById(R.id.switch_notification);
    SwitchCompat screen = activity.findViewById(R.id.switch_screen);
    assertTrue(notification.isChecked());
    assertTrue(screen.isChecked());

    // Toggling only the notification switch stores false for it; the screen key must still read
    // true, whether it was saved or only defaulted.
    notification.performClick();
    SharedPreferences prefs = activity.getSharedPreferences("switch_settings", 0);
    assertFalse(prefs.getBoolean("switch_notification", true));
    assertTrue(prefs.getBoolean("switch_screen", true));

    activity.findViewById(R.id.relative_priacy_policy).performClick();
    // getNextStartedActivity returns the intent passed to startActivity, or null if none was
    // started, in which case getComponent throws and the test fails.
    assertEquals(PrivacyLinkActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
