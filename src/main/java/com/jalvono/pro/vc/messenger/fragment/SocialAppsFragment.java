/*
 * Shows a grid of website icons with names, opens the chosen site's URL in WebAppActicity, and
 * hosts a banner ad in a layout slot. loadItems pairs each drawable with a name in siteNames as
 * maps keyed "image" and "text", and SimpleAdapter binds these to each cell's ImageView and
 * TextView. A tapped position indexes siteUrls, so siteNames, siteUrls and the drawable array must
 * stay in the same order. The banner is shown when the view is created, and shown again on resume
 * once the configured refresh interval has passed since the last banner.
 */
package com.jalvono.pro.vc.messenger.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.jalvono.pro.vc.messenger.R;
import com.jalvono.pro.vc.messenger.base.BaseFragment;
import com.jalvono.pro.vc.messenger.kactivityagile.WebAppActicity;
import com.youprome.mads.goosas.core.AdConfig;
import com.youprome.mads.goosas.core.AdLoader;
import com.youprome.mads.goosas.core.AdRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网站图标网格，点击后在 WebAppActicity 中打开对应网址
 */

public class SocialAppsFragment extends BaseFragment {
    GridView gridView;
    /**
     * Backing list for the adapter. Each map holds a drawable id under "image" and a site name
     * under "text".
     */
    private List<Map<String, Object>> items = new ArrayList<>();
    private SimpleAdapter adapter;

    /**
     * Display names, kept parallel to siteUrls and to the drawables in loadItems: index i in each
     * describes the same site, so index 0 is Facebook in all three.
     */
    String[] siteNames = {"Facebook", "Twitter", "Instagram", "Snapchat", "Dailymotion", "VK",
            "Pinterest", "Outlook", "Gmail", "Quora", "Yahoo Messenger", "Aol",
            "Yandex mail", "Vine", "Badoo", "Flickr", "9gag", "Google+", "Zoosk",
            "Vimeo", "Linkedin", "Flipboard", "Topface", "My space", "Mocospace",
            "Tumblr", "Reddit", "Mail.ru", "Plenty of fish", "Buzzfeed", "Weheartit",
            "Yelp", "Soundcloud", "Fandango", "Cyworld", "Digg", "Classmates", "Matchandtalk",
            "Meetme", "Last.fm", "Twoo", "Box", "Ok", "Wayn", "Slack", "Netflix",
            "Medium", "Meetup"};
    /**
     * The click listener indexes this array by grid position and sends the URL under the intent
     * extra "name".
     */
    String[] siteUrls = {"https://www.facebook.com/",
            "https://twitter.com/login",
            "https://www.instagram.com/?hl=en",
            "https://accounts.snapchat.com/accounts/login",
            "http://www.dailymotion.com",
            "https://vk.com/",
            "https://in.pinterest.com/",
            "https://outlook.live.com/owa/",
            "https://mail.google.com/mail/u/0/",
            "https://www.quora.com/",
            "https://messenger.yahoo.com/",
            "http://www.aol.in/",
            "https://mail.yandex.com/",
            "https://vine.co/",
            "https://badoo.com/",
            "https://www.flickr.com/",
            "http://9gag.com/",
            "https://plus.google.com/",
            "https://www.zoosk.com/",
            "https://vimeo.com/",
            "https://in.linkedin.com/",
            "https://flipboard.com/",
            "https://topface.com/",
            "https://myspace.com/signin",
            "http://www.mocospace.com/",
            "https://www.tumblr.com/",
            "https://www.reddit.com/",
            "https://mail.ru/",
            "http://www.pof.com/",
            "https://www.buzzfeed.com/?country=in",
            "http://weheartit.com/",
            "https://www.yelp.com/sf",
            "https://soundcloud.com/",
            "http://www.fandango.com/",
            "http://www.cyworld.com/cymain/?f=cymain",
            "http://digg.com/",
            "http://www.classmates.com/",
            "https://www.matchandtalk.com/en/",
            "https://www.meetme.com/",
            "https://www.last.fm/",
            "https://www.twoo.com/",
            "https://www.box.com/home",
            "https://ok.ru/",
            "http://www2.wayn.com/",
            "https://slack.com/",
            "https://www.netflix.com/in/",
            "https://medium.com/",
            "https://www.meetup.com/"};
    RelativeLayout freeView;
    /**
     * Container that the ad loader draws the banner into, both when the view is created and when
     * it refreshes in onResume.
     */
    private RelativeLayout adLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The free_main layout must contain freeview, app_ad and gv, and grid_view must contain iv
        // and tv for the adapter.
        View view = inflater.inflate(R.layout.free_main, container, false);
        freeView = view.findViewById(R.id.freeview);
        adLayout = view.findViewById(R.id.app_ad);
        gridView = view.findViewById(R.id.gv);
        initGrid();
        AdLoader.getInstance().showAd(getActivity(), adLayout,0);
        return view;
    }
    private void initGrid() {
        loadItems();
        String[] from = {"image", "text"};
        int[] to = {R.id.iv, R.id.tv};

        // SimpleAdapter binds each map's "image" value to R.id.iv and its "text" value to R.id.tv,
        // matching the from and to arrays by position.
        adapter = new SimpleAdapter(getContext(), items, R.layout.grid_view, from, to);

        gridView.setAdapter(adapter);

        // The position equals the index into items, and so the index into siteUrls, because
        // loadItems builds items in array order.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getContext(), WebAppActicity.class);
                intent.putExtra("name", siteUrls[position]);
                getContext().startActivity(intent);
            }
        });
    }
    /**
     * Replaces the items list rather than appending to it, so repeated calls never duplicate
     * cells. An adapter built earlier keeps pointing at the old list.
     */
    public void loadItems() {
        //图标
        int[] images = {
                R.drawable.ic_facebook, R.drawable.ic_twitter, R.drawable.ic_instagram, R.drawable.ic_snapchat,
                R.drawable.ic_dailymotion, R.drawable.ic_vk, R.drawable.ic_pinterest, R.drawable.ic_outlook,
                R.drawable.ic_gmail, R.drawable.ic_quora, R.drawable.ic_yahoo_messenger, R.drawable.ic_aol,
                R.drawable.ic_yandex_mail, R.drawable.ic_vine, R.drawable.ic_badoo, R.drawable.ic_flickr,
                R.drawable.ic_9gag, R.drawable.ic_google_plus, R.drawable.ic_zoosk, R.drawable.ic_vimeo,
                R.drawable.ic_linkedin, R.drawable.ic_flipboard, R.drawable.ic_topface, R.drawable.ic_myspace,
                R.drawable.ic_mocospace, R.drawable.ic_tumblr, R.drawable.ic_reddit, R.drawable.ic_mail_ru,
                R.drawable.ic_plenty_of_fish, R.drawable.ic_buzzfeed, R.drawable.ic_weheartit, R.drawable.ic_yelp,
                R.drawable.ic_soundcloud, R.drawable.ic_fandango, R.drawable.ic_cyworld, R.drawable.ic_digg,
                R.drawable.ic_classmates, R.drawable.ic_matchandtalk, R.drawable.ic_meetme, R.drawable.ic_last_fm,
                R.drawable.ic_twoo, R.drawable.ic_box, R.drawable.ic_ok, R.drawable.ic_wayn,
                R.drawable.ic_slack, R.drawable.ic_netflix, R.drawable.ic_medium, R.drawable.ic_meetup};
        //图标下的文字
        String[] texts = new String[siteNames.length];
        // The loop count comes from the drawable array, so that array must not be longer than
        // siteNames. With 48 drawables and 48 names, texts[i] equals siteNames[i] for every i.
        for (int i = 0; i < images.length; i++) {
            texts[i] = siteNames[i];
        }

        items = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("image", images[i]);
            item.put("text", texts[i]);
            items.add(item);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        //增加展示时间的控制
        Long lastBannerTime = AdRecord.getLastBannerTime(getActivity());
        // A last banner time of 0 is taken to mean no banner has been recorded yet, so no refresh
        // is attempted, and the first banner is left to onCreateView.
        if (lastBannerTime == 0L)
            return;
        // The refresh interval is taken as seconds and multiplied by 1000. For example, an
        // interval of 30 gives 30000 ms, so a banner shown 20 s ago is kept and one shown 40 s ago
        // is shown again.
        if (System.currentTimeMillis() - lastBannerTime > 1000 * Integer.valueOf(AdConfig.getRefreshInterval()))
            try {
                // Any exception from the refresh is swallowed, so a failed refresh never
                // propagates out of onResume.
                AdLoader.getInstance().showAd(getActivity(), adLayout,0);
            } catch (Exception ignored) {
            }

    }
}
