package com.drabetro.cloud.rongjun.code.entity;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.rongjun.code.PersonAttr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The certification setting: the business news item (may be absent), the person types and the
 * districts of the domicile spinner. Passed to the certification screen as the "setting" extra.
 */
public class RongJunSettingEntity implements Serializable {

    public NewItem content;
    public List<PersonAttr> types = new ArrayList<>();
    public List<District> districts;

    public static class District implements Serializable {
        public String name;
    }
}
