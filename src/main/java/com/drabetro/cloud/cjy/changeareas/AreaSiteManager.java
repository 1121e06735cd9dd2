/*
 * Keeps the current area site id and secret in static fields and in XmlUtils key-value storage,
 * and switches area by wiping cached data and restarting the app from SplashActivity. The getters
 * reload the statics from storage, falling back to fixed default strings; isDefaultArea reads only
 * the statics, so it matches storage only once a getter or saveArea has run. switchArea saves
 * first, then clearCacheAndRestart clears the data on a background thread, saves again and
 * restarts.
 */
package com.drabetro.cloud.cjy.changeareas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.ClearDataUtils;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;

public class AreaSiteManager {
    /**
     * Static copies of the chosen area, set by saveArea and the getters and read by isDefaultArea.
     */
    public static String currentAreaSiteId;
    public static String currentAreaSecret;

    // 清除缓存并重启
    public static void switchArea(final Context context, final String areaSiteId, final String areaSecret) {
        saveArea(context, areaSiteId, areaSecret);
        clearCacheAndRestart(context, areaSiteId, areaSecret);
    }

    public static void clearCacheAndRestart(final Context context, final String areaSiteId, final String areaSecret) {
        final Dialog progressDialog = DialogUtils.getInstance(context).createProgressDialog(null);
        // If no dialog can be made, or it is already showing, nothing is cleared and the app does
        // not restart.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            new Thread() {
                @Override
                public void run() {
                    CTMediaCloudRequest.getInstance().clearCacheTimePrefs();
                    ClearDataUtils.clearExternalCache(context);
                    ClearDataUtils.clearFiles(context);
                    ClearDataUtils.clearInternalCache(context);
                    ClearDataUtils.deleteDir(context.getCacheDir());
                    AppData.getInstance().cleanAllData();
                    // Writes the area again after the wipe, so the id and secret are stored even
                    // if the clearing removed them.
                    saveArea(context, areaSiteId, areaSecret);
                    progressDialog.dismiss();
                    restartApp(context);
                }
            }.start();
        }
    }

    public static String getCurrentAreaSiteId(Context context) {
        // Missing keys give the default id string, which isDefaultArea treats as the default area.
        currentAreaSiteId = XmlUtils.getInstance(context).getKeyStringValue("current_area_site_id",
                "YOUR_DEFAULT_SITE_ID");
        return currentAreaSiteId;
    }

    public static String getCurrentAreaSecret(Context context) {
        currentAreaSecret = 
                XmlUtils.getInstance(context).getKeyStringValue("current_area_secret",
                "YOUR_DEFAULT_AREA_SECRET");
        return currentAreaSecret;
    }

    public static boolean isDefaultArea() {
        // A null or empty id also counts as the default area, as in the case where no getter has
        // run yet.
        return TextUtils.isEmpty(currentAreaSiteId) || "YOUR_DEFAULT_SITE_ID".equals(currentAreaSiteId);
    }

    // 使用 SplashActivity 重启应用
    private static void restartApp(Context context) {
        // An Activity context is finished so it does not stay behind the new task.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Intent intent = new Intent(context, SplashActivity.class);
        // CLEAR_TASK only works together with NEW_TASK; the two together remove the old task so
        // SplashActivity starts alone, and NEW_TASK also allows starting from a context that is
        // not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        CmsCloudApplication.initMediaCloudRequestConfig(context.getApplicationContext());
    }

    public static void saveArea(Context context, String areaSiteId, String areaSecret) {
        // The statics are updated before the two keys are saved, so readers in the same process
        // see the new area at once.
        currentAreaSiteId = areaSiteId;
        currentAreaSecret = areaSecret;
        XmlUtils.getInstance(context).saveKey("current_area_site_id", areaSiteId);
        XmlUtils.getInstance(context).saveKey("current_area_secret", areaSecret);
    }

}
