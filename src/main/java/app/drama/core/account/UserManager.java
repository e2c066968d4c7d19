package app.drama.core.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.drama.core.callback.ResultCallback;
import app.net.ApiManager;

import com.zendenor.scan.MoiveApplication;
import com.zendenor.scan.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The logged-in user and the unlock state the API server grants (set by DeblockingService's
 * query).
 */
public class UserManager {

    public static volatile UserManager instance;
    public UserInfo user;
    public boolean superUser;
    public int deblockingTimes;

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public String getUserId() {
        return user != null ? user.getUserid() : null;
    }

    /**
     * A UUID made once per install and kept in the preferences.
     */
    public String getDeviceId() {
        SharedPreferences sp = MoiveApplication.getInstance().getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public boolean isSuperUser() {
        return superUser;
    }

    /**
     * How many unlocks the server has counted for this user.
     */
    public int getDeblockingTimes() {
        return deblockingTimes;
    }

    /**
     * 0 not logged in, 1 logged in, 2 super user.
     */
    public int getUserState() {
        return superUser ? 2 : user != null ? 1 : 0;
    }

    /**
     * Super users see no ads.
     */
    public boolean isAdEnabled() {
        return !superUser;
    }

    /**
     * A null user keeps the current one.
     */
    public void setUser(UserInfo user) {
        if (user != null) {
            this.user = user;
        }
    }

    public void setDeblocking(boolean superUser, int deblockingTimes) {
        this.superUser = superUser;
        this.deblockingTimes = deblockingTimes;
    }

    /**
     * Reloads the user from the server (the start reads its unlock state); cb may be null.
     */
    public void refresh(final ResultCallback cb) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        ApiManager.getInstance().get("api/user", params, UserInfo.class, new ResultCallback() {
            @Override
            public void onError(int code, String msg) {
                if (cb != null) {
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                setUser((UserInfo) data);
                if (cb != null) {
                    cb.onSuccess(data);
                }
            }
        });
    }
}
