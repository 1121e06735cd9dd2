package com.drabetro.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.ctmediacloud.stub.CloudStubServer;

import java.util.function.BooleanSupplier;

/** Starts the stub cloud server for a test and waits for answers delivered on the main thread. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts a fresh server on a free loopback port and points the app's setting at it. */
    public static CloudStubServer startServer() throws Exception {
        CloudStubServer server = CloudStubServer.start(0);
        Context app = RuntimeEnvironment.getApplication();
        XmlUtils.getInstance(app).saveKey("cloud_base_url", server.getBaseUrl());
        CmsCloudApplication.initMediaCloudRequestConfig(app);
        return server;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
