package com.drabetro.cloud.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drabetro.cloud.entities.AccountEntity;
import com.google.gson.Gson;

/**
 * Keeps the signed-in account as JSON in the "account" preferences. Storage always goes through
 * the application context, because callers may pass an Activity that is not attached yet; the
 * context arguments are kept for the callers' sake.
 */
public class AccountUtils {
    static final String PREFS = "account";
    private static final String KEY = "account";

    private static SharedPreferences prefs() {
        return CmsCloudApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Never null; an empty entity when signed out. */
    public static AccountEntity getAccountEntity(Context context) {
        String json = prefs().getString(KEY, null);
        AccountEntity entity = json == null ? null : new Gson().fromJson(json, AccountEntity.class);
        return entity != null ? entity : new AccountEntity();
    }

    public static String getMemberId(Context context) {
        String id = getAccountEntity(context).memberid;
        return id != null ? id : "";
    }

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getMemberId(context));
    }

    public static String getAccountThumb(Context context) {
        return getAccountEntity(context).thumb;
    }

    public static void saveAccount(Context context, AccountEntity entity) {
        prefs().edit().putString(KEY, new Gson().toJson(entity)).commit();
    }

    public static void logout(Context context) {
        prefs().edit().remove(KEY).commit();
    }
}
