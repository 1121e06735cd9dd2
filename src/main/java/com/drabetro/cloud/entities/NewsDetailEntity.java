/*
 * Holds one news item's share data. Only title and share_url can be read back through this class;
 * contentid, summary, share_image and thumb have setters only.
 */
package com.drabetro.cloud.entities;

/** The news that a detail bottom bar shares. */
public class NewsDetailEntity {

    private String title;
    private String contentid;
    private String share_url;
    private String summary;
    private String share_image;
    private String thumb;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
