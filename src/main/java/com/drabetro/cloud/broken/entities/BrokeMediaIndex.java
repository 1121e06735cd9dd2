package com.drabetro.cloud.broken.entities;

/** A medium attached to a tip-off form (type 2 picture, 3 audio, 4 video): a local file, and its URL once uploaded. */
public class BrokeMediaIndex {
    private final int type;
    private final String path;
    /** Length of an audio clip in seconds. */
    private int audioTime;
    private String url;

    public BrokeMediaIndex(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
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
