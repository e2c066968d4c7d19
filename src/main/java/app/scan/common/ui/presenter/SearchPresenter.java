/*
 * Requests one class_type's movies through TabPresenter.request: showLoading first, then the list
 * parsed with MOVIES goes to showMoivesByType.
 */
package app.scan.common.ui.presenter;

import app.movie.view.MovieTypeView;

import com.zendenor.scan.entity.MoivesItem;

import java.util.List;

/**
 * 找片: the movies of one type (api/movies/type).
 */
public class SearchPresenter extends TabPresenter<MovieTypeView> {

    public SearchPresenter(MovieTypeView view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public void loadByType(String classType) {
        view.showLoading();
        // Sends the same request as HomePresenter.loadByType.
        request("api/movies/type", "class_type", classType, MOVIES, data -> view.showMoivesByType((List<MoivesItem>) data));
    }
}
