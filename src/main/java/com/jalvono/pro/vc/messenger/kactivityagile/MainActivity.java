/*
 * Builds the main screen by inflating its layout and giving the pager a MainPagerAdapter over this
 * activity's support fragment manager, so the page fragments belong to this activity.
 */
package com.jalvono.pro.vc.messenger.kactivityagile;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.jalvono.pro.vc.messenger.R;
import com.jalvono.pro.vc.messenger.adapter.MainPagerAdapter;
import com.jalvono.pro.vc.messenger.base.BaseActivity;

/**
 * The launcher screen: the five pages of MainPagerAdapter in a ViewPager.
 */
public class MainActivity extends BaseActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // The pager exists only after setContentView has inflated the layout; looked up earlier it
    // would be null and the next line would throw.
    ViewPager viewPager = findViewById(R.id.view_pager);
    viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
  }
}
