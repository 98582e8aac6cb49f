/*
 * Shows the chat apps held by LocalAppDataService in a four-column icon grid, with an ad area
 * below. The view binds to the service when created; only in onServiceConnected does it take the
 * service's chat-app list, build the adapter and register a scan callback, so the grid stays empty
 * until then. A tap records the click through ChatAppSorter, redraws the grid and passes the
 * package to AdManager. The binding lasts from onCreateView to onDestroyView, and onResume reloads
 * the ad once the configured interval has passed.
 */
package com.jalvono.pro.vc.messenger.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import com.jalvono.pro.vc.messenger.detect.AppScanner;
import com.jalvono.pro.vc.messenger.detect.ChatAppSorter;
import com.jalvono.pro.vc.messenger.util.ChatAppBean;
import com.jalvono.pro.vc.messenger.yserviceagile.LocalAppDataService;
import com.youprome.mads.goosas.core.AdConfig;
import com.youprome.mads.goosas.core.AdManager;
import com.youprome.mads.goosas.core.AdPreferences;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AppListFragment extends BaseFragment {
    private LocalAppDataService appDataService;
    /**
     * Replaced by the service's list on connect; the adapter's bind code and the click handler
     * read this field, so from then on they see that list.
     */
    private List<ChatAppBean> apps = new ArrayList<>();
    private ItemListAdapter adapter;
    private RecyclerView recyclerView;
    private ServiceConnection serviceConnection;
    private RelativeLayout adContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_app_list, container, false);
        recyclerView = view.findViewById(R.id.rv_app_list);
        adContainer = view.findViewById(R.id.local_ad);
        bindAppService();
        AdManager.getInstance().loadAd(getActivity(), adContainer, 0);
        return view;
    }

    private void bindAppService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                appDataService = ((LocalAppDataService.LocalBinder) service).getService();
                apps = appDataService.getChatApps();
                // The grid is built here rather than in onCreateView because the adapter needs the
                // service's list; adapter stays null until this point.
                initRecyclerView();
                // A scan that reports after the bind fills apps in place; redraw the grid then.
                appDataService.setScanCallback(new AppScanner.Callback() {
                    @Override
                    public void onResult(LinkedList<ChatAppBean> resultApps) {
                        // The resultApps argument is not read; the whole grid rebinds from apps.
                        adapter.notifyDataSetChanged();
                    }
                });
            }


            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // BIND_AUTO_CREATE starts the service if needed. The binding is made on the activity with
        // each view and released in onDestroyView.
        getActivity().bindService(new Intent(getActivity(), LocalAppDataService.class), serviceConnection, Context.BIND_AUTO_CREATE);

    }

    private void initRecyclerView() {
        // Four icons per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ItemListAdapter(apps, R.layout.item_app_icon) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                TextView appName = holder.findView(R.id.tv_name);
                ImageView appIcon = holder.findView(R.id.iv_app);
                // The bind position indexes the same list the adapter counts.
                ChatAppBean chatAppBean = apps.get(position);
                appName.setText(chatAppBean.getName());
                appIcon.setImageDrawable(chatAppBean.getIcon());
            }
        };
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String packageName = apps.get(position).getPackageName();
                ChatAppSorter.recordClick(getContext(), packageName);
                // Every row rebinds after the click is stored, before AdManager gets the package.
                adapter.notifyDataSetChanged();
                AdManager.getInstance().onAppClick(getActivity(), 0, packageName);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // bindAppService, which onCreateView always calls, sets serviceConnection, so the check
        // only matters for a view that was never created.
        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the ad once the configured interval (seconds) has passed since the last one.
        Long adtime = AdPreferences.getLastAdTime(getActivity());
        // A stored time of 0 means no ad time is recorded and nothing reloads; otherwise, with an
        // interval of 30, more than 30,000 ms must have passed since that time.
        if (adtime != 0L && System.currentTimeMillis() - adtime > Integer.valueOf(AdConfig.getAdInterval()) * 1000) {
            // Any exception from the reload is swallowed, so resuming the page carries on.
            try {
                AdManager.getInstance().loadAd(getActivity(), adContainer, 0);
            } catch (Exception e) {
            }

        }
    }

}
