package app.drama.core.callback;

/**
 * Result of an API call, delivered on the main thread.
 */
public interface ResultCallback {
    void onError(int code, String msg);

    void onSuccess(Object data);
}
