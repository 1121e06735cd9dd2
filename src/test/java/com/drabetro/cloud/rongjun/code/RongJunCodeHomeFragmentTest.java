/*
 * Checks the first grid item of the launcher home against the audit state of the saved member.
 * Depending on that state, a tap opens the certification screen, opens the code screen, or shows a
 * dialog. A fresh local server runs for each test. open() saves an account and then builds a new
 * home, so each call starts from a new activity with that member. Further tests cover logging in
 * from the signed-out home and the scanner item.
 */
package com.drabetro.cloud.rongjun.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.activities.FiveScannerActivity;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.stub.CloudStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home, as the launcher shows it. */
@RunWith(RobolectricTestRunner.class)
public class RongJunCodeHomeFragmentTest {
    private CloudStubServer server;
    private SplashActivity home;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null id saves an account with no member, which the tests use for a signed-out user; home
     * and grid are replaced on each call.
     */
    private void open(String memberId) {
        AccountEntity account = new AccountEntity();
        account.memberid = memberId;
        AccountUtils.saveAccount(null, account);
        home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        grid = home.findViewById(R.id.gridView);
    }

    /** Taps "see code" until the home reacts (it ignores taps until its answers are in). */
    private Intent tapSeeCode() throws Exception {
        // Remembered so that a dialog left by an earlier home does not count as this tap's
        // reaction; the loop stops at a started activity or a newer dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> {
            grid.performItemClick(null, 0, 0);
            return shadowOf(home).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != before;
        });
        // Gives null when the reaction was a dialog, which the pending and refused cases assert.
        return shadowOf(home).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void seeCodeFollowsAuditState() throws Exception {
        open("30001");
        Intent intent = tapSeeCode();
        assertOpens(RongJunCertificationActivity.class, intent);
        assertNotNull(intent.getSerializableExtra("setting"));

        open("20001");
        assertOpens(RongJunCodeActivity.class, tapSeeCode());

        open("20003");
        // A pending member starts nothing and gets a dialog titled with the pending-review text.
        assertNull(tapSeeCode());
        assertEquals(home.getString(R.string.pending_review), text(ShadowDialog.getLatestDialog(), R.id.core_dialog_title));

        open("20002");
        assertNull(tapSeeCode());
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("证件照片不清晰", text(refusal, R.id.core_dialog_message));
        // The refusal dialog shows the server's reason, and its positive button leads on to the
        // certification screen.
        refusal.findViewById(R.id.core_dialog_positive).performClick();
        assertOpens(RongJunCertificationActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void loginReloadsAuditState() throws Exception {
        open(null);
        // The intent that the signed-out home starts is used to build the login screen; after
        // logging in as 20001, the same home must open the code screen, so it picks up the new
        // audit state without being rebuilt.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, tapSeeCode()).setup().get();
        ((EditText) login.findViewById(R.id.core_login_member_id)).setText("20001");
        login.findViewById(R.id.core_login_submit).performClick();
        assertOpens(RongJunCodeActivity.class, tapSeeCode());
    }

    @Test
    public void scanCodeOpensScanner() throws Exception {
        open(null);
        // Waits until the grid holds three items before tapping the second, which must open the
        // scanner with a frame width equal to the 200dp dimension in pixels.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 1, 1);
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertOpens(FiveScannerActivity.class, scan);
        assertEquals(home.getResources().getDimensionPixelSize(R.dimen.DIMEN_200DP), scan.getIntExtra("scan_frame_width", 0));
    }
}
