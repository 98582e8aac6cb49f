// Stand-in for the ad SDK (not served anywhere): it shows no ads, only what the app calls.
package com.youprome.mads.goosas.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

public class AdManager {
  private static final AdManager INSTANCE = new AdManager();

  public static AdManager getInstance() {
    return INSTANCE;
  }

  /** Loads no ad; records the time of the load. */
  public void loadAd(Activity activity, RelativeLayout container, int type) {
    AdRecord.store(activity, AdRecord.LAST_AD);
  }

  /** Opens the tapped app, when it has a launcher entry. */
  public void onAppClick(Context context, int type, String packageName) {
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
    if (launch != null) {
      context.startActivity(launch);
    }
  }
}
