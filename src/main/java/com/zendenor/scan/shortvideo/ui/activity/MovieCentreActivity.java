/*
 * Shows a list of short videos, passed as JSON in the launching intent, as a vertical pager and
 * drives playback of the page in view. Page changes and lifecycle callbacks all go through
 * handlePlayerEvent, which looks up the page view tagged with currentPosition and calls resume,
 * pause, play, release or stop on it. onPageSelected stops the page being left and records the new
 * position. Play then runs when scrolling settles on a different position, or after a short delay
 * for the first selection. After the first play, each play waits for an ad callback.
 */
package com.zendenor.scan.shortvideo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.base.core.ad.config.AdConfig;
import app.drama.core.common.ad.AdManager;
import app.drama.core.account.UserManager;
import app.drama.core.util.SafeParser;
import app.player.ksy.KsyPlayer;
import app.shortvideo.adapter.VerticalMovieAdapter;

import com.farmhand.verbal.reactor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendenor.scan.group.BaseActivity;
import com.zendenor.scan.shortvideo.bean.ShortVideo;
import com.zendenor.scan.shortvideo.player.view.VerticalMoviePlayer;
import com.zendenor.scan.utils.ScreenUtils;

import java.util.List;

/**
 * 短视频集合
 */
public class MovieCentreActivity extends BaseActivity {
    public VerticalMovieAdapter adapter;
    /**
     * Stays -1 until the first page is selected; onPageSelected uses that value to choose the
     * delayed first-play path.
     */
    public int currentPosition = -1;
    public int lastPosition;//跟当前的位置对比下，只有下发有改变的情况才切换到竖屏播放。
    /**
     * Only ever goes from 0 to 1, so the ad is skipped just for the first play of this activity.
     */
    public int playCount = 0;
    public ViewPager2 viewPager;

    // 1 播放, 2 恢复, 3 暂停, 4 停止, 5 释放
    public final void handlePlayerEvent(int which) {

        // Without a view tagged with currentPosition, for example while it is still -1, the event
        // is dropped silently.
        if (null == viewPager.findViewWithTag(currentPosition)
        ) {
            return;
        }
        VerticalMoviePlayer player = viewPager.findViewWithTag(currentPosition);
        if (which == 2) {
            player.resume();
        } else if (which == 3) {
            player.pause();
        } else if (which == 1) {
            // 首次直接播放，之后先展示广告再播放
            if (playCount == 0) {
                playCount++;
                player.play();
            } else {
                AdManager.getInstance().showAd(AdConfig.VIDEO_PLAY_AD, "5", new AdManager.Callback() {
                    @Override
                    public void onResult(boolean result) {
                        UserManager.getInstance().setUser(null);
                        // Play follows whatever result the ad reports, but not once the activity
                        // is finishing, since the callback can arrive after that.
                        if (isFinishing()) {
                            return;
                        }
                        player.play();
                    }
                });
            }

        } else if (which == 5) {
            player.release();
        } else if (which == 4) {
            player.stop();

        }

    }

    public final void loadIntentData(Intent intent) {
        if (adapter == null) {
            finish();
            return;
        }

        // A missing extra makes Gson return null, which is handed to the adapter as is.
        String strMovieList = intent.getStringExtra("data");
        // A missing position falls back to 0.
        int position = intent.getIntExtra("position", 0);

        List<ShortVideo> shortVideos = new Gson().fromJson(strMovieList, new TypeToken<List<ShortVideo>>() {
        }.getType());
        adapter.setNewData(shortVideos);
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
    }

    public final void initViews() {

        findViewById(R.id.view_status_bar).getLayoutParams().height = ScreenUtils.getInstance().getStatusBarHeight(getApplicationContext());

        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewPager = findViewById(R.id.view_pager);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Example: with lastPosition 2, a swipe to 3 runs onPageSelected(3) first; then at
                // idle lastPosition becomes 3 and page 3 plays. A later scroll that settles back
                // on 3 plays nothing new.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    if (lastPosition != currentPosition) {
                        lastPosition = currentPosition;
                        handlePlayerEvent(1);
                    }
                }
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                if (currentPosition != position) {

                    if (currentPosition != -1) {

                        // Stop runs before currentPosition changes, so it reaches the page being
                        // left.
                        handlePlayerEvent(4);
                        currentPosition = position;
                    } else {
                        currentPosition = position;
                        //初始化播放
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handlePlayerEvent(1);
                            }
                        }, 300);
                    }

                }

            }
        });
        viewPager.setOffscreenPageLimit(1);
        // The adapter is created before loadIntentData runs, because loadIntentData finishes the
        // activity if the adapter is missing.
        adapter = new VerticalMovieAdapter(this);
        viewPager.setAdapter(adapter);
        loadIntentData(getIntent());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KsyPlayer.getInstance().setLooping(true);
        setContentView(R.layout.activity_movie_center);
        KsyPlayer.getInstance().setScalingMode(1);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release happens only if the current page view can still be found by its tag.
        handlePlayerEvent(5);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntentData(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        handlePlayerEvent(3);
    }

    @Override
    public void onResume() {
        super.onResume();
        handlePlayerEvent(2);

    }
}
