/*
 * Calls the deblocking endpoints with the current user's id as the only parameter.
 * submitDeblocking passes the caller's callback straight to ApiManager, so it does not change
 * UserManager. queryDeblocking wraps the callback and stores the answer in UserManager first. The
 * local unlock count therefore changes only after a query.
 */
package app.drama.core.account;

import app.drama.core.callback.ResultCallback;
import app.net.ApiManager;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user's unlocks to the API server and reads back its state {count, need, super}.
 */
public class DeblockingService {

    public static volatile DeblockingService instance;

    public static DeblockingService getInstance() {
        if (instance == null) {
            synchronized (DeblockingService.class) {
                if (instance == null) {
                    instance = new DeblockingService();
                }
            }
        }
        return instance;
    }

    public final Map<String, String> userParams() {
        Map<String, String> params = new HashMap<>();
        // Null when no user is logged in; it goes into the map as it is.
        params.put("user_id", UserManager.getInstance().getUserId());
        return params;
    }

    public void submitDeblocking(ResultCallback cb) {
        ApiManager.getInstance().get("api/deblocking/submit", userParams(), JsonObject.class, cb);
    }

    /**
     * The answer sets UserManager's super-user flag and unlock count before cb (may be null) runs.
     */
    public void queryDeblocking(final ResultCallback cb) {
        ApiManager.getInstance().get("api/deblocking/query", userParams(), JsonObject.class, new ResultCallback() {
            @Override
            public void onError(int code, String msg) {
                if (cb != null) {
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                JsonObject state = (JsonObject) data;
                // Only "super" and "count" are read here; "need" stays in the JSON that the
                // callback receives.
                UserManager.getInstance().setDeblocking(state.get("super").getAsBoolean(), state.get("count").getAsInt());
                if (cb != null) {
                    cb.onSuccess(data);
                }
            }
        });
    }
}
