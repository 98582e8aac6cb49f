/*
 * Builds the list of chat apps the user has opened, from per-package click counts in the
 * "click_app" preferences file. recordClick adds one to a package's count and stores its last
 * click time. sortByClicks keeps only apps with a non-zero count, copies each count onto its bean
 * and sorts them by ChatAppBean's natural ordering. refresh repeats that filter into the same list
 * object, so a caller holding the returned list sees the update; it does nothing until
 * sortByClicks has stored a source list.
 */
package com.jalvono.pro.vc.messenger.detect;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvono.pro.vc.messenger.util.ChatAppBean;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ChatAppSorter {
  private List<ChatAppBean> clickedApps;
  private List<ChatAppBean> sourceApps;

  public List<ChatAppBean> sortByClicks(Context context, List<ChatAppBean> sourceApps) {
    this.sourceApps = sourceApps;
    clickedApps = new LinkedList<>();
    clickedApps.clear();
    for (ChatAppBean sourceApp : this.sourceApps) {
      long clicksOfApp = getClickCount(context, sourceApp.getPackageName());
      // Apps that were never clicked are left out. For example, counts of 3, 0 and 5 give a list
      // of two items.
      if (clicksOfApp != 0) {
        sourceApp.setClickCount(clicksOfApp);
        clickedApps.add(sourceApp);
      }
    }
    Collections.sort(clickedApps);
    return clickedApps;
  }

  public void refresh(Context context) {
    if (sourceApps != null) {
      clickedApps.clear();
      for (ChatAppBean sourceApp : sourceApps) {
        long clicksOfApp = getClickCount(context, sourceApp.getPackageName());
        if (clicksOfApp != 0) {
          sourceApp.setClickCount(clicksOfApp);
          clickedApps.add(sourceApp);
        }
      }
      Collections.sort(clickedApps);
    }
  }

  public static void recordClick(Context context, String packageName) {
    SharedPreferences prefs = context.getSharedPreferences("click_app", Context.MODE_PRIVATE);
    long clicks = getClickCount(context, packageName);
    prefs.edit().putLong(packageName, clicks + 1).apply();
    prefs.edit().putLong(packageName + "time", System.currentTimeMillis()).apply();
  }

  private static long getClickCount(Context context, String packageName) {
    return context.getSharedPreferences("click_app", Context.MODE_PRIVATE)
        .getLong(packageName, 0);
  }
}
