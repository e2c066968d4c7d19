/*
 * Main screen: four fragments in a ViewPager tied to a TabLayout with custom tab views, plus a CPL
 * button driven by the app config. onCreate builds the pages and tabs, then opens the page named
 * by the config's show_index. Ad work is split across the lifecycle. onPause preloads one ad
 * chosen by the post config's ad source. onResume either shows a pending full ad through the
 * switch manager or starts the preload manager, whose onDestroy callback shows a full ad with no
 * delay. showShortVip opens a dialog and falls back to the first page for users who are still not
 * super users.
 */
package com.zendenor.scan.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ad.report.AdConfigManager;
import app.ad.report.AdPreloadManager;
import app.ad.report.AdSwitchManager;
import app.ad.report.FullAdLoader;
import app.ad.report.InterstitialAdManager;
import app.ad.report.RewardVideoManager;
import app.ad.report.SplashAdManager;
import app.drama.core.config.AppConfig;
import app.shortvideo.dialog.SuperDeblockingDialog;
import app.shortvideo.fragment.ShortFragment;
import app.drama.core.component.pager.FragmentPagerAdapter;
import app.scan.common.ui.fragment.HomeFragment;
import app.scan.common.ui.fragment.MineFragment;
import app.scan.common.ui.fragment.SearchFragment;
import app.drama.core.account.UserManager;
import app.scan.common.util.ActivityHelper;
import app.scan.common.util.ImageLoader;
import app.drama.core.util.SafeParser;
import app.web.browser.tabs.CustomTabsLauncher;
import app.web.browser.tabs.config.CustomTabsConfig;

import com.farmhand.verbal.reactor.R;
import com.google.android.material.tabs.TabLayout;
import com.zendenor.scan.entity.CplAd;
import com.zendenor.scan.google.entity.PostConfig;
import com.zendenor.scan.group.BaseActivity;
import com.zendenor.scan.ui.view.GradientTextView;
import com.zendenor.scan.web.ui.activity.WebViewActivity;
import com.umeng.crash.UCrash;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends BaseActivity {

    /**
     * Gates the preload-and-show path in onResume, together with the user's ad switch and the
     * switch manager's showing flag.
     */
    public boolean shouldShowAd = true;

    /**
     * Titles and icons are matched by index with the fragments added in onCreate, so all three
     * must keep the same order and length.
     */
    public final String[] tabTitles = new String[]{"首页", "福利", "找片", "我的"};

    public final int[] tabIcons = new int[]{R.drawable.tab_home_selector, R.drawable.tab_short_selector, R.drawable.tab_search_selector, R.drawable.tab_mine_selector};

    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserManager.getInstance().refresh(null);
        ActivityHelper.getInstance().configure(true, this);

        setContentView(R.layout.activity_main);

        UCrash.getInstance().reLoad();

        //CPL广告
        final CplAd cplAd = AppConfig.getInstance().getConfig().getCplAd();
        GifImageView mBtnCpl = findViewById(R.id.btn_cpl);
        // The button appears only when a CPL config exists and its is_forbid_cpl value is "1";
        // otherwise it is hidden.
        if (cplAd != null && "1".equals(cplAd.getIs_forbid_cpl())) {
            mBtnCpl.setVisibility(View.VISIBLE);
            mBtnCpl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The config is read again at click time, so a config refreshed after onCreate
                    // is used. A non-empty H5 link opens in WebViewActivity; otherwise a custom
                    // tab opens with the current user state.
                    CplAd cplAd = AppConfig.getInstance().getConfig().getCplAd();
                    if (cplAd != null) {
                        if (!TextUtils.isEmpty(cplAd.getCpl_h5())) {
                            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                            intent.putExtra("url", cplAd.getCpl_h5());
                            startActivity(intent);
                        } else {
                            CustomTabsConfig.Builder builder = new CustomTabsConfig.Builder();
                            builder.setUserState(UserManager.getInstance().getUserState());
                            CustomTabsConfig config = builder.build();
                            CustomTabsLauncher.getInstance().open(getApplicationContext(),config);
                        }
                    }
                }
            });
            ImageLoader.getInstance().loadGif(mBtnCpl, cplAd.getCpl_cover());
        } else {
            mBtnCpl.setVisibility(View.GONE);
        }

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabItem) {
                View tabView = tabItem.getCustomView();
                // Tabs can be selected before setTabs attaches custom views, so a tab without one
                // is skipped.
                if (tabView == null) {
                    return;
                }
                if (tabView.findViewById(R.id.tab_title) != null) {
                    ((GradientTextView) tabView.findViewById(R.id.tab_title)).setTextColorSelected(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabItem) {
                View tabView = tabItem.getCustomView();
                if (tabView == null) {
                    return;
                }
                if (tabView.findViewById(R.id.tab_title) != null) {
                    ((GradientTextView) tabView.findViewById(R.id.tab_title)).setTextColorSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tabItem) {

            }
        });
        List<Fragment> mList = new ArrayList<Fragment>();
        // 将fragment放进一个list里,作为PagerAdapter的数据源
        mList.add(new HomeFragment());
        mList.add(new ShortFragment());
        mList.add(new SearchFragment());
        mList.add(new MineFragment());
        FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), mList);
        viewPager.setAdapter(mPagerAdapter);
        // A limit equal to the page count keeps all four fragments alive instead of recreating
        // them on tab switches.
        viewPager.setOffscreenPageLimit(mList.size());

        //让tab联动
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // setupWithViewPager creates one tab per adapter page. setTabs below relies on those tabs
        // existing, since getTabAt(i) returns null past the last tab.
        tabLayout.setupWithViewPager(viewPager);

        // Falls back to 0 when show_index cannot be parsed. For example, "2" highlights the third
        // tab and opens the third page.
        int show_index = SafeParser.getInstance().parseInt(AppConfig.getInstance().getConfig().getShow_index(), 0);

        // setTabs runs before setCurrentItem because with index 0 the pager does not change page
        // and no selection callback fires, so the first highlight comes only from setTabs.
        setTabs(tabLayout, tabTitles, tabIcons, show_index);

        viewPager.setCurrentItem(show_index);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Preloading happens only for ad-enabled users. The post config's ad_source picks the
        // interstitial, splash or reward video manager, and any other value preloads nothing.
        if (UserManager.getInstance().isAdEnabled()) {
            PostConfig config = AdConfigManager.getInstance().getPostConfig();
            if ("1".equals(config.getAd_source())) {
                InterstitialAdManager adManager = InterstitialAdManager.getInstance();
                adManager.setTimeout(3000);
                adManager.preload("3", config.getAd_code(), null, null);
            } else if ("3".equals(config.getAd_source())) {
                SplashAdManager.getInstance().preload(getApplicationContext(), config.getAd_code());
            } else if ("5".equals(config.getAd_source())) {
                RewardVideoManager.getInstance().preload("首页切换", config.getAd_code(), null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending switch is handled first. The full ad it asked for is shown once with the
        // manager's delay, and no preload starts on this resume.
        if (AdSwitchManager.getInstance().isPending()) {
            AdSwitchManager.getInstance().setPending(false);

            FullAdLoader.getInstance().show(AdSwitchManager.getInstance().getDelay(), AdConfigManager.getInstance().getFullAdConfig(), this, "3");
        } else {
            if (shouldShowAd && UserManager.getInstance().isAdEnabled() && !AdSwitchManager.getInstance().isShowing()) {
                AdPreloadManager.getInstance().start(getApplicationContext(), new AdPreloadManager.Callback() {
                    @Override
                    public void onCreate() {

                    }

                    @Override
                    public void onDestroy() {
                        // When the preload callback's onDestroy fires, the manager is stopped and
                        // a full ad is shown with delay 0.0.
                        AdPreloadManager.getInstance().stop();
                        FullAdLoader.getInstance().show(0.0, AdConfigManager.getInstance().getFullAdConfig(), MainActivity.this, "3");
                    }
                });
            }
        }
    }

    /**
     * Replaces each tab's view with an inflated title and icon, marking only the tab at show_index
     * as selected. An index outside the tab range leaves every title unselected.
     */
    public void setTabs(TabLayout tabLayout, String[] tabTitles, int[] tabIcons, int show_index) {
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < tabTitles.length; i++) {
            View tabView = inflater.inflate(R.layout.tab_main_item, null);

            GradientTextView tv = tabView.findViewById(R.id.tab_title);
            tv.setText(tabTitles[i]);

            tv.setTextColorSelected(show_index == i);

            ImageView img = tabView.findViewById(R.id.tab_icon);
            img.setImageResource(tabIcons[i]);

            tabLayout.getTabAt(i).setCustomView(tabView);
        }
    }

    public void showShortVip(){
        SuperDeblockingDialog deblockingDialog = SuperDeblockingDialog.create(getContext());
        deblockingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // After the dialog closes, a user who is still not a super user is sent back to
                // the first page without animation.
                if (!UserManager.getInstance().isSuperUser() && viewPager != null) {
                    viewPager.setCurrentItem(0, false);
                }
            }
        });
        deblockingDialog.show();
    }
}
