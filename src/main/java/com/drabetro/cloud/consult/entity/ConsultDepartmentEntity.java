/*
 * Department record with a name and a selected flag, both read-only.
 */
package com.drabetro.cloud.consult.entity;

public class ConsultDepartmentEntity {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
