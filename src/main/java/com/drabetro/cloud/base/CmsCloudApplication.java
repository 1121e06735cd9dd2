package com.drabetro.cloud.base;

import android.app.Application;
import android.content.Context;

import com.cj.yun.yunxi.R;
import com.cmstopcloud.librarys.utils.FileUtlis;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Starts the image loader, the share SDK and the cloud request config once per process.
 */
public class CmsCloudApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        FileUtlis.IMAGE_FLODER_PATH = getExternalFilesDir(null) + "/images/";
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        MobSDK.init(this);
        initMediaCloudRequestConfig(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The base URL comes from the "cloud_base_url" setting, or the string resource when it is not
     * set. Requests carry the current area site id and secret.
     */
    public static void initMediaCloudRequestConfig(Context context) {
        String baseUrl = XmlUtils.getInstance(context).getKeyStringValue("cloud_base_url",
                context.getString(R.string.cloud_base_url));
        CTMediaCloudRequest.getInstance().init(context.getApplicationContext(), baseUrl,
                AreaSiteManager.getCurrentAreaSiteId(context), AreaSiteManager.getCurrentAreaSecret(context));
    }
}
