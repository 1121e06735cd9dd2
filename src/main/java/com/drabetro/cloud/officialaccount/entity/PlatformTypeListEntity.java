package com.drabetro.cloud.officialaccount.entity;

/**
 * Platform types; each type is a {@link PlatformTypeEntity}.
 */
public class PlatformTypeListEntity {

    public static class PlatformTypeEntity {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
