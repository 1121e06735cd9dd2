package com.drabetro.cloud.askpoliticsaccount.entity;

/** Answer of the zan/cai and appraise requests; only success matters, so it has no fields. */
public class DepTypeEntity {
}
