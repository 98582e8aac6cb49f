// Stand-in for the ad SDK (not served anywhere): it shows no ads, only what the app calls.
package com.youprome.mads.goosas.core;

/** Intervals in seconds, as numeric strings. */
public class AdConfig {
  public static String getAdInterval() {
    return "30";
  }

  public static String getRefreshInterval() {
    return "30";
  }
}
