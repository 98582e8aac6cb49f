/*
 * Settings page that shows the app version, opens the privacy-policy screen and keeps two on/off
 * switches in the "switch_settings" preferences file. onCreateView finds the views first, then
 * opens the preferences, and only then runs initSwitches, which reads both switches from the file
 * and attaches their listeners. Each change is written at once with apply. An ad loads when the
 * view is built and again on resume once the configured interval has passed.
 */
package com.jalvono.pro.vc.messenger.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.pro.vc.messenger.R;
import com.jalvono.pro.vc.messenger.base.BaseFragment;
import com.jalvono.pro.vc.messenger.kactivityagile.PrivacyLinkActivity;
import com.youprome.mads.goosas.core.AdConfig;
import com.youprome.mads.goosas.core.AdManager;
import com.youprome.mads.goosas.core.AdPreferences;

public class SettingsFragment extends BaseFragment {
    private RelativeLayout privacyPolicyItem;
    private TextView versionText;
    private SwitchCompat notificationSwitch;
    private SwitchCompat screenSwitch;
    /**
     * Opened in onCreateView; one editor is kept and reused for every switch change.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private RelativeLayout adContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_settings, container, false);
        initViews(view);
        // Init preferences and editor (for the switches).
        prefs = getActivity().getSharedPreferences("switch_settings", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Must follow the two assignments above, since initSwitches and its listeners use both
        // prefs and prefsEditor.
        initSwitches();
        return view;
    }

    private void initSwitches() {
        // If it is previously set to checked.
        if (prefs.getBoolean("switch_notification", true)) {
            notificationSwitch.setChecked(true);
        } else {
            // If it is previously set to unchecked.
            notificationSwitch.setChecked(false);
        }
        // The listener is attached after the saved state is restored, so restoring it does not
        // write the value back.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                prefsEditor.putBoolean("switch_notification", checked);
                // apply writes in the background, so the change handler does not block the UI
                // thread.
                prefsEditor.apply();
                // Update the notification switch check status
                notificationSwitch.setChecked(checked);
            }
        });

        // Same default as above: with nothing saved, the screen switch shows on.
        if (prefs.getBoolean("switch_screen", true)) {
            screenSwitch.setChecked(true);
        } else {
            screenSwitch.setChecked(false);
        }
        screenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                prefsEditor.putBoolean("switch_screen", checked);
                prefsEditor.apply();
                // Update screen switch check status
                screenSwitch.setChecked(checked);
            }
        });
    }

    private void initViews(View view) {
        adContainer = view.findViewById(R.id.set_ad);
        versionText = view.findViewById(R.id.text_version_name);
        privacyPolicyItem = view.findViewById(R.id.relative_priacy_policy);
        notificationSwitch = view.findViewById(R.id.switch_notification);
        screenSwitch = view.findViewById(R.id.switch_screen);
        // Filled at once; the text is empty if the package info cannot be read.
        versionText.setText(getVersionName());
        privacyPolicyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPrivacyPolicy();
            }
        });
        // adContainer is assigned at the top of this method, so it is set before the load.
        AdManager.getInstance().loadAd(getActivity(), adContainer, 0);
    }

    private void openPrivacyPolicy() {
        startActivity(new Intent(getActivity(), PrivacyLinkActivity.class));
    }

    public String getVersionName() {
        // Stays empty when the lookup throws, so the label shows nothing instead of failing.
        String version = "";
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // For example, a versionName of "1.2" gives "v1.2".
            version = "v" + packageInfo.versionName;
        } catch (Exception e) {

        }
        return version;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the ad once the configured interval (seconds) has passed since the last one.
        Long adtime = AdPreferences.getLastAdTime(getActivity());
        // The elapsed milliseconds are compared with the interval times 1000; a last-ad time of 0
        // skips the reload.
        if (adtime != 0L && System.currentTimeMillis() - adtime > Integer.valueOf(AdConfig.getAdInterval()) * 1000) {
            try {
                AdManager.getInstance().loadAd(getActivity(), adContainer, 0);
            } catch (Exception e) {
            }

        }
    }
}
