// Stand-in for the ad SDK (not served anywhere): it shows no ads, only what the app calls.
package com.youprome.mads.goosas.sdk;

import android.content.Context;

public class SdkLauncher {
  private static final SdkLauncher INSTANCE = new SdkLauncher();

  public static SdkLauncher getInstance() {
    return INSTANCE;
  }

  public void init(Context context) {
  }
}
