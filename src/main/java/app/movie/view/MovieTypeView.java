/*
 * View contract for browsing movies by category, with a loading state.
 */
package app.movie.view;

import app.base.BaseView;

import com.zendenor.scan.entity.MoivesItem;

import java.util.List;

/**
 * 影视分类
 */
public interface MovieTypeView extends BaseView {
    void showMoivesByType(List<MoivesItem> moivesItems);

    void showLoading();
}
