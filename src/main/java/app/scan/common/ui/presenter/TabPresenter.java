package app.scan.common.ui.presenter;

import app.base.BaseView;
import app.drama.core.callback.ResultCallback;
import app.net.ApiManager;

import com.google.gson.reflect.TypeToken;
import com.zendenor.scan.entity.MoivesItem;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the tab presenters: one GET on the API server per call. Errors go to the view's
 * showErrorView; results that come after detachView are dropped.
 */
public class TabPresenter<V extends BaseView> {

    public static final Type MOVIES = new TypeToken<List<MoivesItem>>() {}.getType();

    public V view;

    public TabPresenter(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * key may be null for a path without parameters.
     */
    public final void request(String path, String key, String value, Type type, final OnData onData) {
        Map<String, String> params = new HashMap<>();
        if (key != null) {
            params.put(key, value);
        }
        ApiManager.getInstance().get(path, params, type, new ResultCallback() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.showErrorView(code, msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (view != null) {
                    onData.onData(data);
                }
            }
        });
    }

    public interface OnData {
        void onData(Object data);
    }
}
