package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The slides of a slide-news view: one news item (title and thumb) per slide.
 */
public class SlideNewsEntity {

    private String qtime;
    private List<NewItem> lists;
    /** The slide count the server reports. */
    private int total;

    public String getQtime() {
        return qtime;
    }

    public void setQtime(String qtime) {
        this.qtime = qtime;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
