/*
 * Builds the search tab. initView reads the movie tabs from AppConfig and adds one button per tab,
 * and a button asks SearchPresenter for its type. The presenter calls showLoading, then
 * showMoivesByType or showErrorView, which refill movieLayout and the message line.
 */
package app.scan.common.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.drama.core.base.BaseFragment;
import app.drama.core.config.AppConfig;
import app.movie.view.MovieTypeView;
import app.scan.common.ui.presenter.SearchPresenter;

import com.farmhand.verbal.reactor.R;
import com.zendenor.scan.entity.MoivesItem;
import com.zendenor.scan.entity.TabTarget;

import java.util.List;

/**
 * 找片: one button per configured movie tab; choosing one lists that type's movies.
 */
public class SearchFragment extends BaseFragment<SearchPresenter> implements MovieTypeView {

    public ViewGroup movieLayout;
    public TextView messageView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView() {
        movieLayout = (ViewGroup) findView(R.id.gl_movies);
        messageView = (TextView) findView(R.id.tv_message);
        presenter = new SearchPresenter(this);
        LinearLayout tabLayout = (LinearLayout) findView(R.id.ll_tabs);
        // Read once while the view is built, so tabs set in AppConfig later appear only when the
        // view is made again; a null list adds no buttons.
        List<TabTarget> tabs = AppConfig.getInstance().getConfig().getMoive_tabs();
        if (tabs != null) {
            for (TabTarget tab : tabs) {
                Button button = new Button(getContext());
                button.setText(tab.getTitle());
                // Each button captures its own tab, so it asks for that tab's type.
                button.setOnClickListener(v -> presenter.loadByType(tab.getType()));
                tabLayout.addView(button);
            }
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void showLoading() {
        // Old movies are cleared as soon as a new type is asked for.
        movieLayout.removeAllViews();
        messageView.setText("加载中...");
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMoivesByType(List<MoivesItem> moivesItems) {
        messageView.setVisibility(View.GONE);
        movieLayout.removeAllViews();
        if (moivesItems != null) {
            for (MoivesItem movie : moivesItems) {
                // Uses HomeFragment's item layout; these items get no click listener.
                HomeFragment.addMovie(movieLayout, movie.cover, movie.title);
            }
        }
    }

    @Override
    public void showErrorView(int code, String msg) {
        messageView.setText(msg);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Results that arrive after the view is gone are dropped.
            presenter.detachView();
        }
        super.onDestroyView();
    }
}
