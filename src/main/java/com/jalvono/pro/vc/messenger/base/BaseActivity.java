/*
 * Base activity that initialises the ad core when created, reports page start and stop to Umeng
 * analytics on resume and pause, and requests an ad on resume when enough time has passed since
 * the last recorded ad.
 */
package com.jalvono.pro.vc.messenger.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.youprome.mads.goosas.core.AdCore;
import com.youprome.mads.goosas.core.AdLoader;
import com.youprome.mads.goosas.core.AdRecord;

/**
 * 所有activity的基类
 */

public class BaseActivity extends AppCompatActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AdCore.getInstance().init(this); //init
  }

  @Override protected void onResume() {
    super.onResume();

    // 监控页面时长
    MobclickAgent.onResume(this);
    // The gap is 10000 ms. For example, resuming 4 s after the last ad loads nothing, while
    // resuming 12 s after it loads a new one.
    if (System.currentTimeMillis() - AdRecord.getLastAdTime(this) >= 10000) {
      AdLoader.getInstance().loadAd(this,0);
    }
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }
}
