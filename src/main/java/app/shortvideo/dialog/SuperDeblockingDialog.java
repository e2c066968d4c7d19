/*
 * A dialog that cannot be cancelled offers a membership unlock and plays a muted, looping asset
 * video behind its content. When an unlock button is tapped it shows an ad; a successful ad
 * submits the unlock, and the unlock state is then queried again. initView picks between the init
 * view and the unlock panel from the user id. updateUserDeblocking draws the configured title,
 * tips and button text, or, once the user is a super user, shows a success toast, posts the
 * VIP-unlocked event and dismisses. The text on tv_deblocking doubles as state and changes what a
 * tap does. show sets up the player and dismiss releases it.
 */
package app.shortvideo.dialog;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.drama.core.common.constant.AppConstants;
import app.drama.core.common.ad.AdManager;
import app.drama.core.config.AppConfig;
import app.drama.core.callback.ResultCallback;
import app.drama.core.account.DeblockingService;
import app.drama.core.account.UserManager;
import app.drama.core.ui.shortvideo.span.ColorSpan;
import app.drama.core.component.dialog.BaseDialog;
import app.drama.core.util.LogUtils;
import app.drama.core.util.SafeParser;
import app.drama.core.util.ToastUtils;

import com.farmhand.verbal.reactor.R;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.zendenor.scan.MoiveApplication;
import com.zendenor.scan.entity.SuperDeblocking;
import com.zendenor.scan.huahua.view.SuperUserInit;
import com.zendenor.scan.utils.ScreenUtils;

import java.io.IOException;
import java.util.List;

/**
 * 短视频超级会员
 */
public class SuperDeblockingDialog extends BaseDialog {

    /**
     * Looked up in show, then released and nulled in dismiss, so each show sets up the player on
     * the view again.
     */
    public KSYTextureView videoPlayer;
    /**
     * Set only when the user id does not parse to a positive number; otherwise it stays null,
     * which queryDeblocking and updateUserDeblocking check.
     */
    public SuperUserInit userInit;

    public SuperDeblockingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_super_short);
        // Runs after setContentView, so any view lookups it makes find views in the dialog layout.
        init();
        // Back presses and outside touches do not close it; within this class, dismissal comes
        // from btn_close or from the super-user branch of updateUserDeblocking.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static SuperDeblockingDialog create(Context context) {
        return new SuperDeblockingDialog(context);
    }

    @Override
    public void initView() {
        // One listener serves all five buttons: btn_close dismisses, and every other id goes
        // through the unlock flow.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_close) {
                    dismiss();
                } else {
                    // The current label acts as state: the failed-query text retries the query,
                    // the in-progress text ignores the tap, and any other text starts the ad.
                    String currentTxt = ((TextView) findViewById(R.id.tv_deblocking)).getText().toString();
                    if ("查询失败,点击重试!".equals(currentTxt)) {
                        queryDeblocking();
                        return;
                    }
                    if ("查询中,请稍等...".equals(currentTxt)) {
                        return;
                    }
                    // Only a successful ad result leads to submitDeblocking; after a successful
                    // submit the state is queried again so the labels and the super-user check
                    // refresh.
                    AdManager.getInstance().showAd(AppConstants.AD_DEBLOCKING, "4", new AdManager.Callback() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            if (!isSuccess) {
                                return;
                            }
                            DeblockingService.getInstance().submitDeblocking(new ResultCallback() {
                                @Override
                                public void onError(int errCode, String errMsg) {
                                    // A failed submit only shows a toast and leaves the label
                                    // unchanged, so the next tap starts the ad again.
                                    Toast.makeText(getContext(), "失败！错误码:" + errCode + ",msg:" + errMsg, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(Object data) {
                                    queryDeblocking();
                                }
                            });
                        }
                    });
                }
            }
        } ;
        findViewById(R.id.btn_deblocking).setOnClickListener(clickListener);
        findViewById(R.id.btn_1).setOnClickListener(clickListener);
        findViewById(R.id.btn_2).setOnClickListener(clickListener);
        findViewById(R.id.btn_3).setOnClickListener(clickListener);
        findViewById(R.id.btn_close).setOnClickListener(clickListener);

        String userId = UserManager.getInstance().getUserId();
        // A positive parsed id shows the unlock panel; any result of 0 or less hides it and shows
        // and starts el_init instead.
        int num = SafeParser.getInstance().parseInt(userId);
        if (num > 0) {
            findViewById(R.id.el_init).setVisibility(View.GONE);
            findViewById(R.id.ll_deblocking).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_deblocking).setVisibility(View.GONE);
            // el_init is kept in userInit so that queryDeblocking and the super-user path can stop
            // it later.
            this.userInit = findViewById(R.id.el_init);
            userInit.setVisibility(View.VISIBLE);
            userInit.start(0);
            findViewById(R.id.el_init).setVisibility(View.VISIBLE);
        }
        // Passing true also builds the styled title; the refresh after a successful query passes
        // false and leaves the title alone.
        updateUserDeblocking(true);
    }

    @Override
    public void show() {
        super.show();

        // Looked up here rather than in initView because dismiss nulls the field, so each show
        // must fetch the player again.
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.setLooping(true);
        // Muted and looping; playback starts from the prepared listener below as soon as async
        // preparation finishes.
        videoPlayer.setVolume(0, 0);
        videoPlayer.setVideoScalingMode(2);
        videoPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                iMediaPlayer.start();
            }
        });
        try {
            AssetManager assetManager = getContext().getAssets();
            // openFd needs the asset stored uncompressed in the APK; if it throws, the dialog
            // shows no video and nothing else changes.
            AssetFileDescriptor fileDescriptor = assetManager.openFd("super_user.mp4");
            videoPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // The descriptor is closed only after setDataSource has been given its fd, start
            // offset and length.
            fileDescriptor.close();
            videoPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Stops and hides the init view, then shows the unlock panel with the in-progress text while
     * the service is queried. On success updateUserDeblocking runs without title styling; on error
     * the retry text is put in place.
     */
    public final void queryDeblocking() {
        if (userInit != null) {
            userInit.stop();
            userInit.setVisibility(View.GONE);
        }
        findViewById(R.id.ll_deblocking).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_deblocking)).setText("查询中,请稍等...");
        DeblockingService.getInstance().queryDeblocking(new ResultCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                Toast.makeText(getContext(), "查询失败,错误码:" + errCode + ",msg:" + errMsg, Toast.LENGTH_SHORT).show();
                ((TextView) findViewById(R.id.tv_deblocking)).setText("查询失败,点击重试!");
            }

            @Override
            public void onSuccess(Object data) {
                updateUserDeblocking(false);
            }
        });
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first. The player is then stopped if it is playing, reset, released
        // and nulled, so a later show can set it up again.
        super.dismiss();
        try {
            if (videoPlayer != null) {
                if (videoPlayer.isPlaying()) {
                    videoPlayer.stop();
                }
                videoPlayer.reset();
                videoPlayer.release();
                videoPlayer = null;
            }
        } catch (Throwable t) {
            // Player errors during teardown are only printed, so dismiss does not throw from this
            // block.
            t.printStackTrace();
        }
    }

    public final void updateUserDeblocking(boolean initColor) {
        // deblocking may be null; each use below checks it and falls back to a default, such as
        // the built-in success toast text or a hidden close button.
        SuperDeblocking deblocking = AppConfig.getInstance().getConfig().getLl_deblocking();
        LogUtils.log("BaseDialog", "updateUserDeblocking-->deblocking:" + deblocking);
        int num = SafeParser.getInstance().parseInt(UserManager.getInstance().getUserId());
        // For a positive user id the close button is always hidden; otherwise it appears only when
        // show_close is "1".
        if (num > 0) {
            findViewById(R.id.btn_close).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_close).setVisibility(deblocking != null && "1".equals(deblocking.getShow_close()) ? View.VISIBLE : View.GONE);
        }
        // Title spans are built only when initColor is true, the title is non-empty and at least
        // one attribute entry exists.
        if (initColor && deblocking != null && !TextUtils.isEmpty(deblocking.getTitle()) && deblocking.getTitle_attribute() != null && deblocking.getTitle_attribute().size() > 0) {
            try {
                LogUtils.log("BaseDialog", "updateUserDeblocking-->title:" + deblocking.getTitle());
                SpannableString sp = new SpannableString(deblocking.getTitle());
                List<String> sps = deblocking.getTitle_attribute();
                for (int i = 0; i < sps.size(); i++) {
                    // Example: the entry "0,4,18,#FF0000,#00FF00" gives a span over characters 0
                    // to 3 with size dpToPx(18) and the two parsed colors; entries with fewer than
                    // five fields are skipped.
                    String[] fields = sps.get(i).split(",");
                    // 格式: 起始位置,结束位置,字号,颜色,颜色
                    if (fields != null && fields.length >= 5) {
                        ColorSpan span = new ColorSpan(ScreenUtils.getInstance().dpToPx(SafeParser.getInstance().parseFloat(fields[2])), Color.parseColor(fields[3]), Color.parseColor(fields[4]));
                        sp.setSpan(span, SafeParser.getInstance().parseInt(fields[0]), SafeParser.getInstance().parseInt(fields[1]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                ((TextView)findViewById(R.id.tv_tips)).setText(sp);
            } catch (Throwable t) {
                // A bad color string or an out-of-range offset throws inside the loop; the catch
                // leaves tv_tips with its previous text.
                t.printStackTrace();
            }
        }
        LogUtils.log("BaseDialog", "updateUserDeblocking-->isSHSuperUser:" + UserManager.getInstance().isSuperUser());
        // A super user gets the success toast and the EVENT_VIP_UNLOCKED event that
        // ShortFragment's update listens for, and the dialog closes.
        if (UserManager.getInstance().isSuperUser()) {
            if (userInit != null) {
                userInit.stop();
            }
            ToastUtils.show(deblocking != null && !TextUtils.isEmpty(deblocking.getDeblocking_success()) ? deblocking.getDeblocking_success() : "领取成功");
            MoiveApplication.getInstance().updateObservable(AppConstants.EVENT_VIP_UNLOCKED);
            dismiss();
        } else {
            // Other users see tips2 and the submit text, formatted with the current unlock count;
            // with no config, both views keep their previous text.
            if (deblocking != null) {
                ((TextView)findViewById(R.id.tv_tips2)).setText(deblocking.getDeblocking_tips2());
                ((TextView)findViewById(R.id.tv_deblocking)).setText(String.format(deblocking.getDeblocking_submit(), UserManager.getInstance().getDeblockingTimes()));
            }
        }
    }
}
