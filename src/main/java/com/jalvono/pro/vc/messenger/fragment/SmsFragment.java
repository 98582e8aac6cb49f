/*
 * Lists SMS messages from the system SMS provider, newest first, and opens a compose screen for
 * the sender's address when a row is tapped. Nothing loads until READ_SMS is available: onResume
 * checks it and either loads at once or asks a single time, and onRequestPermissionsResult loads
 * after a grant. Each load rebuilds messages from a fresh query and installs a new adapter. Rows
 * reuse AppEntry, with the sender address in its package-name field and the message body in its
 * label.
 */
package com.jalvono.pro.vc.messenger.fragment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.pro.vc.messenger.R;
import com.jalvono.pro.vc.messenger.adapter.ItemListAdapter;
import com.jalvono.pro.vc.messenger.adapter.OnItemClickListener;
import com.jalvono.pro.vc.messenger.adapter.ViewHolder;
import com.jalvono.pro.vc.messenger.base.BaseFragment;
import com.jalvono.pro.vc.messenger.detect.AppEntry;
import com.youprome.mads.goosas.core.AdConfig;
import com.youprome.mads.goosas.core.AdManager;
import com.youprome.mads.goosas.core.AdPreferences;

import java.util.ArrayList;
import java.util.List;

public class SmsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private ItemListAdapter adapter;
    /**
     * Cleared and refilled on each load; the row binder and the click handler index into this same
     * list.
     */
    private List<AppEntry> messages = new ArrayList<>();
    /**
     * Request code that onRequestPermissionsResult matches to pick out this fragment's READ_SMS
     * request.
     */
    private final static int CODE_SMS_PERMISSION = 0x123;
    private RelativeLayout adContainer;
    /**
     * READ_SMS is asked for once, so a refusal does not bring the prompt back on every resume.
     */
    private boolean smsPermissionAsked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.smsfragment, container, false);
        recyclerView = view.findViewById(R.id.sms_listview);
        adContainer = view.findViewById(R.id.msg_ad);
        // Only the layout manager and animator are set here; the adapter is attached in
        // setupAdapter once messages are loaded.
        initRecyclerView();
        AdManager.getInstance().loadAd(getActivity(), adContainer, 0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so with the permission granted the messages are read again each
        // time the page returns.
        checkSmsPermission();
        // Reload the ad once the configured interval (seconds) has passed since the last one.
        Long adtime = AdPreferences.getLastAdTime(getActivity());
        if (adtime != 0L && System.currentTimeMillis() - adtime > Integer.valueOf(AdConfig.getAdInterval()) * 1000) {
            try {
                AdManager.getInstance().loadAd(getActivity(), adContainer, 0);
            } catch (Exception e) {
            }

        }
    }

    private void initRecyclerView() {
        // Not reversed, so the newest message from the date-descending query sits at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private final void loadSms() {
        // Cleared first so repeated resumes do not duplicate rows.
        messages.clear();
        ContentResolver cr = getContext().getContentResolver();
        String[] projection = new String[]{"_id", "address",
                "person", "body", "date", "type"};
        // Sorted by date descending, so index 0 is the most recent message.
        Cursor cur = cr.query(Uri.parse("content://sms/"), projection,
                null, null, "date desc");
        while (cur.moveToNext()) {
            int index_Address = cur.getColumnIndex("address");
            int index_Body = cur.getColumnIndex("body");
            AppEntry appEntry = new AppEntry();
            // The address goes into packageName and the body into label, which the row binder and
            // the click handler read back.
            appEntry.setPackageName(cur.getString(index_Address));
            appEntry.setLabel(cur.getString(index_Body));
            messages.add(appEntry);
        }
        cur.close();
        // A new adapter is built for each load instead of notifying the old one.
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new ItemListAdapter(messages, R.layout.item) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                TextView phone = holder.findView(R.id.phone);
                TextView msg = holder.findView(R.id.msg);
                AppEntry message = messages.get(position);
                phone.setText(message.getPackageName());
                msg.setText(message.getLabel());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            // Builds an smsto: URI from the stored address, e.g. "smsto:" plus "12345", and starts
            // ACTION_SENDTO, which opens a compose screen addressed to that number.
            @Override
            public void onItemClick(View view, int position) {
                //短信路径
                Uri smsToUri = Uri.parse("smsto:" + messages.get(position).getPackageName());
                //新建短信界面意图,加载路径
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                //启动短信界面
                getContext().startActivity(intent);
            }
        });
    }

    private void checkSmsPermission() {
        // Below Android 6.0 permissions are granted at install time, so messages load directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readSmsPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_SMS);
            if (readSmsPermission != PackageManager.PERMISSION_GRANTED) {
                // The result arrives asynchronously in onRequestPermissionsResult. Messages load
                // only after a grant.
                if (!smsPermissionAsked) {
                    smsPermissionAsked = true;
                    // Calling requestPermissions on the fragment sends the answer to this
                    // fragment's onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.READ_SMS}, CODE_SMS_PERMISSION);
                }
            } else {
                loadSms();

            }
        } else {
            loadSms();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CODE_SMS_PERMISSION:
                // Only a grant of the single requested permission loads messages; an empty result
                // array or a refusal leaves the list empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadSms();
                }
                break;
            default:
                break;
        }
    }
}
