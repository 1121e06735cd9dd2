/*
 * Form-style report editor that adds name, identity number, phone, facts, appeal and reason inputs
 * and a media list to the report editor it extends. The overrides are hooks of that base editor:
 * they find views, bind listeners, decide whether submit is enabled, validate input and send the
 * report. Media entries live in the base's mediaIndexList and are shown through a
 * BrokeMediaAdapter, which this class tells about single-row changes and removals. Submitting
 * trims the fields, sends them with the base's title, content, user, app keys and category through
 * CTMediaCloudRequest.sendReport, and hands the parsed BrokePublish result to the caller's
 * subscriber.
 */
package com.drabetro.cloud.broken.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.ui.broke.adapter.BrokeMediaAdapter;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.broken.entities.BrokePublish;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import rx.Subscriber;

/**
 * 表单搞报
 */
@NBSInstrumented
public class BrokeFormEditActivity extends BrokeEditActivity implements BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Six form inputs: name, identity number, phone, facts, appeal and reason, bound in initViews
     * and read by the checks and by submitReport.
     */
    private EditText nameEditText;
    private EditText cardNumberEditText;
    private EditText phoneEditText;
    private EditText factsEditText;
    private EditText appealEditText;
    private EditText reasonEditText;
    /**
     * Adapter of the media list, created in initRecyclerView; the other media hooks use it, so
     * they need that method to have run first.
     */
    private BrokeMediaAdapter mediaAdapter;

    @Override
    protected void initViews() {
        nameEditText = (EditText) findView(R.id.nameETView);
        cardNumberEditText = (EditText) findView(R.id.cardNumETView);
        phoneEditText = (EditText) findView(R.id.phoneETView);
        factsEditText = (EditText) findView(R.id.factsETView);
        appealEditText = (EditText) findView(R.id.appealETView);
        reasonEditText = (EditText) findView(R.id.reasonETView);
    }

    @Override
    protected void initRecyclerView() {
        RecyclerView mediaRecyclerView = (RecyclerView) findView(R.id.newsbrokeedit_resource_layout);
        // Turning off nested scrolling lets the list scroll along with the surrounding form
        // instead of on its own.
        mediaRecyclerView.setNestedScrollingEnabled(false);
        mediaRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mediaAdapter = new BrokeMediaAdapter(this);
        mediaAdapter.setItemClickListener(this);
        mediaAdapter.setItemRemoveListener(this);
        mediaRecyclerView.setAdapter(mediaAdapter);
        // The adapter shows the base's mediaIndexList; row clicks and removals come back to this
        // activity.
        mediaAdapter.setData(mediaIndexList);
    }

    @Override
    protected void updateSubmitButton() {
        String titleText = titleEditText.getText().toString().trim();
        String nameText = nameEditText.getText().toString().trim();
        String cardNumText = cardNumberEditText.getText().toString().trim();
        String phoneText = phoneEditText.getText().toString().trim();

        // Submit stays off if title, name, identity number or phone is blank, if no category is
        // picked (position -1), or if any fact field is blank and there is no image, video or
        // audio. Example: all four identity fields filled, facts left empty, one image attached, a
        // category picked, so the button turns on.
        if (TextUtils.isEmpty(titleText) || TextUtils.isEmpty(nameText) || TextUtils.isEmpty(cardNumText)
                || TextUtils.isEmpty(phoneText)
                || (hasEmptyFactFields()
                && imageList.isEmpty() && videoList.isEmpty() && audioList.isEmpty())
                || categorySpinner.getSelectedItemPosition() == -1) {
            submitButton.setEnabled(false);
            // Half alpha dims the disabled button; full alpha below restores it.
            submitButton.setAlpha(0.5F);
        } else {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1.0F);
        }
    }

    @Override
    protected boolean hasEmptyFactFields() {
        String factsText = factsEditText.getText().toString().trim();
        String appealText = appealEditText.getText().toString().trim();
        String reasonText = reasonEditText.getText().toString().trim();
        // True when any one of facts, appeal or reason is empty after trimming, so a field of only
        // spaces counts as empty.
        return (TextUtils.isEmpty(factsText) || TextUtils.isEmpty(appealText) || TextUtils.isEmpty(reasonText));
    }

    @Override
    protected void onItemChanged(int pos) {
        // Redraws only the row at pos; the list itself is changed before this is called.
        mediaAdapter.notifyItemChanged(pos);
    }

    @Override
    protected void onItemRemoved(int position) {
        mediaAdapter.notifyItemRemoved(position);
    }

    @Override
    protected void submitReport(String category, String url, Subscriber<BrokePublish> subscriber) {
        // Every form field is trimmed, but the content text is sent as typed; anonymity goes as
        // "1" or "0", and category, categoryId and url are passed through unchanged.
        CTMediaCloudRequest.getInstance().sendReport(titleEditText.getText().toString().trim(),
                nameEditText.getText().toString().trim(), cardNumberEditText.getText().toString().trim(),
                phoneEditText.getText().toString().trim(), factsEditText.getText().toString().trim(),
                appealEditText.getText().toString().trim(), reasonEditText.getText().toString().trim(),
                user.getMemberid(), contentEditText.getText().toString(), appId, appSecret,
                isAnonymous ? "1" : "0", category, categoryId, url, BrokePublish.class, subscriber);
    }

    @Override
    public void onItemClick(int position, View v) {
        // Maps a clicked row back to its media entry and hands it to the base's onMediaItemClick.
        onMediaItemClick(mediaAdapter.getItem(position));
    }

    @Override
    protected void showMediaList(List<BrokeMediaIndex> mediaIndexList) {
        mediaAdapter.setData(mediaIndexList);
    }

    @Override
    protected void bindTextWatchers() {
        // This activity is the focus listener of all six fields, so onFocusChange below decides
        // whether the tip shows.
        nameEditText.setOnFocusChangeListener(this);
        cardNumberEditText.setOnFocusChangeListener(this);
        phoneEditText.setOnFocusChangeListener(this);
        factsEditText.setOnFocusChangeListener(this);
        appealEditText.setOnFocusChangeListener(this);
        reasonEditText.setOnFocusChangeListener(this);

        // The shared textWatcher on every field lets typing in any of them cause the submit state
        // to be checked again.
        nameEditText.addTextChangedListener(textWatcher);
        cardNumberEditText.addTextChangedListener(textWatcher);
        phoneEditText.addTextChangedListener(textWatcher);
        factsEditText.addTextChangedListener(textWatcher);
        appealEditText.addTextChangedListener(textWatcher);
        reasonEditText.addTextChangedListener(textWatcher);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        // The tip shows when the title gains focus and hides when any other field gains focus;
        // losing focus changes nothing.
        if (id == R.id.newsbrokeedit_title) {
            if (hasFocus) {
                tipView.setVisibility(View.VISIBLE);
            }
        } else if (hasFocus) {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean hasEmptyFields() {
        // Unlike updateSubmitButton this ignores the title and checks only the six form fields;
        // getText is null-checked before trimming.
        return nameEditText.getText() == null || nameEditText.getText().toString().trim().length() == 0
                || cardNumberEditText.getText() == null || cardNumberEditText.getText().toString().trim().length() == 0
                || phoneEditText.getText() == null || phoneEditText.getText().toString().trim().length() == 0
                || factsEditText.getText() == null || factsEditText.getText().toString().trim().length() == 0
                || appealEditText.getText() == null || appealEditText.getText().toString().trim().length() == 0
                || reasonEditText.getText() == null || reasonEditText.getText().toString().trim().length() == 0;
    }

    @Override
    protected boolean validateInput() {
        // The base checks run first; then name, identity number and mobile number are tested on
        // the raw text, and the first failure shows its toast and stops.
        if (!super.validateInput()) {
            return false;
        }
        if (!StringUtils.isName(nameEditText.getText().toString())) {
            showToast(R.string.input_correct_real_name);
            return false;
        }
        if (!StringUtils.isIdentityNumber(cardNumberEditText.getText().toString())) {
            showToast(R.string.input_correct_identity_number);
            return false;
        }
        if (!StringUtils.isMobileNO(phoneEditText.getText().toString())) {
            showToast(R.string.input_valid_phonenum);
            return false;
        }
        return true;
    }

    @Override
    protected BrokeMediaIndex getMediaItem(int position) {
        return mediaAdapter.getItem(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.broke_form_edit_layout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle and key callback is wrapped in NBS instrumentation calls, with begin
        // markers before the super call and end markers after it, so the timing covers the whole
        // callback.
        NBSTraceEngine.startTracing(BrokeFormEditActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, BrokeFormEditActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BrokeFormEditActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BrokeFormEditActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BrokeFormEditActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BrokeFormEditActivity.class.getName());
        super.onStop();
    }
}
