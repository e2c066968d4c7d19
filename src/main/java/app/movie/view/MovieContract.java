/*
 * View contract for a short-video screen, which shows a list of short videos and a loading state.
 */
package app.movie.view;

import app.base.BaseView;

import com.zendenor.scan.shortvideo.bean.ShortVideo;

import java.util.List;

/**
 * 短视频
 */
public interface MovieContract extends BaseView {
    void showShortVideos(List<ShortVideo> shortVideos);
    void showLoading();
}
