/*
 * Checks that each cell of the social sites grid on page 1 starts WebAppActicity with the site's
 * URL in the "name" extra, and that the activity loads that URL with JavaScript enabled.
 */
package com.jalvono.pro.vc.messenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.jalvono.pro.vc.messenger.MainScreen;
import com.jalvono.pro.vc.messenger.R;
import com.jalvono.pro.vc.messenger.kactivityagile.MainActivity;
import com.jalvono.pro.vc.messenger.kactivityagile.WebAppActicity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialAppsFragmentTest {
  private static void assertOpens(MainActivity activity, int cell, String url) {
    GridView grid = activity.findViewById(R.id.gv);
    // With a null view, performItemClick still calls the grid's OnItemClickListener, passing the
    // position as both position and id.
    grid.performItemClick(null, cell, cell);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebAppActicity.class.getName(), intent.getComponent().getClassName());
    assertEquals(url, intent.getStringExtra("name"));

    // Builds the web activity from the very intent the grid started, so the extra is read as the
    // real screen would receive it.
    WebAppActicity site = Robolectric.buildActivity(WebAppActicity.class, intent).setup().get();
    WebView webView = site.findViewById(R.id.web_view);
    assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    assertTrue(webView.getSettings().getJavaScriptEnabled());
  }

  @Test public void aTapOnASiteOpensItsUrlInTheWebScreen() {
    MainActivity activity = MainScreen.showPage(1);
    // There are 48 sites; cells 0 and 47 cover both ends of the adapter's list.
    assertEquals(48, ((GridView) activity.findViewById(R.id.gv)).getAdapter().getCount());
    assertOpens(activity, 0, "https://www.facebook.com/");
    assertOpens(activity, 47, "https://www.meetup.com/");
  }
}
