package com.belsalix.tuangou.adapter;

import com.belsalix.tuangou.server.object.CinemaInfo;

import java.util.List;

/**
 * 影院组对象
 */
final class CinemaGroup2 {
    /**
     * One list section: a title, its cinemas and a pinyin initial.
     */
    final CinemaExpandAdapter adapter;

    private String title; // 组标题
    /**
     * The cinema list.
     */
    private List<CinemaInfo> cinemas; // 组内的影院列表
    /**
     * The initial has a setter and no getter, so nothing in this class reads it.
     */
    private String initial; // 日期

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    CinemaGroup2(CinemaExpandAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setCinemas(List<CinemaInfo> list) {
        this.cinemas = list;
    }

    public final List<CinemaInfo> getCinemas() {
        return cinemas;
    }

    public final void setInitial(String initial) {
        this.initial = initial;
    }
}
