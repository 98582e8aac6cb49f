/*
 * Checks that the privacy screen loads the bundled policy asset, and that the asset exists and
 * mentions SMS messages.
 */
package com.jalvono.pro.vc.messenger.kactivityagile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jalvono.pro.vc.messenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyLinkActivityTest {
  @Test public void loadsThePrivacyPolicyThatTheAppShips() throws Exception {
    PrivacyLinkActivity activity = Robolectric.buildActivity(PrivacyLinkActivity.class).setup().get();
    WebView webView = activity.findViewById(R.id.privacy_web_view);
    // The URL is written out rather than taken from POLICY_URL, so changing the constant alone
    // makes this fail.
    assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());

    try (InputStream page = activity.getAssets().open("privacy_policy.html")) {
      // The \A delimiter matches only at the start of input, so next() returns the whole file as
      // one token.
      assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("SMS messages"));
    }
  }
}
