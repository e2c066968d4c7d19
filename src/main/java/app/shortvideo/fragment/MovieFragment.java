/*
 * Shows a grid of short videos for one tab type. Data loads through a ViewUtils presenter into a
 * two-column ShortVideoAdapter, with a LoadingView as the empty view. A tap opens
 * MovieCentreActivity for super users, or asks MainActivity for the VIP prompt otherwise. The
 * presenter calls back through showLoading, showShortVideos and showErrorView, which also settle
 * the refresh spinner and the loading view. Loading starts when the page becomes visible with no
 * data, on pull-to-refresh, or on the loading view's retry; every path goes through loadData,
 * which does nothing while a load is running.
 */
package app.shortvideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.movie.view.MovieContract;
import app.drama.core.base.BaseFragment;
import app.drama.core.account.UserManager;
import app.drama.core.presenter.ViewUtils;
import app.drama.core.util.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.farmhand.verbal.reactor.R;
import com.google.gson.Gson;
import com.zendenor.scan.shortvideo.bean.ShortVideo;
import com.zendenor.scan.shortvideo.ui.activity.MovieCentreActivity;
import com.zendenor.scan.shortvideo.ui.adapter.ShortVideoAdapter;
import com.zendenor.scan.ui.activity.MainActivity;
import com.zendenor.scan.ui.view.LoadingView;

import java.util.List;

/**
 * 短剧
 */
public class MovieFragment extends BaseFragment<ViewUtils> implements MovieContract {

    /**
     * Set by the two-argument constructor and read again from the arguments in initView, so it
     * survives re-creation through the empty constructor.
     */
    public String type;
    public ShortVideoAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public LoadingView loadingView;

    /**
     * The system re-creates the fragment through this; initView takes the type from its arguments.
     */
    public MovieFragment() {
    }

    /**
     * position is not stored; only type goes into the arguments.
     */
    public MovieFragment(String type, int position) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_movies;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        this.refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data, so the LoadingView empty view shows until a result arrives.
        adapter = new ShortVideoAdapter(null);
        adapter.setSpanCount(2);
        this.loadingView = new LoadingView(getContext());
        loadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        adapter.setEmptyView(loadingView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Users who are not super users get the VIP prompt instead of the player screen.
                if (!UserManager.getInstance().isSuperUser()) {
                    showVipDialog();
                    return;
                }
                // The whole current list is serialized to JSON with Gson and passed along with the
                // tapped index.
                String data = new Gson().toJson(MovieFragment.this.adapter.getData());
                Intent intent = new Intent(getActivity(), MovieCentreActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("position", position);
                getActivity().startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // There is no paging: each load-more request is ended at once, so the list holds
                // only what the last load returned.
                adapter.loadMoreEnd();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Loads only when the list is empty, so returning to a tab that already has data does not
        // reload it.
        if (this.adapter != null && this.adapter.getData().size() == 0) {
            if (presenter != null && !presenter.isLoading()) {
                loadData();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated normally creates the presenter before this runs; one is made here only if
        // none exists.
        if (presenter == null) {
            presenter = new ViewUtils();
            presenter.attachView(this);
        }
        boolean show = getUserVisibleHint();
        LogUtils.log("BaseFragment", "onActivityCreated-->userVisibleHint:" + show);
        // If the page is already visible at this point, onUserVisible runs directly to start the
        // first load.
        if (show) {
            onUserVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching and nulling the presenter turns later loadData calls into no-ops.
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a refresh spinner left on when no load is running.
        if (presenter != null && !presenter.isLoading()) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.log("BaseFragment", "onViewCreated-->");
        // A new presenter is made each time the view is created; the previous one is detached
        // first.
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = new ViewUtils();
        presenter.attachView(this);
    }

    public final void loadData() {
        if (presenter != null && !presenter.isLoading()) {
            presenter.loadVideos(type);
        }
    }

    @Override
    public void showErrorView(int errorCode, String errorMsg) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // -2 means no data: the list is cleared and the empty message is shown. Any other code
        // shows the error state and keeps the current items.
        if (-2 == errorCode) {
            //无数据
            if (adapter != null) {
                adapter.setNewData(null);
            }
            if (loadingView != null) {
                loadingView.showEmpty(errorMsg);
            }
        } else {
            if (loadingView != null) {
                loadingView.showError(errorMsg);
            }
        }
    }

    @Override
    public void showShortVideos(List<ShortVideo> list) {
        if (loadingView != null) {
            loadingView.hide();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

    @Override
    public void showLoading() {
        // The full loading state appears only over an empty list, so a pull-to-refresh keeps the
        // existing items visible.
        if (adapter != null && adapter.getData().size() == 0) {
            if (loadingView != null) {
                loadingView.showLoading();
            }
        }
    }

    public final void showVipDialog() {
        // Only MainActivity hosts the VIP prompt; under any other activity, a tap from a user who
        // is not a super user does nothing.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showShortVip();
        }
    }

}
