/*
 * View contract for the main movie screen: banners, movies grouped by type, a plain movie list, a
 * loading state and one movie's details.
 */
package app.movie.view;

import app.base.BaseView;

import com.zendenor.scan.entity.Banners;
import com.zendenor.scan.entity.MoiveItem;
import com.zendenor.scan.entity.MoivesItem;
import com.zendenor.scan.entity.MovieDetails;

import java.util.List;

public interface MovieView extends BaseView {
    void showBanners(List<Banners> banners);

    void showMoivesByType(List<MoivesItem> moivesItems);

    void showMoives(List<MoiveItem> moivesItems);

    void showLoading();

    void showMovieDetails(MovieDetails details);
}
