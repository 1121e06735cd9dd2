package com.drabetro.cloud.broken.entities;

/**
 * The server's answer to a sent tip-off: the id it was stored under.
 */
public class BrokePublish {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
