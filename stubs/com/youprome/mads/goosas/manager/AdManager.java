// Stand-in for the ad SDK (not served anywhere): it shows no ads, only what the app calls.
package com.youprome.mads.goosas.manager;

import android.content.Context;

public class AdManager {
  public static void init(Context context) {
  }
}
