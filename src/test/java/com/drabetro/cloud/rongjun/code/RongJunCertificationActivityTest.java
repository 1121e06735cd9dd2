/*
 * Tests RongJunCertificationActivity for a member who has not applied. setUp saves account 30001
 * with a name and ID number, asks the server for the setting, and waits until the callback stores
 * it as the "setting" extra, so the activity is built only with a loaded setting. The helpers
 * drive each input through its real dialog: type rows, date pickers, the image chooser with a
 * picker result, and the district popup. fill leaves the district unpicked, so each test decides
 * when apply can become enabled. Images are one-byte files in a per-test folder; deleting one
 * makes its upload fail.
 */
package com.drabetro.cloud.rongjun.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunxi.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.rongjun.code.entity.RongJunSettingEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.stub.CloudStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Certification for a member who has not applied, with the server's setting. */
@RunWith(RobolectricTestRunner.class)
public class RongJunCertificationActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private CloudStubServer server;
    private RongJunCertificationActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        Context app = RuntimeEnvironment.getApplication();
        signIn("30001");
        Intent intent = new Intent(app, RongJunCertificationActivity.class);
        CTMediaCloudRequest.getInstance().requestRongJunSetting(RongJunSettingEntity.class,
                new CmsSubscriber<RongJunSettingEntity>(app) {
                    public void onSuccess(RongJunSettingEntity data) {
                        intent.putExtra("setting", data);
                    }

                    public void onFailure(String message) {
                    }
                });
        // The request is asynchronous, and onFailure does nothing, so the extra appears only after
        // a successful reply.
        TestSupport.waitFor(() -> intent.hasExtra("setting"));
        activity = Robolectric.buildActivity(RongJunCertificationActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void signIn(String memberId) {
        AccountEntity account = new AccountEntity();
        account.memberid = memberId;
        account.truename = "李明";
        account.id_card_number = "110101198001011232";
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    /**
     * The generic return lets callers assign the view to any View subtype without a cast.
     */
    private <T extends View> T v(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /** Alert buttons act through a Handler. */
    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the Handler message, so the button's effect is visible on
        // return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the rows at these positions in the type dialog and confirms. */
    private void chooseType(int... positions) {
        v(R.id.personAttrView).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) shadowOf(dialog).getView();
        // The dialog's content is the RecyclerView; measuring and laying it out creates the rows
        // that are tapped next.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int position : positions) {
            // Each tap toggles its row: choosing 2 and then 0 leaves both selected, and tapping 0
            // and 2 again clears both.
            list.getChildAt(position).performClick();
        }
        confirm(dialog);
    }

    private String pickDate(int rowId, int textId, int year, int month, int day) {
        v(rowId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1980, 0, 1) shows as 1980-01-01.
        dialog.getDatePicker().updateDate(year, month, day);
        confirm(dialog);
        return text(textId);
    }

    private String image(String name) throws Exception {
        return Files.write(new File(tmp.getRoot(), name).toPath(), new byte[]{1}).toString();
    }

    private void pickImage(int slotId, String name) throws Exception {
        String path = image(name);
        v(slotId).performClick();
        // The first option of the chooser dialog starts the picker, whose intent is answered with
        // the file path.
        ShadowDialog.getLatestDialog().findViewById(R.id.core_dialog_option1).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectPhotos", new ArrayList<>(List.of(path))));
    }

    private void pickDistrict() {
        v(R.id.spinner).performClick();
        // Item 1 is picked in the district popup, which fill leaves to each test.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
    }

    /** Fills every field but the district validly, with a type that needs no dates. */
    private void fill(String address) throws Exception {
        chooseType(2);
        pickDate(R.id.birthdayView, R.id.birthdayTV, 1980, 0, 1);
        ((EditText) v(R.id.telephoneETView)).setText("13800138000");
        ((EditText) v(R.id.addressETView)).setText(address);
        pickImage(R.id.idFaceView, "one.png");
        pickImage(R.id.idNationalView, "two.png");
        pickImage(R.id.retiredCardView, "three.png");
    }

    @Test
    public void fillUploadAndSubmit() throws Exception {
        assertEquals("李明", text(R.id.nameETView));
        ((EditText) v(R.id.identityNumETView)).setText("");
        fill("城关镇一号");
        pickDistrict();
        // The ID number was cleared before fill, so picking the district alone does not enable
        // apply.
        assertFalse(v(R.id.applyBtn).isEnabled());
        // the ID number typed last enables apply
        ((EditText) v(R.id.identityNumETView)).setText("110101198001011232");
        assertTrue(v(R.id.applyBtn).isEnabled());
        // this type needs the dates too
        chooseType(0);
        assertEquals("退役军人,烈士遗属", text(R.id.personAttrTV));
        assertFalse(v(R.id.applyBtn).isEnabled());
        // clearing every type clears the label and hides the dates
        chooseType(0, 2);
        assertEquals("", text(R.id.personAttrTV));
        assertEquals(View.GONE, v(R.id.enlistedTimeView).getVisibility());
        assertFalse(v(R.id.applyBtn).isEnabled());
        chooseType(0, 2);
        // dates stay within their ranges
        assertEquals("1980-01-01", pickDate(R.id.enlistedTimeView, R.id.enlistedTimeTV, 1970, 0, 1));
        // The enlisted date alone is not enough; the retirement date is still missing.
        assertFalse(v(R.id.applyBtn).isEnabled());
        assertEquals("1980-01-01", pickDate(R.id.retirementTimeView, R.id.retirementTimeTV, 1960, 0, 1));
        v(R.id.womanRB).performClick();
        // apply checks the formats
        ((EditText) v(R.id.telephoneETView)).setText("1380013800");
        v(R.id.applyBtn).performClick();
        assertEquals(activity.getString(R.string.input_valid_phonenum), ShadowToast.getTextOfLatestToast());
        ((EditText) v(R.id.telephoneETView)).setText("13800138000");
        v(R.id.applyBtn).performClick();
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedUploadResumesAtThatImage() throws Exception {
        fill("城关镇赌博街一号");
        pickDistrict();
        // Deleting the second file makes its upload fail, and the dialog message names image 2.
        new File(tmp.getRoot(), "two.png").delete();
        v(R.id.applyBtn).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.core_dialog_positive) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.core_dialog_message);
        assertEquals(activity.getString(R.string.image_attach_upload_fail, 2), message.getText().toString());
        // The file is recreated before retrying, so the resumed upload can succeed.
        image("two.png");
        ShadowDialog.getLatestDialog().findViewById(R.id.core_dialog_positive).performClick();
        TestSupport.waitFor(activity::isFinishing);
        // the address holds a sensitive word
        assertEquals(activity.getString(R.string.commit_reply_success_but_sensitive_words), ShadowToast.getTextOfLatestToast());
        // the retry sent image two, not image one again
        URL second = new URL(server.getBaseUrl() + "files/1001/two.png");
        assertEquals(200, ((HttpURLConnection) second.openConnection()).getResponseCode());
    }

    @Test
    public void applyAgainAfterCancelledUploadOrFailedSubmit() throws Exception {
        fill("城关镇一号");
        assertFalse(v(R.id.applyBtn).isEnabled()); // no district picked
        pickDistrict();
        new File(tmp.getRoot(), "two.png").delete();
        v(R.id.applyBtn).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.core_dialog_positive) != null);
        // Cancelling instead of retrying abandons this attempt, so the next apply starts the
        // uploads again.
        ShadowDialog.getLatestDialog().cancel();
        image("two.png");
        signIn("20003"); // pending already, so the submit fails
        v(R.id.applyBtn).performClick();
        TestSupport.waitFor(() -> "认证申请已提交，请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
        // the second apply sent each image once, in order: one 1001, two 1002, three 1003
        URL third = new URL(server.getBaseUrl() + "files/1003/three.png");
        assertEquals(200, ((HttpURLConnection) third.openConnection()).getResponseCode());
        // Switching back to the member with no pending application lets the third apply succeed.
        signIn("30001");
        v(R.id.applyBtn).performClick();
        TestSupport.waitFor(activity::isFinishing);
    }

    @Test
    public void recycledTypeRowLeavesTheOldItem() {
        // Row 0 starts selected; rebinding the same holder to row 1 must not clear the flag on the
        // item it showed before.
        PersonAttrAdapter adapter = new PersonAttrAdapter(activity);
        PersonAttr chosen = new PersonAttr();
        chosen.selected = true;
        adapter.setData(new ArrayList<>(List.of(chosen, new PersonAttr())));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerViewWithHeaderFooter.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertTrue(chosen.selected);
    }
}
