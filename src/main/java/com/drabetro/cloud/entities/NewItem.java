/*
 * Holds one serializable news record. Only title, thumb and drawableId have setters; url, lists
 * and bottomVisible can only be read, and id is a public field.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A news item. drawableId is a local picture used instead of thumb when it is positive.
 */
public class NewItem implements Serializable {
    public String id;
    private String title;
    private String thumb;
    private String url;
    private int drawableId;
    /**
     * Child items of the same type; null unless something fills it.
     */
    private List<NewItem> lists;
    /**
     * Defaults to false, unlike the bottomVisible field of BrokeItem, which starts true.
     */
    private boolean bottomVisible;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public boolean isBottomVisible() {
        return bottomVisible;
    }
}
