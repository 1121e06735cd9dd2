package com.drabetro.cloud.broken.entities;

import java.util.List;

/** Answer of requestBrokeCategories: the categories a tip-off can be filed under. */
public class BrokeCategoryEntity {
    public List<BrokeMenuItem> list;
}
