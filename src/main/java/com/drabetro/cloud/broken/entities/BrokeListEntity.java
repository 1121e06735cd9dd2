package com.drabetro.cloud.broken.entities;

import java.util.List;

/** Answer of requestBrokeList: the tips of a content id and the list's settings. */
public class BrokeListEntity {
    public List<BrokeItem> list;
    public NewsBrokeSettingItem setting;
}
