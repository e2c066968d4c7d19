/*
 * Sends GET requests to the API server with OkHttp and hands back the outcome on the main thread.
 * get builds the URL from the base URL, the path and the params, and enqueues the call. onResponse
 * reads code, msg and data from the body. deliver then posts to the main looper and calls
 * onSuccess for code 0, onError otherwise. One instance shares a single client and Gson.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import app.drama.core.callback.ResultCallback;

import com.farmhand.verbal.reactor.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zendenor.scan.MoiveApplication;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls the API server. Every answer is {"code":0,"msg":"...","data":...}: code 0 gives data
 * parsed as the asked type, any other code an error; IO failures give code -1.
 */
public class ApiManager {

    public static volatile ApiManager instance;
    public final OkHttpClient client = new OkHttpClient();
    public final Gson gson = new Gson();

    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * The system property api.base_url wins over the api_base_url resource.
     */
    public String getBaseUrl() {
        String url = System.getProperty("api.base_url");
        // Paths are appended to this by plain concatenation, so the base must end with "/" for
        // paths such as "api/home".
        return url != null ? url : MoiveApplication.getInstance().getContext().getString(R.string.api_base_url);
    }

    public String getReportUrl() {
        return getBaseUrl() + "api/report";
    }

    public void get(String path, Map<String, String> params, final Type dataType, final ResultCallback cb) {
        // HttpUrl.get throws on a malformed URL here, on the caller's thread, before any callback
        // runs.
        HttpUrl.Builder url = HttpUrl.get(getBaseUrl() + path).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // addQueryParameter encodes each key and value for the query string.
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures become code -1 with the exception's message.
                deliver(cb, -1, e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JsonObject json = gson.fromJson(response.body().string(), JsonObject.class);
                    // A body that is not JSON, is empty or lacks code throws here and ends in the
                    // catch as code -1.
                    int code = json.get("code").getAsInt();
                    String msg = json.has("msg") ? json.get("msg").getAsString() : "";
                    // data is parsed only for code 0; an error answer passes null data.
                    deliver(cb, code, msg, code == 0 ? gson.fromJson(json.get("data"), dataType) : null);
                } catch (Exception e) {
                    // String.valueOf turns a null message into "null" rather than passing null on.
                    deliver(cb, -1, String.valueOf(e.getMessage()), null);
                } finally {
                    // Closes the response on every path, the error path included.
                    response.close();
                }
            }
        });
    }

    public final void deliver(final ResultCallback cb, final int code, final String msg, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null callback drops the result on the main thread instead of throwing there.
                if (cb == null) {
                    return;
                }
                if (code == 0) {
                    cb.onSuccess(data);
                } else {
                    cb.onError(code, msg);
                }
            }
        });
    }
}
