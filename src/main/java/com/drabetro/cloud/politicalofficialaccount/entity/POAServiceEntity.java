/*
 * Read-only holder for a service entry: a name and two flags, exposed only through getters, with
 * no setters or constructor here.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

public class POAServiceEntity {

    private String name;
    private boolean hasNewNotification;
    private boolean bottomVisible;

    public String getName() {
        return name;
    }

    public boolean isHasNewNotification() {
        return hasNewNotification;
    }

    public boolean isBottomVisible() {
        return bottomVisible;
    }
}
