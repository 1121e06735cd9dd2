package com.drabetro.cloud.broken.entities;

/**
 * A medium attached to a tip-off form: a local file, and its URL once uploaded.
 */
public class BrokeMediaIndex {
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_VIDEO = 4;

    private int type;
    private String path;
    /** Length of an audio clip in seconds. */
    private int audioTime;
    private String url;

    public BrokeMediaIndex() {
    }

    public BrokeMediaIndex(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
