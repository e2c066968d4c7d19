/*
 * Shows the user's profile and VIP state. The fragment joins MoiveApplication's observers in
 * onCreate and leaves in onDestroy, and update refreshes the unlock text on EVENT_VIP_UNLOCKED.
 * initView shows the stored state at once. Each visit asks MinePresenter for the user, whose
 * answer comes back through showUser.
 */
package app.scan.common.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.BaseView;
import app.drama.core.account.UserManager;
import app.drama.core.base.BaseFragment;
import app.drama.core.common.constant.AppConstants;
import app.scan.common.ui.presenter.MinePresenter;

import com.farmhand.verbal.reactor.R;
import com.zendenor.scan.MoiveApplication;
import com.zendenor.scan.entity.UserInfo;

import java.util.Observable;
import java.util.Observer;

/**
 * 我的: the user's nickname and id, and whether the short dramas are unlocked.
 */
public class MineFragment extends BaseFragment<MinePresenter> implements BaseView, Observer {

    public TextView nicknameView;
    public TextView idView;
    public TextView vipView;
    public TextView messageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's lifetime, not the view's, so events can arrive while
        // vipView is null; showVipState checks for that.
        MoiveApplication.getInstance().addObservable(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        nicknameView = (TextView) findView(R.id.tv_nickname);
        idView = (TextView) findView(R.id.tv_user_id);
        vipView = (TextView) findView(R.id.tv_vip_state);
        messageView = (TextView) findView(R.id.tv_message);
        presenter = new MinePresenter(this);
        // Shows the stored state before the profile answer arrives.
        showVipState();
    }

    /**
     * Loads the user again on every visit.
     */
    @Override
    public void lazyLoad() {
        if (presenter != null) {
            presenter.loadUser();
        }
    }

    public void showUser(UserInfo user) {
        // Hides the message left by an earlier failed load.
        messageView.setVisibility(View.GONE);
        nicknameView.setText(user.nickname);
        idView.setText("ID: " + user.userid);
        showVipState();
    }

    public final void showVipState() {
        if (vipView != null) {
            vipView.setText(UserManager.getInstance().isSuperUser() ? "短剧已解锁" : "短剧未解锁");
        }
    }

    @Override
    public void showErrorView(int code, String msg) {
        messageView.setText(msg);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Events other than the unlock are ignored.
        if (AppConstants.EVENT_VIP_UNLOCKED.equals(data)) {
            showVipState();
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Results that arrive after the view is gone are dropped.
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        MoiveApplication.getInstance().removeObservable(this);
        super.onDestroy();
    }
}
