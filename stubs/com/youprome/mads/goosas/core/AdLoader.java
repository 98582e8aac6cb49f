// Stand-in for the ad SDK (not served anywhere): it shows no ads, only what the app calls.
package com.youprome.mads.goosas.core;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdLoader {
  private static final AdLoader INSTANCE = new AdLoader();

  public static AdLoader getInstance() {
    return INSTANCE;
  }

  /** Loads no ad; records the time of the load. */
  public void loadAd(Activity activity, int type) {
    AdRecord.store(activity, AdRecord.LAST_AD);
  }

  /** Shows no banner; records the time it would have been shown. */
  public void showAd(Activity activity, RelativeLayout container, int type) {
    AdRecord.store(activity, AdRecord.LAST_BANNER);
  }
}
