// Stand-in for the ad SDK (not served anywhere): it shows no ads, only what the app calls.
package com.youprome.mads.goosas.core;

import android.content.Context;

public class AdCore {
  private static final AdCore INSTANCE = new AdCore();

  public static AdCore getInstance() {
    return INSTANCE;
  }

  public void init(Context context) {
  }
}
