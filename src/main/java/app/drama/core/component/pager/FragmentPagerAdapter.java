/*
 * ViewPager adapter backed by a fixed fragment list: a position indexes the list, and the count is
 * the list's size.
 */
package app.drama.core.component.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * One page per fragment of the list; pages get setUserVisibleHint calls.
 */
public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public final List<Fragment> fragments;

    @SuppressWarnings("deprecation")
    public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // This mode makes the pager call setUserVisibleHint, which BaseFragment uses to start
        // lazyLoad when a page becomes current.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
