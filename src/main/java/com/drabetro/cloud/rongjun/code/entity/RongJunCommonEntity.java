package com.drabetro.cloud.rongjun.code.entity;

/**
 * The member's audit state: -1 not applied, 0 pending, 1 passed, 2 refused (with the reason).
 */
public class RongJunCommonEntity {

    public int state = -1;
    public String reason;
}
