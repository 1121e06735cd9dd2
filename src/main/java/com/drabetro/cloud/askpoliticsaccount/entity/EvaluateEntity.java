package com.drabetro.cloud.askpoliticsaccount.entity;

/**
 * One item of the five-level evaluation row. isSelect marks it as lit.
 */
public class EvaluateEntity {

    public boolean isSelect;
}
