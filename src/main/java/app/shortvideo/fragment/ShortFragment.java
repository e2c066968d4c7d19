/*
 * Builds the short-video page: one MovieFragment per configured tab inside a ViewPager, linked to
 * a MagicIndicator tab strip. The content stays hidden until the user is a super user. For other
 * users, a muted looping splash video from a configured URL plays when the page becomes visible.
 * After the configured delay, or on a playback error, the splash is hidden and MainActivity's VIP
 * prompt is shown. The fragment observes the application; on the VIP-unlocked event it reveals the
 * content and releases the splash player, and onDestroyView stops observing and releases the
 * player as well.
 */
package app.shortvideo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.drama.core.common.constant.AppConstants;
import app.drama.core.base.BaseFragment;
import app.drama.core.config.AppConfig;
import app.drama.core.account.UserManager;
import app.drama.core.component.pager.FragmentPagerAdapter;
import app.drama.core.util.LogUtils;
import app.drama.core.util.SafeParser;

import com.farmhand.verbal.reactor.R;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.zendenor.scan.MoiveApplication;
import com.zendenor.scan.entity.ShortTab;
import com.zendenor.scan.shortvideo.ui.view.TransitionTitleView;
import com.zendenor.scan.ui.activity.MainActivity;
import com.zendenor.scan.utils.ScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 短视频
 */
public class ShortFragment extends BaseFragment implements Observer {

    /**
     * Created lazily by playSplash and set back to null after the unlock event or onDestroyView
     * releases it.
     */
    public KSYTextureView videoPlayer;
    /**
     * Kept as a field so the navigator adapter reads the same list the pager was built from; its
     * size gives the tab count.
     */
    public List<String> titles;

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView() {
        View statusBarView = findView(R.id.status_bar);
        ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
        // The placeholder bar takes the status bar height, which keeps the tab strip below it.
        statusBarParams.height = ScreenUtils.getInstance().getStatusBarHeight(getContext());
        MagicIndicator indicatorTab = (MagicIndicator) findView(R.id.indicator_tab);
        ViewPager viewPager = (ViewPager) findView(R.id.view_pager);

        List<Fragment> fragments = new ArrayList<>();
        titles = new ArrayList<>();
        List<ShortTab> shortTabs = AppConfig.getInstance().getConfig().getShort_tab();
        // With no configured tabs, both lists stay empty, which gives an empty pager and no
        // titles.
        if (shortTabs != null && shortTabs.size() > 0) {
            for (int i = 0; i < shortTabs.size(); i++) {
                ShortTab tab = shortTabs.get(i);
                titles.add(tab.getTitle());
                // The index i is passed in, but MovieFragment does not keep it.
                fragments.add(new MovieFragment(tab.getType(), i));
            }
        }
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // 0.65f is the fraction of the strip width at which the selected title is placed when the
        // strip scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the line a fixed 12dp width instead of following the title
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#FA6657"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TransitionTitleView titleView = new TransitionTitleView(context);
                titleView.setNormalColor(Color.parseColor("#333333"));
                titleView.setSelectedColor(Color.parseColor("#FA6657"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().dpToPx(16f));
                titleView.setText(titles.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title tap switches the pager; ViewPagerHelper.bind below keeps the
                        // indicator in step with swipes.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });

        indicatorTab.setNavigator(commonNavigator);

        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(indicatorTab, viewPager);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // The splash is tried again each time the page becomes visible.
        tryPlaySplash();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_short;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MoiveApplication.getInstance().addObservable(this);
        // Content is shown only to super users; other users see only the splash area until the
        // unlock event arrives.
        findView(R.id.content).setVisibility(UserManager.getInstance().isSuperUser() ? View.VISIBLE : View.GONE);
        if (getUserVisibleHint()) {
            // Plays the splash right away if the page is already visible at this point.
            tryPlaySplash();
        }
    }

    /**
     * The view's player goes with the view, and the app stops sending it events.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops observing so unlock events no longer reach a fragment that has no view.
        MoiveApplication.getInstance().removeObservable(this);
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * Hides the splash but keeps the player for the next playSplash; only the unlock event and
     * onDestroyView release it.
     */
    public final void dismiss() {
        try {
            if (videoPlayer != null) {
                if (videoPlayer.isPlaying()) {
                    videoPlayer.stop();
                }
                videoPlayer.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void playSplash() {
        // Super users never see the splash.
        if (UserManager.getInstance().isSuperUser()) {
            return;
        }
        // Setup and listeners run once per player instance; later calls reuse the same player.
        if (videoPlayer == null) {
            videoPlayer = (KSYTextureView) findView(R.id.video_player);
            videoPlayer.setLooping(true);
            videoPlayer.setVolume(0, 0);
            videoPlayer.setVideoScalingMode(2);
            videoPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    iMediaPlayer.start();
                    if (videoPlayer != null) {
                        // Example: a configured delay of "3" gives 3 * 1000 = 3000 ms after
                        // playback starts; then the splash is hidden and, if the page is visible,
                        // the VIP prompt opens.
                        videoPlayer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                if (getUserVisibleHint()) {
                                    showVipDialog();
                                }
                            }
                        }, SafeParser.getInstance().parseInt(AppConfig.getInstance().getConfig().getShort_splash().getDelayed()) * 1000);
                    }
                }
            });
            videoPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                    LogUtils.log("BaseFragment", "what:" + what + ",extra:" + extra);
                    // An error takes the same path as the timer: the splash is hidden and a
                    // visible page shows the prompt.
                    dismiss();
                    if (getUserVisibleHint()) {
                        showVipDialog();
                    }
                    return false;
                }
            });
        }
        videoPlayer.setVisibility(View.VISIBLE);
        try {
            // Called on every show with the same player, so it is reset before the data source
            // is set again.
            videoPlayer.reset();
            videoPlayer.setDataSource(AppConfig.getInstance().getConfig().getShort_splash().getUrl());
            videoPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public final void tryPlaySplash() {
        // Nothing plays unless both checks pass: the player view must be found and a splash config
        // must exist.
        if (findView(R.id.video_player) == null) {
            return;
        }
        if (AppConfig.getInstance().getConfig().getShort_splash() == null) {
            return;
        }
        playSplash();
    }

    public final void showVipDialog() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showShortVip();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only String payloads are handled, and of those only EVENT_VIP_UNLOCKED causes any
        // action.
        if (data != null && data instanceof String) {
            String action = (String) data;
            if (AppConstants.EVENT_VIP_UNLOCKED.equals(action)) {    // 已解锁会员
                LogUtils.log("BaseFragment", "update-->已解锁会员");
                // Visibility is worked out again from isSuperUser rather than forced to visible.
                findView(R.id.content).setVisibility(UserManager.getInstance().isSuperUser() ? View.VISIBLE : View.GONE);
                try {
                    LogUtils.log("BaseFragment", "update-->已解锁会员");
                    // Unlike dismiss, this releases and nulls the player; playSplash would set it
                    // up again, but it returns early for super users.
                    if (videoPlayer != null) {
                        if (videoPlayer.isPlaying()) {
                            videoPlayer.stop();
                        }
                        videoPlayer.setVisibility(View.GONE);
                        videoPlayer.reset();
                        videoPlayer.release();
                        videoPlayer = null;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

}
