package com.drabetro.cloud.politicalofficialaccount.entity;

/**
 * One row of the satisfaction ranking; rate is a percentage.
 */
public class POARankItem {

    private String name;
    private int rate;

    public String getName() {
        return name;
    }

    public int getRate() {
        return rate;
    }
}
