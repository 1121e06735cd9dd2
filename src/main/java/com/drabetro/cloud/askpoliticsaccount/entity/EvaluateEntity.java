package com.drabetro.cloud.askpoliticsaccount.entity;

/** One item of the five-level evaluation row. */
public class EvaluateEntity {

    public boolean isSelect;
}
