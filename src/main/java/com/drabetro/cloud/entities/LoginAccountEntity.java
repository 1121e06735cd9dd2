package com.drabetro.cloud.entities;

/**
 * The EventBus event posted when a sign-in ends.
 */
public class LoginAccountEntity {
    private final boolean success;

    public LoginAccountEntity(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
