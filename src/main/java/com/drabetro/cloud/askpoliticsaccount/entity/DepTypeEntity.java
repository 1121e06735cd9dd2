package com.drabetro.cloud.askpoliticsaccount.entity;

/**
 * Answer of the zan/cai and appraise requests. The screens only need to know that the request
 * succeeded, so it carries no fields.
 */
public class DepTypeEntity {
}
