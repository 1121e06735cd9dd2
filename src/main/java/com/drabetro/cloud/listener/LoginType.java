package com.drabetro.cloud.listener;

/**
 * Why the login screen is opened.
 */
public enum LoginType {
    LOGIN
}
