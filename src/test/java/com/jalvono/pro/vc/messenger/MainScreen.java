package com.jalvono.pro.vc.messenger;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.jalvono.pro.vc.messenger.kactivityagile.MainActivity;

import org.robolectric.Robolectric;

/** Opens the app's main screen on one of its pages, as a user swiping to it. */
public final class MainScreen {
  public static MainActivity showPage(int page) {
    return showPage(Robolectric.buildActivity(MainActivity.class).setup().get(), page);
  }

  public static MainActivity showPage(MainActivity activity, int page) {
    ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(page);
    shadowOf(getMainLooper()).idle();
    return activity;
  }
}
