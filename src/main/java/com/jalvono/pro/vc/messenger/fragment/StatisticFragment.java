/*
 * Statistics page for the chat apps that have click counts: a pie chart of each app's clicks, the
 * total, and a list with icon, name, count and last-used time. It binds to LocalAppDataService
 * when the view is created; the first onServiceConnected and each later onResume fetch the
 * clicked-app list and call refreshView, which rebuilds the pie, the list adapter and the total
 * from apps. Tapping a row hands the package to AdManager, records the click with ChatAppSorter
 * and rebinds the rows. The last-used time comes from system usage stats when any are returned,
 * and from a locally saved click time otherwise.
 */
package com.jalvono.pro.vc.messenger.fragment;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.pro.vc.messenger.R;
import com.jalvono.pro.vc.messenger.adapter.ItemListAdapter;
import com.jalvono.pro.vc.messenger.adapter.OnItemClickListener;
import com.jalvono.pro.vc.messenger.adapter.ViewHolder;
import com.jalvono.pro.vc.messenger.base.BaseFragment;
import com.jalvono.pro.vc.messenger.detect.ChatAppSorter;
import com.jalvono.pro.vc.messenger.fviewagile.PieView;
import com.jalvono.pro.vc.messenger.util.ChatAppBean;
import com.jalvono.pro.vc.messenger.util.TimeFormatter;
import com.jalvono.pro.vc.messenger.yserviceagile.LocalAppDataService;
import com.youprome.mads.goosas.core.AdConfig;
import com.youprome.mads.goosas.core.AdManager;
import com.youprome.mads.goosas.core.AdPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StatisticFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private PieView pieView;
    private List<ChatAppBean> apps = new ArrayList<>();
    private ItemListAdapter adapter;
    /**
     * Sum of getClickCount over apps, recomputed at each refresh.
     */
    private long totalClicks;
    private TextView clickCountText;
    private LocalAppDataService appDataService;
    private ServiceConnection serviceConnection;
    /**
     * Assigned during each row bind, not when the view is created.
     */
    private SharedPreferences clickPrefs;
    private UsageStatsManager usageStatsManager;
    private RelativeLayout adContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_statistic, container, false);
        pieView = view.findViewById(R.id.pv_content);
        recyclerView = view.findViewById(R.id.rv_click_apps);
        clickCountText = view.findViewById(R.id.tv_click_count);
        adContainer = view.findViewById(R.id.tic_ad);
        bindAppService();
        AdManager.getInstance().loadAd(getActivity(), adContainer, 0);
        return view;
    }

    private void bindAppService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                appDataService = ((LocalAppDataService.LocalBinder) service).getService();
                // The first fetch happens here because the service is only reachable once
                // connected.
                apps = appDataService.getClickedApps();
                refreshView();
            }


            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        getActivity().bindService(new Intent(getActivity(), LocalAppDataService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // appDataService is null until the first connection; a resume before then skips the
        // refresh and onServiceConnected performs it.
        if (appDataService != null) {
            apps = appDataService.getClickedApps();
            refreshView();
        }
        // Reload the ad once the configured interval (seconds) has passed since the last one.
        Long adtime = AdPreferences.getLastAdTime(getActivity());
        if (adtime != 0L && System.currentTimeMillis() - adtime > Integer.valueOf(AdConfig.getAdInterval()) * 1000) {
            try {
                AdManager.getInstance().loadAd(getActivity(), adContainer, 0);
            } catch (Exception e) {
            }

        }
    }

    private void computeTotalClicks() {
        // Reset before summing so repeated refreshes do not pile up; counts of 3, 5 and 2 give 10.
        totalClicks = 0;
        for (ChatAppBean app : apps) {
            totalClicks += app.getClickCount();
        }
    }

    private void refreshView() {
        computeTotalClicks();
        // One pie part per app in list order, so counts 3, 5 and 2 become the array [3, 5, 2].
        pieView.setParts(getClickCounts());
        // The layout manager, animator and adapter are all replaced on every refresh.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ItemListAdapter(apps, R.layout.item_app_click) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                ImageView appIcon = holder.findView(R.id.iv_app);
                TextView appName = holder.findView(R.id.tv_name);
                TextView appClickCount = holder.findView(R.id.tv_count);
                TextView appLastUsed = holder.findView(R.id.tv_times);
                ChatAppBean app = apps.get(position);
                appIcon.setImageDrawable(app.getIcon());
                appName.setText(app.getName());
                // A count of 4 shows as " x4".
                appClickCount.setText(" x" + app.getClickCount());
                clickPrefs = getActivity().getSharedPreferences("click_app", Context.MODE_PRIVATE);
                // A recycled row must not keep another app's time.
                appLastUsed.setText("");
                // Without usage stats access, fall back to the locally saved click time.
                if (queryRecentUsage().isEmpty()) {
                    // The fallback key is the package name plus "time", e.g.
                    // "com.example.apptime". A value of 0 means none is saved, and the text stays
                    // empty.
                    if (clickPrefs.getLong(app.getPackageName() + "time", 0L) != 0) {
                        appLastUsed.setText(TimeFormatter.format(clickPrefs.getLong(app.getPackageName() + "time", 0L)));
                    }
                } else {
                    // Usage stats were returned, so the app's own last-used time is shown; a value
                    // of 0 leaves the text empty.
                    if (app.getLastUsedTime() != 0) {
                        appLastUsed.setText(TimeFormatter.format(app.getLastUsedTime()));
                    }
                }
            }
        };
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String packageName = apps.get(position).getPackageName();
                // openApp only forwards the package to AdManager, and runs before the click is
                // recorded.
                openApp(getContext(), packageName);
                ChatAppSorter.recordClick(getContext(), packageName);
                // Only the rows rebind here; the pie and the total text keep their values until
                // the next refreshView.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        // The total was computed at the start of this refresh, so it matches the pie just drawn.
        clickCountText.setText(String.valueOf(totalClicks));
    }

    private long[] getClickCounts() {
        // Same order as apps, so part i of the pie matches row i of the list.
        long[] clickCounts = new long[apps.size()];
        for (int i = 0; i < clickCounts.length; i++) {
            clickCounts[i] = apps.get(i).getClickCount();
        }
        return clickCounts;
    }

    private void openApp(Context context, String packageName) {
        AdManager.getInstance().onAppClick(context, 0, packageName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (serviceConnection != null) {
            // Releases the binding made in onCreateView; bindAppService sets serviceConnection
            // before binding.
            getActivity().unbindService(serviceConnection);
        }
    }

    private UsageStatsManager getUsageStatsManager() {
        return (UsageStatsManager) getActivity().getSystemService(Context.USAGE_STATS_SERVICE);
    }

    private List<UsageStats> queryRecentUsage() {
        // Fetched anew on each query and kept in the field.
        usageStatsManager = getUsageStatsManager();
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        // The window runs from one year ago to now.
        calendar.add(Calendar.YEAR, -1);
        long startTime = calendar.getTimeInMillis();
        // Daily buckets over that year; the row binder only checks whether the returned list is
        // empty.
        return usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, endTime);
    }
}
