package com.jalvono.pro.vc.messenger.kactivityagile;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvono.pro.vc.messenger.R;
import com.jalvono.pro.vc.messenger.base.BaseActivity;

/**
 * Opens the site whose URL SocialAppsFragment puts in the extra "name"; links stay in this WebView.
 */
public class WebAppActicity extends BaseActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web);
    WebView webView = findViewById(R.id.web_view);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient());
    webView.loadUrl(getIntent().getStringExtra("name"));
  }
}
