/*
 * Supplies the main pager's five pages from a fixed array of fragment instances built with the
 * adapter, in order: app list, social apps, statistics, SMS and settings. getItem returns the same
 * instance for a position every time, and getCount is the array length.
 */
package com.jalvono.pro.vc.messenger.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalvono.pro.vc.messenger.fragment.AppListFragment;
import com.jalvono.pro.vc.messenger.fragment.SettingsFragment;
import com.jalvono.pro.vc.messenger.fragment.SmsFragment;
import com.jalvono.pro.vc.messenger.fragment.SocialAppsFragment;
import com.jalvono.pro.vc.messenger.fragment.StatisticFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments = {
            new AppListFragment(),
            new SocialAppsFragment(),
            new StatisticFragment(),
            new SmsFragment(),
            new SettingsFragment()
    };
    private int count = fragments.length;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to count minus one throws ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return count;
    }
}
