/*
 * Drives the member code screen through a failed first load and a retry by tapping. It signs in
 * one member id, waits for the load-failed text, switches the saved account to another id and taps
 * the loading view. It then checks that a code picture and the name and number lines appear. A
 * local server is started for the test and stopped in the finally block, even when an assertion
 * fails.
 */
package com.drabetro.cloud.rongjun.code;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The code screen of the signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class RongJunCodeActivityTest {

    /**
     * Saves an account that holds only the member id, so calling it again before a later load
     * changes which member that load asks for.
     */
    private static void signIn(String memberId) {
        AccountEntity account = new AccountEntity();
        account.memberid = memberId;
        AccountUtils.saveAccount(null, account);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void failureThenTapLoadsCode() throws Exception {
        CloudStubServer server = TestSupport.startServer();
        try {
            signIn("30001");
            Activity activity = Robolectric.buildActivity(RongJunCodeActivity.class).setup().get();
            TestSupport.waitFor(() -> activity.getString(R.string.core_load_failed).equals(text(activity, R.id.core_loading_text)));
            // Switched before the tap so that the retry asks for a different member than the first
            // attempt, which the test expects to fail.
            signIn("20001");
            activity.findViewById(R.id.loadingView).performClick();
            ImageView code = activity.findViewById(R.id.codeIV);
            // the code picture replaces the 32px placeholder
            TestSupport.waitFor(() -> code.getDrawable() != null && code.getDrawable().getIntrinsicWidth() != 32);
            assertEquals("姓名：  李明", text(activity, R.id.nameView));
            assertEquals("编号：  110101198001011232", text(activity, R.id.numView));
        } finally {
            server.stop();
        }
    }
}
