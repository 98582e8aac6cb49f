/*
 * Loads a bundled HTML asset into a WebView once the layout is inflated.
 */
package com.jalvono.pro.vc.messenger.kactivityagile;

import android.os.Bundle;
import android.webkit.WebView;

import com.jalvono.pro.vc.messenger.R;
import com.jalvono.pro.vc.messenger.base.BaseActivity;

/**
 * Shows the privacy policy page shipped in the app's assets.
 */
public class PrivacyLinkActivity extends BaseActivity {
  static final String POLICY_URL = "file:///android_asset/privacy_policy.html";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_privacy);
    WebView webView = findViewById(R.id.privacy_web_view);
    webView.loadUrl(POLICY_URL);
  }
}
