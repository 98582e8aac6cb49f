/*
 * Runs at each process start. It starts LocalAppDataService, counts launches and stores the start
 * time in shared preferences, sets Umeng's scenario type and initialises AdManager. It initialises
 * AdCore and SdkLauncher only when the current process is the app's main process.
 */
package com.jalvono.pro.vc.messenger.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalvono.pro.vc.messenger.yserviceagile.LocalAppDataService;
import com.umeng.analytics.MobclickAgent;
import com.youprome.mads.goosas.core.AdCore;
import com.youprome.mads.goosas.manager.AdManager;
import com.youprome.mads.goosas.sdk.SdkLauncher;

import java.util.List;

public class MyApplication extends Application {

  private SharedPreferences prefs;
  private SharedPreferences.Editor editor;

  @Override public void onCreate() {
    super.onCreate();
    startService(new Intent(this, LocalAppDataService.class));
    prefs = getSharedPreferences("first_start_up", Context.MODE_PRIVATE);
    editor = prefs.edit();
    // A missing key reads as 0, so the first start stores 1 and the third stores 3. commit()
    // writes synchronously, before the next step runs.
    editor.putLong("times", prefs.getLong("times", 0) + 1);
    editor.commit();
    SharedPreferences startPrefs = getSharedPreferences("start_wifi", Context.MODE_PRIVATE);
    SharedPreferences.Editor startEditor = startPrefs.edit();
    // The start timestamp goes in a separate preferences file and is written asynchronously with
    // apply().
    startEditor.putLong("start_app", System.currentTimeMillis());
    startEditor.apply();

    //友盟设置
    MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);


    // 初始化
    AdManager.init(getApplicationContext());

    ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(
            Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
    int pid = android.os.Process.myPid();

    // Finds this process by pid among the running processes. Only a process whose name equals the
    // package name initialises the ad SDKs, so other processes of the same app skip that setup.
    for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
      if (procInfo.pid == pid) {
        if (!TextUtils.isEmpty(getPackageName()) && getPackageName().equals(procInfo.processName)) {
          AdCore.getInstance().init(this);
          SdkLauncher.getInstance().init(this);
        }
      }
    }
  }

}
