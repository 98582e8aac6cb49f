// Stand-in for the ad SDK (not served anywhere): it shows no ads, only what the app calls.
package com.youprome.mads.goosas.core;

import android.content.Context;

public class AdPreferences {
  public static Long getLastAdTime(Context context) {
    return AdRecord.getLastAdTime(context);
  }
}
