package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/** One tip-off of a list, as the server answers it. Status codes are those of broke.view.StatusStyler. */
public class BrokeItem implements Serializable {
    public String title;
    public String author;
    public String created;
    public int status;
    public String thumb;
    public String content;
    /** False on the last row of a list, whose divider is hidden. */
    public boolean bottomVisible = true;

    public boolean isBottomVisible() {
        return bottomVisible;
    }
}
