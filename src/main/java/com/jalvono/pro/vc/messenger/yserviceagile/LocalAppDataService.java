package com.jalvono.pro.vc.messenger.yserviceagile;

import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.jalvono.pro.vc.messenger.detect.AppScanner;
import com.jalvono.pro.vc.messenger.detect.ChatAppSorter;
import com.jalvono.pro.vc.messenger.detect.MessengerAppScanner;
import com.jalvono.pro.vc.messenger.util.ChatAppBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Scans for installed chat apps once, on create, and serves them and their click statistics to
 * the pages that bind it.
 */
public class LocalAppDataService extends Service {
  private final IBinder binder = new LocalBinder();
  /** Filled in place when the scan reports, so lists handed out before show the apps. */
  private final List<ChatAppBean> chatApps = new ArrayList<>();
  private final ChatAppSorter sorter = new ChatAppSorter();
  private AppScanner.Callback scanCallback;

  public class LocalBinder extends Binder {
    public LocalAppDataService getService() {
      return LocalAppDataService.this;
    }
  }

  @Override public void onCreate() {
    super.onCreate();
    new MessengerAppScanner().scanInstalled(this, new AppScanner.Callback() {
      @Override public void onResult(LinkedList<ChatAppBean> resultApps) {
        chatApps.clear();
        chatApps.addAll(resultApps);
        sorter.refresh(LocalAppDataService.this);
        if (scanCallback != null) {
          scanCallback.onResult(resultApps);
        }
      }
    });
  }

  @Override public IBinder onBind(Intent intent) {
    return binder;
  }

  /**
   * The callback runs when the scan reports, for a page bound before that.
   */
  public void setScanCallback(AppScanner.Callback scanCallback) {
    this.scanCallback = scanCallback;
  }

  public List<ChatAppBean> getChatApps() {
    return chatApps;
  }

  /**
   * The apps with clicks, most clicked first, each with its last use over the past year from the
   * usage stats (0 without usage access).
   */
  public List<ChatAppBean> getClickedApps() {
    List<ChatAppBean> clickedApps = sorter.sortByClicks(this, chatApps);
    UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
    Calendar calendar = Calendar.getInstance();
    long endTime = calendar.getTimeInMillis();
    calendar.add(Calendar.YEAR, -1);
    List<UsageStats> usage = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
        calendar.getTimeInMillis(), endTime);
    for (ChatAppBean app : clickedApps) {
      long lastUsed = 0;
      for (UsageStats stats : usage) {
        if (stats.getPackageName().equals(app.getPackageName())) {
          lastUsed = Math.max(lastUsed, stats.getLastTimeUsed());
        }
      }
      app.setLastUsedTime(lastUsed);
    }
    return clickedApps;
  }
}
