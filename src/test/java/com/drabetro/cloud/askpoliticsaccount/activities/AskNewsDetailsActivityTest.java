/*
 * Drives AskNewsDetailsActivity under Robolectric against a local server that starts before each
 * test and stops after it. The account is logged out after each test so one test's sign-in cannot
 * carry over. Each test opens the screen through open(), which passes the entry id as the "id"
 * extra and waits until the loading view stops loading. It then reads the screen through small
 * view helpers. Because signIn only saves an account, it must run before open() for the screen to
 * treat the viewer as that member. The failed-load test swaps the server mid-test, so the field
 * always holds the live instance.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.stub.CloudStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The ask detail screen against the stub server's entries 101 (cstatus 5), 102 (3), 103 (1), 105 (no sug). */
@RunWith(RobolectricTestRunner.class)
public class AskNewsDetailsActivityTest {

    private CloudStubServer server;
    /**
     * Reassigned by every open(), so the helpers always read the latest screen; a test that needs
     * an earlier instance keeps it in a local variable.
     */
    private AskNewsDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // signIn persists the account in application storage, so without this logout a later test
        // would open screens as a signed-in poster.
        AccountUtils.logout(RuntimeEnvironment.getApplication());
    }

    private void open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskNewsDetailsActivity.class);
        // setup() runs the activity through create, start and resume, so the load request is
        // already under way when this returns.
        activity = Robolectric.buildActivity(AskNewsDetailsActivity.class, intent.putExtra("id", id)).setup().get();
        LoadingView loading = activity.findViewById(R.id.loading_view);
        // Both a finished and a failed load end the loading state, so this wait returns either
        // way; the failed-load test relies on that.
        TestSupport.waitFor(() -> !loading.isLoading());
    }

    private void signIn(String memberId) {
        AccountEntity account = new AccountEntity();
        account.memberid = memberId;
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private int color(int res) {
        return ContextCompat.getColor(activity, res);
    }

    private boolean tagColoured(int res) {
        // True only when the state tag's current text colour equals the colour resolved from the
        // given resource, so each status colour can be checked by resource id.
        return color(res) == ((TextView) activity.findViewById(R.id.ask_detail_state)).getCurrentTextColor();
    }

    private int drawableRes(int imageId) {
        // Returns the resource id the ImageView's drawable was created from, read through its
        // Robolectric shadow, so icons are compared by id rather than by pixels.
        return shadowOf(((ImageView) activity.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    private static void lay(RecyclerView rv) {
        // Running posted main-thread work first lets adapter updates land; the exact 1080x1920
        // measure and layout then make the RecyclerView create its rows, without which
        // getChildCount would be zero.
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    @Test
    public void showsEntryWithRepliesFollowUpAndCounts() throws Exception {
        open("101");
        assertTrue(shown(R.id.ask_sc) && !shown(R.id.loading_view));
        assertEquals("小区路灯长期不亮", text(R.id.ask_detail_title));
        assertEquals("已办结", text(R.id.ask_detail_state));
        assertTrue(tagColoured(R.color.color_2CD696));
        assertTrue(text(R.id.ask_detail_content).startsWith("\t\t\t\t城关镇幸福小区"));
        // The question itself carries two attachments in this entry.
        assertEquals(2, ((GridView) activity.findViewById(R.id.ask_detail_imag_grid)).getAdapter().getCount());
        assertEquals("县住建局", text(R.id.reply_name));
        assertEquals("\t\t\t\t已安排维修，三日内修复。", text(R.id.reply_content));
        // follow-up (zhuiwen cstatus 5, had_chase) and its reply replace the zhuiwen button
        assertTrue(shown(R.id.rl_zhuiwen) && shown(R.id.second_reply));
        assertFalse(shown(R.id.button_zhuiwen));
        assertEquals("\t\t\t\t东门路灯已修好，但北门仍不亮。", text(R.id.zhuiwen_content));
        assertEquals("\t\t\t\t北门路灯已于今日修复。", text(R.id.second_reply_content));
        // cstatus 5: stored level 4 preselected, scope_type 1 shows the evaluation, counts below
        assertTrue(shown(R.id.ll_reply_evaluate));
        assertEquals("比较满意", text(R.id.evalute_tv));
        assertTrue(shown(R.id.ll_bottom_cai));
        // Joining both labels with a space lets one assertion check the zan and cai counts
        // together.
        assertEquals("赞(7) 踩(1)", text(R.id.zan_num) + " " + text(R.id.cai_num));
    }

    @Test
    public void zanAndCaiShowLoadedCountPlusOneAndFailureToastsMessage() throws Exception {
        open("101");
        activity.findViewById(R.id.ll_ask_zan).performClick();
        // The loaded zan count is 7, so one tap must show 8; cai goes from 1 to 2 in the same way.
        TestSupport.waitFor(() -> text(R.id.zan_num).equals("赞(8)"));
        assertEquals(R.drawable.top_red_zan, drawableRes(R.id.iv_zan));
        activity.findViewById(R.id.ll_ask_cai).performClick();
        TestSupport.waitFor(() -> text(R.id.cai_num).equals("踩(2)"));
        assertEquals(R.drawable.bottom_red_zan, drawableRes(R.id.iv_cai));

        // An unknown id still opens the screen, and a zan tap surfaces the server's error message
        // as the latest toast.
        open("999");
        activity.findViewById(R.id.ll_ask_zan).performClick();
        TestSupport.waitFor(() -> "诉求不存在: 999".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void evaluateSelectsUpToTappedItemAndSubmitsLevel() throws Exception {
        signIn("10001");
        open("102");
        RecyclerView stars = activity.findViewById(R.id.evaluate_ry);
        lay(stars);
        // One row per evaluation level, five in all.
        assertEquals(5, stars.getChildCount());
        // no level chosen: nothing is submitted, the screen stays
        activity.findViewById(R.id.nextstep).performClick();
        // Runs any posted work so a finish triggered by the click would already be visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // The later tap wins: tapping index 3 and then index 1 leaves positions 0 and 1 selected,
        // which is level 2, so rows 0 to 1 are red and rows 2 to 4 are grey.
        stars.getChildAt(3).performClick();
        // Clicks rebind the rows, so the list is laid out again before the children are read.
        lay(stars);
        stars.getChildAt(1).performClick();
        lay(stars);
        for (int i = 0; i < 5; i++) {
            assertEquals(color(i <= 1 ? R.color.color_d83a3a : R.color.color_cccccc),
                    ((TextView) stars.getChildAt(i)).getCurrentTextColor());
        }
        assertEquals("不满意", text(R.id.evalute_tv));
        // Once a level is chosen, the submit text turns fully opaque white.
        assertEquals(0xffffffff, ((TextView) activity.findViewById(R.id.nextstep)).getCurrentTextColor());
        activity.findViewById(R.id.nextstep).performClick();
        // Kept in a local because the next open() replaces the activity field and the lambda needs
        // an effectively final reference.
        AskNewsDetailsActivity evaluated = activity;
        TestSupport.waitFor(evaluated::isFinishing);

        open("102"); // the server took level 2: the entry is now evaluated (cstatus 4) with 2 preselected
        assertEquals("已评价", text(R.id.ask_detail_state));
        assertEquals("不满意", text(R.id.evalute_tv));
    }

    @Test
    public void followUpOpensAskQuestionWithDeptAndSplitArea() throws Exception {
        signIn("10001");
        open("102");
        assertTrue(shown(R.id.button_zhuiwen));
        activity.findViewById(R.id.button_zhuiwen).performClick();
        // getNextStartedActivity pops the intent the follow-up button started, so its component
        // and extras can be checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("东江省 青川市 南山县 32 102", next.getStringExtra("proid") + " " + next.getStringExtra("cityid")
                + " " + next.getStringExtra("areaid") + " " + next.getStringExtra("dept_id") + " " + next.getStringExtra("pid"));
        // The question screen resolves the department name from dept_id 32 and shows the area as
        // the three region extras joined by spaces.
        AskQuestionActivity question = Robolectric.buildActivity(AskQuestionActivity.class, next).setup().get();
        TextView dept = question.findViewById(R.id.ask_question_dept);
        TextView area = question.findViewById(R.id.ask_question_area);
        assertEquals("部门：县城管局 地区：东江省 青川市 南山县", dept.getText() + " " + area.getText());

        open("105"); // a follow-up without its main entry still loads, and the button still opens
        assertEquals("\t\t\t\t北门路灯何时修好？", text(R.id.zhuiwen_content));
        activity.findViewById(R.id.button_zhuiwen).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals("105", next.getStringExtra("pid"));
        // No assertion follows; building the question screen from this intent must simply not
        // throw.
        Robolectric.buildActivity(AskQuestionActivity.class, next).setup();
    }

    @Test
    public void attachmentTapOpensPreviewOfThatListAtIndex() throws Exception {
        open("101");
        int[] grids = {R.id.ask_detail_imag_grid, R.id.ask_reply_imag_grid, R.id.ask_zhunwen_imag_grid,
                R.id.second_ask_reply_imag_grid};
        String[] last = {"ask-101-2.png", "ask-101-reply.png", "ask-101-zwen.png", "ask-101-zwen-reply.png"};
        for (int g = 0; g < grids.length; g++) {
            GridView grid = activity.findViewById(grids[g]);
            // Each grid is tapped at its last item, so the preview must receive the whole list and
            // that item's index.
            int index = grid.getAdapter().getCount() - 1;
            // The view passed in comes from the grid's own adapter, with the index used as both
            // position and id.
            grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(PicPreviewActivity.class.getName(), next.getComponent().getClassName());
            ArrayList<String> photos = next.getStringArrayListExtra("photoList");
            assertEquals(index + 1, photos.size());
            // Each attachment name is resolved against the server base URL under "images/".
            assertEquals(server.getBaseUrl() + "images/" + last[g], photos.get(index));
            assertEquals(index, next.getIntExtra("index", -1));
        }
    }

    @Test
    public void cstatus3OffersFollowUpAndEvaluationOnlyToPosterAndTagColours() throws Exception {
        open("102");
        assertTrue(tagColoured(R.color.color_4D84FF));
        // Signed out, the viewer is not the poster, so neither follow-up nor evaluation controls
        // appear.
        assertFalse(shown(R.id.button_zhuiwen) || shown(R.id.ll_reply_evaluate) || shown(R.id.nextstep));
        assertFalse(shown(R.id.rl_zhuiwen) || shown(R.id.second_reply) || shown(R.id.ll_bottom_cai));

        signIn("10001");
        open("102");
        assertTrue(shown(R.id.button_zhuiwen) && shown(R.id.ll_reply_evaluate) && shown(R.id.nextstep));
        assertTrue(shown(R.id.evaluate_ry) && shown(R.id.ll_eva));
        // When the poster views an entry in cstatus 3, the time line is replaced by this fixed
        // notice.
        assertEquals("超过72小时未评价，系统默认好评", text(R.id.ask_time));

        open("103"); // cstatus 1 and no reply: its own tag colour, reply and evaluation hidden
        assertTrue(tagColoured(R.color.color_FF6D4A));
        assertFalse(shown(R.id.rl_reply) || shown(R.id.ll_reply_evaluate) || shown(R.id.ll_bottom_cai));
    }

    @Test
    public void failedLoadShowsFailedStateAndTapReloads() throws Exception {
        // Stopping the server before open() makes the load fail, so the loading view stays up
        // showing the failure text.
        server.stop();
        open("101");
        assertTrue(shown(R.id.loading_view) && !shown(R.id.ask_sc));
        assertEquals(activity.getString(R.string.core_load_failed), text(R.id.core_loading_text));

        // A fresh server is needed because the stopped one is not restarted; tapping the loading
        // view then reloads the same id.
        server = TestSupport.startServer();
        activity.findViewById(R.id.loading_view).performClick();
        TestSupport.waitFor(() -> shown(R.id.ask_sc));
        assertFalse(shown(R.id.loading_view));
        assertEquals("小区路灯长期不亮", text(R.id.ask_detail_title));
    }
}
