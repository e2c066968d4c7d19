/*
 * Requests the home tab's data through TabPresenter.request and passes each result to the view's
 * matching show method. Every load calls showLoading first, and a failure reaches showErrorView.
 */
package app.scan.common.ui.presenter;

import app.movie.view.MovieView;

import com.zendenor.scan.entity.MoiveData;
import com.zendenor.scan.entity.MoivesItem;
import com.zendenor.scan.entity.MovieDetails;

import java.util.List;

/**
 * 首页: api/home, a row's type (api/movies/type) and a movie's details (api/movie/details).
 */
public class HomePresenter extends TabPresenter<MovieView> {

    public HomePresenter(MovieView view) {
        super(view);
    }

    public void loadHome() {
        view.showLoading();
        // Sends no parameters; the answer is parsed as MoiveData, which feeds both banners and
        // rows.
        request("api/home", null, null, MoiveData.class, data -> {
            MoiveData home = (MoiveData) data;
            view.showBanners(home.banners);
            view.showMoives(home.list);
        });
    }

    @SuppressWarnings("unchecked")
    public void loadByType(String classType) {
        view.showLoading();
        // MOVIES makes the data parse as List<MoivesItem>, so the cast holds.
        request("api/movies/type", "class_type", classType, MOVIES, data -> view.showMoivesByType((List<MoivesItem>) data));
    }

    public void loadDetails(String id) {
        view.showLoading();
        request("api/movie/details", "id", id, MovieDetails.class, data -> view.showMovieDetails((MovieDetails) data));
    }
}
