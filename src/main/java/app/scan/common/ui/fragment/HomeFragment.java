/*
 * Builds the home tab from HomePresenter's results. showBanners and showMoives fill the banners
 * and rows; a row title asks for its type, and showMoivesByType refills the row kept in typeRow. A
 * movie tap asks for details: showMovieDetails fills the panel, turns comments into barrages and
 * starts the first chapter on the shared KsyPlayer. Hiding or pausing the tab pauses playback, and
 * returning resumes it only while playing() holds. Closing details or destroying the view clears
 * the player's source if it still reports to this page.
 */
package app.scan.common.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.drama.core.base.BaseFragment;
import app.movie.view.MovieView;
import app.player.ksy.KsyPlayer;
import app.scan.common.ui.presenter.HomePresenter;
import app.scan.common.util.ImageLoader;

import com.farmhand.verbal.reactor.R;
import com.zendenor.scan.entity.Banners;
import com.zendenor.scan.entity.ChapterMoive;
import com.zendenor.scan.entity.ChatData;
import com.zendenor.scan.entity.MoiveItem;
import com.zendenor.scan.entity.MoivesItem;
import com.zendenor.scan.entity.MovieDetails;
import com.zendenor.scan.huahua.entity.Barrage;
import com.zendenor.scan.player.view.DanmuPaserView;
import com.zendenor.scan.player.view.VideoPlayerView;
import com.zendenor.scan.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: banners and rows of movies. A row's title loads its type; a movie opens its details, which
 * play a chapter while the comments run as barrages.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements MovieView {

    public LinearLayout bannerLayout;
    public LinearLayout rowLayout;
    public LinearLayout chapterLayout;
    /**
     * Whether this panel is visible is one half of the playing() test.
     */
    public View detailsView;
    public TextView messageView;
    public VideoPlayerView playerView;
    public DanmuPaserView danmuView;
    /**
     * The movies of the row whose title was tapped last; showMoivesByType refills it.
     */
    public LinearLayout typeRow;
    /**
     * Keeps lazyLoad to one home request per view; showErrorView can set it back to false.
     */
    public boolean loaded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        bannerLayout = (LinearLayout) findView(R.id.ll_banners);
        rowLayout = (LinearLayout) findView(R.id.ll_rows);
        chapterLayout = (LinearLayout) findView(R.id.ll_chapters);
        detailsView = findView(R.id.ll_details);
        messageView = (TextView) findView(R.id.tv_message);
        playerView = (VideoPlayerView) findView(R.id.player_view);
        danmuView = (DanmuPaserView) findView(R.id.danmu_view);
        findView(R.id.tv_details_close).setOnClickListener(v -> closeDetails());
        presenter = new HomePresenter(this);
        // A rebuilt view starts unloaded, so lazyLoad asks for the page again.
        loaded = false;
    }

    @Override
    public void lazyLoad() {
        // The flag is set before the request, so visits while it runs do not send it again.
        if (presenter != null && !loaded) {
            loaded = true;
            presenter.loadHome();
        }
    }

    /**
     * Adds an item_home_movie (cover and title) to parent and returns it.
     */
    public static View addMovie(ViewGroup parent, String cover, String title) {
        // Inflated against parent for its layout params but not attached, so the addView below
        // adds it once; callers may change the returned params, as showBanners does with the
        // width.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_movie, parent, false);
        ImageLoader.getInstance().loadImage(item.findViewById(R.id.iv_cover), cover);
        ((TextView) item.findViewById(R.id.tv_title)).setText(title);
        parent.addView(item);
        return item;
    }

    public final void showMovies(LinearLayout parent, List<MoivesItem> movies) {
        // Old items are removed first, so a null list leaves the row empty.
        parent.removeAllViews();
        if (movies == null) {
            return;
        }
        for (MoivesItem movie : movies) {
            // Each item captures its own movie, so a tap asks for that movie's details.
            addMovie(parent, movie.cover, movie.title).setOnClickListener(v -> presenter.loadDetails(movie.id));
        }
    }

    @Override
    public void showBanners(List<Banners> banners) {
        bannerLayout.removeAllViews();
        if (banners == null) {
            return;
        }
        for (Banners banner : banners) {
            // Banners reuse the movie item, set to 300dp wide.
            addMovie(bannerLayout, banner.getCover(), banner.getTitle()).getLayoutParams().width = ScreenUtils.getInstance().dpToPx(300);
        }
    }

    @Override
    public void showMoives(List<MoiveItem> rows) {
        // A result hides the loading or error message.
        messageView.setVisibility(View.GONE);
        rowLayout.removeAllViews();
        if (rows == null) {
            return;
        }
        for (MoiveItem row : rows) {
            // Each row gets its own movie list; its title stores that list in typeRow before
            // asking for the type, so the answer refills that row.
            View rowView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_row, rowLayout, false);
            TextView title = rowView.findViewById(R.id.tv_row_title);
            LinearLayout movies = rowView.findViewById(R.id.ll_movies);
            title.setText(row.data_title);
            title.setOnClickListener(v -> {
                typeRow = movies;
                presenter.loadByType(row.class_type);
            });
            showMovies(movies, row.movies);
            rowLayout.addView(rowView);
        }
    }

    @Override
    public void showMoivesByType(List<MoivesItem> moivesItems) {
        messageView.setVisibility(View.GONE);
        // Before any title has been tapped there is no row to fill, and the result is dropped.
        if (typeRow != null) {
            showMovies(typeRow, moivesItems);
        }
    }

    @Override
    public void showLoading() {
        messageView.setText("加载中...");
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView(int code, String msg) {
        messageView.setText(msg);
        messageView.setVisibility(View.VISIBLE);
        // Without rows the next visit loads the page again.
        loaded = rowLayout.getChildCount() > 0;
    }

    @Override
    public void showMovieDetails(MovieDetails details) {
        messageView.setVisibility(View.GONE);
        detailsView.setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.tv_details_title)).setText(details.title);
        ((TextView) findView(R.id.tv_details_intro)).setText(details.intro);
        playerView.setCover(details.cover);
        chapterLayout.removeAllViews();
        if (details.chapters != null) {
            for (ChapterMoive chapter : details.chapters) {
                TextView item = new TextView(getContext());
                item.setText(chapter.chapter_name);
                // Padding values are in pixels.
                item.setPadding(24, 16, 24, 16);
                item.setOnClickListener(v -> play(chapter));
                chapterLayout.addView(item);
            }
        }
        // The danmaku view is set up again for each details load, before the new barrages are
        // added and resumed.
        danmuView.initDanmaku();
        List<Barrage> barrages = new ArrayList<>();
        if (details.comment != null) {
            for (ChatData chat : details.comment) {
                Barrage barrage = new Barrage();
                // Only the comment text is carried into a barrage.
                barrage.content = chat.getContent();
                barrages.add(barrage);
            }
        }
        danmuView.addBarrages(barrages);
        danmuView.resumeDanmaku();
        // The first chapter starts at once; without chapters nothing is played.
        if (details.chapters != null && !details.chapters.isEmpty()) {
            play(details.chapters.get(0));
        }
    }

    /**
     * A chapter's content is its video url; the shared player takes its previous view out.
     */
    public final void play(ChapterMoive chapter) {
        playerView.startPlayback(chapter.content);
    }

    /**
     * True while the details are shown and the shared player still reports to this page.
     */
    public final boolean playing() {
        return detailsView != null && detailsView.getVisibility() == View.VISIBLE && KsyPlayer.getInstance().listener == playerView;
    }

    public final void closeDetails() {
        detailsView.setVisibility(View.GONE);
        danmuView.pauseDanmaku();
        // A player that another page has taken over is left alone.
        if (KsyPlayer.getInstance().listener == playerView) {
            KsyPlayer.getInstance().stopProgressTimer();
            KsyPlayer.getInstance().clearSource();
        }
    }

    public final void pausePlayback() {
        // Nothing is paused when details are closed or another page owns the player.
        if (playing()) {
            KsyPlayer.getInstance().pause();
            danmuView.pauseDanmaku();
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Resumes only what pausePlayback could have paused.
        if (playing()) {
            KsyPlayer.getInstance().resume();
            danmuView.resumeDanmaku();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only hiding pauses here; becoming visible is handled in onUserVisible.
        if (!isVisibleToUser) {
            pausePlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onDestroyView() {
        // Closing stops the shared player before the views go away; detachView then drops late
        // results.
        if (detailsView != null) {
            closeDetails();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }
}
