/*
 * Holds the full detail record for one title: descriptive strings, two cover images, the episode
 * list as ChapterMoive entries and comments as ChatData. Only getSkip_duration applies a default.
 * It turns a null or empty value into "10" and stores it back, so later direct reads of the field
 * see "10" too. Every other getter returns the field exactly as stored, null included. The lists
 * in particular may be null and need a check before iterating.
 */
package com.zendenor.scan.entity;

import android.text.TextUtils;

import java.util.List;

public class MovieDetails {
    public String cover;
    public String recommend;
    public String addtime;
    public String tag;
    public String record_id;
    public String director;
    public String star;
    public String title_url;
    public String id;
    public String title;
    public String movie;
    /**
     * hot and hot_const are independent strings, and neither getter derives one from the other.
     */
    public String hot;
    /**
     * Kept apart from id. Nothing in this class maps one onto the other.
     */
    public String old_movie_id;
    public String tv;
    public String area;
    public String hot_const;
    public String read;
    public String desc;
    public String intro;
    public String variety;
    public String comic;
    /**
     * A second cover string besides cover. Each getter returns only its own field, with no
     * fallback between the two.
     */
    public String cross_cover;

    /**
     * Stored as text and defaulted by its getter. Callers parse it, so the default "10" becomes
     * Integer.parseInt("10") = 10.
     */
    public String skip_duration;//剧集播放后跳过片头时长
    public List<ChatData> comment;//评论
    /**
     * Kept in the order received. Nothing here sorts the entries by chapterorder.
     */
    public List<ChapterMoive> chapters;//剧集列表

    public String getCross_cover() {
        return cross_cover;
    }

    public void setCross_cover(String cross_cover) {
        this.cross_cover = cross_cover;
    }

    public String getSkip_duration() {
        // Only null and "" trigger the default. A value such as "0" is kept, so a zero skip can
        // still be set explicitly.
        if (TextUtils.isEmpty(skip_duration)){
            skip_duration="10";
        }
        return skip_duration;
    }

    public void setSkip_duration(String skip_duration) {
        this.skip_duration = skip_duration;
    }

    public String getComic() {
        return comic;
    }

    public void setComic(String comic) {
        this.comic = comic;
    }

    public String getVariety() {
        return variety;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getOld_movie_id() {
        return old_movie_id;
    }

    public void setOld_movie_id(String old_movie_id) {
        this.old_movie_id = old_movie_id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getHot_const() {
        return hot_const;
    }

    public void setHot_const(String hot_const) {
        this.hot_const = hot_const;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getTitle_url() {
        return title_url;
    }

    public void setTitle_url(String title_url) {
        this.title_url = title_url;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMovie() {
        return movie;
    }

    public void setMovie(String movie) {
        this.movie = movie;
    }

    public String getTv() {
        return tv;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<ChatData> getComment() {
        return comment;
    }

    public void setComment(List<ChatData> comment) {
        this.comment = comment;
    }

    public List<ChapterMoive> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChapterMoive> chapters) {
        this.chapters = chapters;
    }
}
