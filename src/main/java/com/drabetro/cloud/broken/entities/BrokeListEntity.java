package com.drabetro.cloud.broken.entities;

import java.util.List;

/**
 * Answer of CTMediaCloudRequest.requestBrokeList: the tips of a content id and the list's settings.
 */
public class BrokeListEntity {
    private List<BrokeItem> list;
    private NewsBrokeSettingItem setting;

    public List<BrokeItem> getList() {
        return list;
    }

    public void setList(List<BrokeItem> list) {
        this.list = list;
    }

    public NewsBrokeSettingItem getSetting() {
        return setting;
    }

    public void setSetting(NewsBrokeSettingItem setting) {
        this.setting = setting;
    }
}
