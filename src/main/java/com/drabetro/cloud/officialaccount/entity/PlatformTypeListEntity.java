/*
 * Has no members of its own; it only nests PlatformTypeEntity, which holds a read-only name.
 */
package com.drabetro.cloud.officialaccount.entity;

public class PlatformTypeListEntity {

    public static class PlatformTypeEntity {

        private String name;

        public String getName() {
            return name;
        }
    }
}
