package app.base;

/**
 * A screen that can show an error from a load.
 */
public interface BaseView {
    void showErrorView(int code, String msg);
}
