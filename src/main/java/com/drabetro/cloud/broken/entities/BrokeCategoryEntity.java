package com.drabetro.cloud.broken.entities;

import java.util.List;

/**
 * Answer of CTMediaCloudRequest.requestBrokeCategories: the categories a tip-off can be filed under.
 */
public class BrokeCategoryEntity {
    private List<BrokeMenuItem> list;

    public List<BrokeMenuItem> getList() {
        return list;
    }

    public void setList(List<BrokeMenuItem> list) {
        this.list = list;
    }
}
