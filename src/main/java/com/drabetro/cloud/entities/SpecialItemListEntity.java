/*
 * Holds a read-only topic record: header fields, a type, a nested Toparea and a list of
 * TagListEntity tags. Every field has a getter only. Inside Toparea, toptype decides which of
 * thumb, thumbs or stream applies; the other two are not used for that top area.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/** A special topic: title, summary, link, thumb, top area and tags (type 1 shows them, 2 not). */
public class SpecialItemListEntity {

    private String contentid;
    private String title;
    private String desc;
    private String link;
    private String thumb;
    private String qtime;
    private int type;
    private Toparea toparea;
    /**
     * The tags as one-string entries, in server order.
     */
    private List<TagListEntity> list;

    public String getContentid() {
        return contentid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getThumb() {
        return thumb;
    }

    public String getQtime() {
        return qtime;
    }

    public int getType() {
        return type;
    }

    public Toparea getToparea() {
        return toparea;
    }

    public List<TagListEntity> getList() {
        return list;
    }

    /** The top area: toptype 1 an image (thumb), 2 slides (thumbs), 3 a live video (stream). */
    public static class Toparea {

        private int toptype;
        private String thumb;
        private List<NewItem> thumbs;
        /**
         * A count stored apart from thumbs and not derived from it, so it need not equal
         * thumbs.size().
         */
        private int thumbstotal;
        /**
         * Used only when toptype is 3; otherwise it may be null.
         */
        private String stream;

        public int getToptype() {
            return toptype;
        }

        public String getThumb() {
            return thumb;
        }

        public List<NewItem> getThumbs() {
            return thumbs;
        }

        public int getThumbstotal() {
            return thumbstotal;
        }

        public String getStream() {
            return stream;
        }
    }

    /**
     * One tag of the topic, holding only its text.
     */
    public static class TagListEntity {

        private String tag;

        public String getTag() {
            return tag;
        }
    }
}
