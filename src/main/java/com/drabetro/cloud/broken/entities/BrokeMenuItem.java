package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/** A tip-off column or category: the id the server knows it by, and its name. */
public class BrokeMenuItem implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
