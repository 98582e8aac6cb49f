package com.jalvono.pro.vc.messenger.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * One installed chat app. Ordered by click count, most clicked first.
 */
public class ChatAppBean implements Comparable<ChatAppBean> {
  private String packageName;
  private String name;
  private Drawable icon;
  private long clickCount;
  private long lastUsedTime;

  /**
   * Name and icon come from the PackageManager. A package that is gone keeps its package name as
   * its name and has no icon.
   */
  public static ChatAppBean fromPackage(Context context, String packageName) {
    ChatAppBean app = new ChatAppBean();
    app.packageName = packageName;
    app.name = packageName;
    PackageManager packageManager = context.getPackageManager();
    try {
      ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
      app.name = packageManager.getApplicationLabel(info).toString();
      app.icon = packageManager.getApplicationIcon(info);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return app;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getName() {
    return name;
  }

  public Drawable getIcon() {
    return icon;
  }

  public long getClickCount() {
    return clickCount;
  }

  public void setClickCount(long clickCount) {
    this.clickCount = clickCount;
  }

  /**
   * Millis of the last use, 0 when unknown.
   */
  public long getLastUsedTime() {
    return lastUsedTime;
  }

  public void setLastUsedTime(long lastUsedTime) {
    this.lastUsedTime = lastUsedTime;
  }

  @Override public int compareTo(ChatAppBean other) {
    return Long.compare(other.clickCount, clickCount);
  }
}
