/*
 * Describes one episode of a title: its id, owning movie_id, name, order, cover, content and read
 * flag as strings, plus a boolean selected flag. Accessors pass values straight through with no
 * defaults or parsing.
 */
package com.zendenor.scan.entity;

public class ChapterMoive {

    public String id;
    public String content;
    public String cover; //封面
    public String chapter_name;
    public String movie_id;
    /**
     * Held as text. A text sort would put "10" before "2", so parse it to an integer for numeric
     * order.
     */
    public String chapterorder;
    /**
     * A string flag, not a boolean, so callers test it with "1".equals(is_read). A null value
     * matches neither "0" nor "1".
     */
    public String is_read;//是否是已读  0 未读 1 已读
    /**
     * The only non-string field. It defaults to false and follows the isX/setX boolean accessor
     * form.
     */
    public boolean selected;


    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public String getChapterorder() {
        return chapterorder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public void setChapterorder(String chapterorder) {
        this.chapterorder = chapterorder;
    }
}
