/*
 * Checks that AreaSiteAdapter marks the selected row and that AreaSiteManager.switchArea resets
 * the app for a new site. The list, listView, rows and show helpers are statically imported from
 * OfficialAdaptersTest. A plain activity serves as context for both tests.
 */
package com.drabetro.cloud.cjy.changeareas;

import static app.officialaccount.adapter.OfficialAdaptersTest.*;
import static com.cj.yun.yunxi.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.widget.ListView;

import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.cjy.changeareas.entity.AreaSiteEntity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The area site list and the area switch. */
@RunWith(RobolectricTestRunner.class)
public class AreaSiteManagerTest {

    /**
     * A bare Activity is enough as context and as the caller whose next started activity and
     * finishing state are checked.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void siteListMarksSelected() {
        AreaSiteAdapter adapter = new AreaSiteAdapter();
        adapter.setList(list("[{name:'A'},{name:'B'}]", AreaSiteEntity[].class));
        ListView lv = listView(activity, adapter);
        // Before any setSelectedPosition call, the first row carries the check mark.
        assertEquals("default_square_thumb|A|✓/default_square_thumb|B|-", rows(lv, bgView, name, selectView));
        adapter.setSelectedPosition(1);
        assertEquals("-/✓", rows(show(lv), selectView));
    }

    @Test
    public void switchClearsDataAndRestarts() throws Exception {
        // The test starts from the default area, so the later assertion shows that the switch
        // changed it.
        assertTrue(AreaSiteManager.isDefaultArea());
        File file = new File(activity.getFilesDir(), "f");
        assertTrue(file.createNewFile());
        // A file in the files directory and a saved account are both planted, so clearing them can
        // be checked.
        AccountUtils.saveAccount(activity, list("[{memberid:'m1'}]", AccountEntity[].class).get(0));

        AreaSiteManager.switchArea(activity, "site2", "secret2");
        Dialog progress = ShadowDialog.getLatestDialog();
        // The switch is asynchronous: the wait ends only when the progress dialog is closed, the
        // restart is started and the request singleton's siteId field reads "site2".
        TestSupport.waitFor(() -> !progress.isShowing() && shadowOf(activity).peekNextStartedActivity() != null
                && "site2".equals(ReflectionHelpers.getField(CTMediaCloudRequest.getInstance(), "siteId")));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The flags must equal exactly this pair, so the restart replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // The single negation fails if the file survives, an account is still signed in, or the
        // caller is not finishing.
        assertFalse(file.exists() || AccountUtils.isLogin(activity) || !activity.isFinishing());
        assertEquals("secret2", AreaSiteManager.getCurrentAreaSecret(activity));
        assertFalse(AreaSiteManager.isDefaultArea());
    }
}
