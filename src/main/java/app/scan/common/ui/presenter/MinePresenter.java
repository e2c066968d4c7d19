/*
 * Asks api/user for the current user and passes the parsed UserInfo to showUser, without calling
 * showLoading first.
 */
package app.scan.common.ui.presenter;

import app.drama.core.account.UserManager;
import app.scan.common.ui.fragment.MineFragment;

import com.zendenor.scan.entity.UserInfo;

/**
 * 我的: the user's profile (api/user).
 */
public class MinePresenter extends TabPresenter<MineFragment> {

    public MinePresenter(MineFragment view) {
        super(view);
    }

    public void loadUser() {
        // The id from UserManager is sent as user_id.
        request("api/user", "user_id", UserManager.getInstance().getUserId(), UserInfo.class,
                data -> view.showUser((UserInfo) data));
    }
}
