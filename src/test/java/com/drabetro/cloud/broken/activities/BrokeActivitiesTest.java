/*
 * Exercises the tip-off form BrokeFormEditActivity and the list BrokeMoreActivity against a local
 * server started and stopped around each test. openForm builds the form and waits until the
 * category spinner holds three server entries, so fields are filled only after loading. fill then
 * sets the seven text fields in order, and attachPicture answers the picture picker with a real
 * temporary file. openMore goes through BrokeMoreActivity.start from a plain caller activity, so
 * the list opens with the extras that start builds. The server keeps state within a test: after a
 * submission, the list for content id 11 holds four rows instead of three.
 */
package com.drabetro.cloud.broken.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.stub.CloudStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The tip-off form and the "more" list. */
@RunWith(RobolectricTestRunner.class)
public class BrokeActivitiesTest {
    private CloudStubServer server;
    private BrokeFormEditActivity form;
    /**
     * Captured once in openForm; every test opens exactly one form.
     */
    private View submit;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openForm() throws Exception {
        form = Robolectric.buildActivity(BrokeFormEditActivity.class).setup().get();
        submit = form.findViewById(R.id.newsbrokeedit_submit);
        // Three categories mark the end of the form's load; filling earlier could race with that
        // load.
        TestSupport.waitFor(() -> ((Spinner) form.findViewById(R.id.newsbrokeedit_category)).getCount() == 3);
    }

    private EditText field(int id) {
        return form.findViewById(id);
    }

    private void fill(String facts) {
        int[] ids = {R.id.newsbrokeedit_title, R.id.nameETView, R.id.cardNumETView, R.id.phoneETView,
                R.id.factsETView, R.id.appealETView, R.id.reasonETView};
        // Texts line up with ids by index; only the facts text varies, so tests can blank it while
        // every other field stays valid.
        String[] texts = {"路灯坏了", "张三", "11010519491231002X", "13800138000", facts, "修好", "很黑"};
        for (int i = 0; i < ids.length; i++) {
            field(ids[i]).setText(texts[i]);
        }
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Both specs are zero (unspecified), and the fixed layout afterwards is what makes the
        // RecyclerView create row views for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private RecyclerView attachPicture() throws Exception {
        // A real file on disk, so the form receives a path that exists.
        String picture = File.createTempFile("tip", ".png").getPath();
        form.findViewById(R.id.newsbrokeedit_add_pic).performClick();
        // The add tap starts a picker; the test answers that same intent with RESULT_OK and a
        // one-element "selectPhotos" list.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectPhotos", new ArrayList<>(Arrays.asList(picture))));
        // Without idling, the new media row would not be laid out and the list's children would be
        // missing.
        shadowOf(Looper.getMainLooper()).idle(); // lays the form out in its window
        return form.findViewById(R.id.newsbrokeedit_resource_layout);
    }

    private BrokeMoreActivity openMore(String contentId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The "11" or "13" content id and the title are packed by start into the intent that the
        // next line picks up.
        BrokeMoreActivity.start(caller, contentId, "民生");
        return Robolectric.buildActivity(BrokeMoreActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int[] rules(View row) {
        // getRules is indexed by rule verb; each slot holds the anchor view id, or 0 when that
        // rule is unset.
        return ((RelativeLayout.LayoutParams) row.findViewById(R.id.broke_news_item_bottom).getLayoutParams()).getRules();
    }

    @Test
    public void formSendsTipWithPicture() throws Exception {
        AccountEntity account = new AccountEntity();
        account.memberid = "m1";
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        openForm();
        View tip = form.findViewById(R.id.newsbrokeedit_tip);
        // The tip shows only while the title has focus and hides when another field takes it.
        field(R.id.newsbrokeedit_title).requestFocus();
        assertEquals(View.VISIBLE, tip.getVisibility());
        field(R.id.nameETView).requestFocus();
        assertEquals(View.GONE, tip.getVisibility());
        fill("路口");
        // Padded with spaces; the list later shows the title trimmed.
        field(R.id.newsbrokeedit_title).setText(" 路灯坏了 ");
        attachPicture();
        // Anonymous posting makes the list row show the anonymous label as author.
        form.findViewById(R.id.newsbrokeedit_anonymous).performClick();
        submit.performClick();
        TestSupport.waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        RecyclerView list = openMore("11").findViewById(R.id.broke_list_recycler);
        // Three rows from the server plus the new report, which comes first.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        View sent = laidOut(list).getChildAt(0);
        assertEquals("路灯坏了 匿名", text(sent, R.id.broke_item_title) + " " + text(sent, R.id.broke_item_author));
        assertEquals(View.VISIBLE, sent.findViewById(R.id.broke_news_item_right_pic).getVisibility());
    }

    /** Submit state (facts or media), media list, format checks, the server's refusal. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void formRulesMediaAndErrors() throws Exception {
        openForm();
        fill("路口");
        assertTrue(submit.isEnabled());
        // Whitespace-only facts count as empty, so with no media the submit button is dimmed to
        // half alpha.
        fill(" ");
        assertEquals(0.5f, submit.getAlpha(), 0f);
        attachPicture();
        attachPicture();
        RecyclerView list = attachPicture();
        // Each attached picture adds one row, so three attachments give three children.
        assertEquals(3, list.getChildCount()); // every picture shows in the form
        list.getChildAt(2).findViewById(R.id.iv_delete).performClick();
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        // One picture is left while the facts are still blank, so media alone enables submit.
        assertTrue(submit.isEnabled());
        list.getChildAt(0).performClick();
        Intent preview = shadowOf(form).getNextStartedActivity();
        assertEquals(0, preview.getIntExtra("index", -1));
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // With the last picture gone and the facts blank, nothing enables submit.
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(submit.isEnabled());

        int[] ids = {R.id.nameETView, R.id.cardNumETView, R.id.phoneETView};
        String[] bad = {"张3", "110105194912310021", "12800138000"};
        String[] toasts = {"请输入正确的真实姓名", "请输入正确的身份证号码", "请输入有效的手机号码"};
        for (int i = 0; i < 3; i++) {
            // Refilled each time, so only the one bad field differs and its own toast is the
            // latest.
            fill("路口");
            field(ids[i]).setText(bad[i]);
            submit.performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        fill("路口");
        // No account was saved in this test, so the server rejects the report, the toast carries
        // its message, and the form stays open.
        submit.performClick(); // signed out: the server refuses the report
        TestSupport.waitFor(() -> "缺少参数 memberid".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void moreListShowsRowsAndOpensDetail() throws Exception {
        BrokeMoreActivity more = openMore("11");
        assertEquals("民生", text(more.findViewById(R.id.title_view), R.id.core_title_text));
        RecyclerView list = more.findViewById(R.id.broke_list_recycler);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        View withPicture = laidOut(list).getChildAt(0);
        assertEquals("已处理", text(withPicture, R.id.broke_item_status));
        assertEquals("[民生圈] 去年报名的加装电梯至今没有动静。", text(withPicture, R.id.broke_news_item_bottom));
        assertEquals(View.VISIBLE, withPicture.findViewById(R.id.broke_news_item_right_pic).getVisibility());
        // With a picture, the bottom text sits left of the picture and its bottom aligns with the
        // picture's bottom.
        assertEquals(R.id.broke_news_item_right_pic, rules(withPicture)[RelativeLayout.LEFT_OF]);
        View picture = withPicture.findViewById(R.id.broke_news_item_right_pic);
        assertEquals(picture.getBottom(), withPicture.findViewById(R.id.broke_news_item_bottom).getBottom());
        assertEquals(0, withPicture.findViewById(R.id.broke_news_item_top).getLeft());
        View noPicture = list.getChildAt(1);
        assertEquals(View.GONE, noPicture.findViewById(R.id.broke_news_item_right_pic).getVisibility());
        // Without a picture, the bottom text moves below the top row instead.
        assertEquals(R.id.broke_news_item_top, rules(noPicture)[RelativeLayout.BELOW]);
        // only the last row hides its divider
        assertEquals(View.VISIBLE, noPicture.findViewById(R.id.bottom_line).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.bottom_line).getVisibility());

        noPicture.performClick();
        Intent detail = shadowOf(more).getNextStartedActivity();
        assertEquals("社区卫生站周末不开门", text(Robolectric.buildActivity(BrokeDetailActivity.class, detail).setup().get()
                .getWindow().getDecorView(), R.id.broke_detail_title));
    }

    @Test
    public void moreListEmptyAndFailedLoadRetry() throws Exception {
        View empty = openMore("13").findViewById(R.id.broke_list_loading);
        // Content id 13 returns no rows, so the loading view shows its empty text.
        TestSupport.waitFor(() -> text(empty, R.id.core_loading_text).equals("暂无内容"));
        server.stop();
        BrokeMoreActivity more = openMore("11");
        View failed = more.findViewById(R.id.broke_list_loading);
        // With the server stopped, the list load fails and the loading view offers a retry tap.
        TestSupport.waitFor(() -> text(failed, R.id.core_loading_text).equals("加载失败，点击重试"));
        server = TestSupport.startServer();
        failed.performClick();
        RecyclerView list = more.findViewById(R.id.broke_list_recycler);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, failed.getVisibility());
    }
}
