package com.drabetro.cloud.entities;

import java.util.List;

/** The slides of a slide-news view: one news item (title and thumb) per slide. */
public class SlideNewsEntity {

    private String qtime;
    private List<NewItem> lists;
    private int total;

    public void setQtime(String qtime) {
        this.qtime = qtime;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
