/*
 * Inflates the layout from getLayoutId and calls initView before returning the root view, so
 * findView already works inside initView. onResume and setUserVisibleHint can both call
 * onUserVisible, and each resume of a visible fragment calls it again, so lazyLoad may run many
 * times.
 */
package app.drama.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutId(), then initView(). onUserVisible() (which calls lazyLoad()) runs when the
 * fragment is resumed while visible, and when a resumed fragment becomes the ViewPager's page.
 */
public abstract class BaseFragment<P> extends Fragment {

    public P presenter;
    public View rootView;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return rootView;
    }

    public View findView(int id) {
        // Null until onCreateView has run.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check stops a hint set before resume from loading early; onResume then
        // makes the call.
        if (isVisibleToUser && isResumed()) {
            onUserVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    public void onUserVisible() {
        lazyLoad();
    }
}
