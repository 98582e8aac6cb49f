// Stand-in for the ad SDK (not served anywhere): it shows no ads, only what the app calls.
package com.youprome.mads.goosas.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the times of the last loaded ad and the last shown banner in the stand-in's own preferences. */
public class AdRecord {
  static final String LAST_AD = "last_ad";
  static final String LAST_BANNER = "last_banner";

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences("ad_stand_in", Context.MODE_PRIVATE);
  }

  static void store(Context context, String key) {
    prefs(context).edit().putLong(key, System.currentTimeMillis()).apply();
  }

  /** 0 before any ad was loaded. */
  public static long getLastAdTime(Context context) {
    return prefs(context).getLong(LAST_AD, 0);
  }

  /** 0 before any banner was shown. */
  public static Long getLastBannerTime(Context context) {
    return prefs(context).getLong(LAST_BANNER, 0);
  }
}
