package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/**
 * One tip-off of a list, as the server answers it. Status codes are those of broke.view.StatusStyler.
 */
public class BrokeItem implements Serializable {
    private String id;
    private String title;
    private String author;
    private String created;
    private int status;
    private String thumb;
    private String content;
    /** False on the last row of a list, whose divider is hidden. */
    private boolean bottomVisible = true;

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isBottomVisible() {
        return bottomVisible;
    }

    public void setBottomVisible(boolean bottomVisible) {
        this.bottomVisible = bottomVisible;
    }
}
