package com.drabetro.cloud.broken.entities;

/** The server's answer to a sent tip-off: the id it was stored under. */
public class BrokePublish {
    public String id;
}
