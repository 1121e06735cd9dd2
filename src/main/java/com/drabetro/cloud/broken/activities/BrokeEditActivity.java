/*
 * Runs the shared part of a tip-off form, with subclasses filling in the abstract hooks. initData
 * reads the signed-in account and the current area site, initView binds the common views and then
 * calls the subclass hooks, and afterViewInit loads the categories into the spinner. Pictures from
 * the picker are added to both mediaIndexList and imageList as the same objects, so a URL set on
 * one shows in both. Submitting disables the button, uploads the pictures one after another
 * through uploadPictures, and calls submitReport once every picture has a URL. Any failure hands
 * the button state back to updateSubmitButton.
 */
package com.drabetro.cloud.broken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import app.core.common.utils.PhotoPickerUtils;
import base.app.ui.broke.adapter.BrokeMediaAdapter;

import com.cj.yun.yunxi.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.broken.entities.BrokeCategoryEntity;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;
import com.drabetro.cloud.broken.entities.BrokePublish;
import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.UploadSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Base of the tip-off forms: title, content, category (loaded from the server), anonymous switch,
 * attached pictures, and the submit flow: checks, picture uploads one by one, then submitReport.
 */
public abstract class BrokeEditActivity extends BaseActivity implements View.OnFocusChangeListener,
        BrokeMediaAdapter.OnItemRemoveListener {
    /** Every attached medium in list order; the media list shows this list itself. */
    protected List<BrokeMediaIndex> mediaIndexList = new ArrayList<BrokeMediaIndex>();
    /**
     * Holds only the pictures, in the order they were added; uploads, URL joining and the preview
     * all follow this list, not mediaIndexList.
     */
    protected List<BrokeMediaIndex> imageList = new ArrayList<BrokeMediaIndex>();
    protected List<BrokeMediaIndex> videoList = new ArrayList<BrokeMediaIndex>();
    protected List<BrokeMediaIndex> audioList = new ArrayList<BrokeMediaIndex>();
    protected EditText titleEditText;
    protected EditText contentEditText;
    /** Has no selection until the categories have loaded. */
    protected Spinner categorySpinner;
    protected View submitButton;
    protected View tipView;
    /**
     * Set in initData, together with appId and appSecret from AreaSiteManager, before any view
     * exists.
     */
    protected AccountEntity user;
    protected String appId;
    protected String appSecret;
    /**
     * Set in onClick from the category chosen at submit time, before the uploads start, so it is
     * already filled when submitReport runs.
     */
    protected String categoryId;
    /**
     * Holds the anonymous box state at the moment of submit; ticking the box during the upload
     * does not change what is sent.
     */
    protected boolean isAnonymous;
    private CheckBox anonymousBox;
    /**
     * Null until the category request succeeds. Its order matches the spinner's items, which is
     * how onClick turns the selected position back into an item.
     */
    private List<BrokeMenuItem> categories;

    /**
     * Recomputes the submit button after every edit. Here it is attached to the title only;
     * subclasses can attach it to more fields in bindTextWatchers.
     */
    protected TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            updateSubmitButton();
        }
    };

    protected abstract void initViews();

    protected abstract void initRecyclerView();

    protected abstract void updateSubmitButton();

    protected abstract boolean hasEmptyFactFields();

    /**
     * In validateInput, an empty field fails the form unless hasEmptyFactFields is true and at
     * least one medium is attached.
     */
    protected abstract boolean hasEmptyFields();

    /**
     * Called with the medium's position in mediaIndexList after its URL has been set.
     */
    protected abstract void onItemChanged(int pos);

    /**
     * Called after the medium has left both lists, with the position it had.
     */
    protected abstract void onItemRemoved(int position);

    /** Sends the report with the category name and the comma-joined URLs of the uploaded pictures. */
    protected abstract void submitReport(String category, String url, Subscriber<BrokePublish> subscriber);

    protected abstract void showMediaList(List<BrokeMediaIndex> mediaIndexList);

    protected abstract void bindTextWatchers();

    /**
     * Must return the object at position in mediaIndexList; onItemRemove uses it to drop the same
     * object from imageList.
     */
    protected abstract BrokeMediaIndex getMediaItem(int position);

    @Override
    protected void initData(Bundle savedInstanceState) {
        user = AccountUtils.getAccountEntity(this);
        appId = AreaSiteManager.getCurrentAreaSiteId(this);
        appSecret = AreaSiteManager.getCurrentAreaSecret(this);
    }

    @Override
    protected void initView() {
        titleEditText = (EditText) findView(R.id.newsbrokeedit_title);
        contentEditText = (EditText) findView(R.id.newsbrokeedit_content);
        categorySpinner = (Spinner) findView(R.id.newsbrokeedit_category);
        submitButton = findView(R.id.newsbrokeedit_submit);
        tipView = findView(R.id.newsbrokeedit_tip);
        anonymousBox = (CheckBox) findView(R.id.newsbrokeedit_anonymous);
        // The add-picture view and the submit button both report to this activity's onClick.
        findView(R.id.newsbrokeedit_add_pic).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        titleEditText.setOnFocusChangeListener(this);
        contentEditText.setOnFocusChangeListener(this);
        titleEditText.addTextChangedListener(textWatcher);
        // The subclass views come first, then the list, then their watchers, so the final
        // updateSubmitButton sees every field in place.
        initViews();
        initRecyclerView();
        bindTextWatchers();
        updateSubmitButton();
    }

    @Override
    protected void afterViewInit() {
        PhotoPickerUtils.enabled = true;
        CTMediaCloudRequest.getInstance().requestBrokeCategories(BrokeCategoryEntity.class,
                new CmsSubscriber<BrokeCategoryEntity>(this) {
                    @Override
                    public void onSuccess(BrokeCategoryEntity entity) {
                        // position i of the spinner names categories.get(i), because the names are
                        // built from this list in order.
                        categories = entity.list;
                        List<String> names = new ArrayList<String>();
                        for (BrokeMenuItem item : categories) {
                            names.add(item.getName());
                        }
                        // an adapter with items selects its first one at once
                        categorySpinner.setAdapter(new ArrayAdapter<String>(BrokeEditActivity.this,
                                android.R.layout.simple_spinner_item, names));
                        // Recomputed here because the spinner has only just gained a selection.
                        updateSubmitButton();
                    }

                    @Override
                    public void onFailure(String message) {
                        // On failure the spinner stays empty, so its selected position stays
                        // negative and validateInput refuses every submit.
                        ToastUtils.show(BrokeEditActivity.this, message);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.newsbrokeedit_add_pic) {
            // The picked paths come back through onActivityResult, which acts only on
            // REQUEST_GALLERY with RESULT_OK.
            PhotoPickerUtils.open(this, 9, false);
        } else if (v == submitButton && validateInput()) {
            // This lookup is valid because validateInput has already rejected a negative
            // selection.
            BrokeMenuItem category = categories.get(categorySpinner.getSelectedItemPosition());
            categoryId = category.getId();
            isAnonymous = anonymousBox.isChecked();
            // While disabled, the button cannot start a second upload chain. Both failure
            // callbacks and a failed report call updateSubmitButton again.
            submitButton.setEnabled(false);
            // The upload starts at 0; pictures that already have a URL from an earlier try are
            // skipped.
            uploadPictures(0, category.getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PhotoPickerUtils.REQUEST_GALLERY && resultCode == RESULT_OK) {
            // Each path becomes a type 2 medium, and that one object goes into both lists.
            for (String path : data.getStringArrayListExtra("selectPhotos")) {
                BrokeMediaIndex media = new BrokeMediaIndex(2, path);
                mediaIndexList.add(media);
                imageList.add(media);
            }
            showMediaList(mediaIndexList);
            updateSubmitButton();
        }
    }

    /** Opens a tapped picture in the preview, among all attached pictures. */
    protected void onMediaItemClick(BrokeMediaIndex media) {
        ArrayList<String> photos = new ArrayList<String>();
        for (BrokeMediaIndex image : imageList) {
            photos.add("file://" + image.getPath());
        }
        Intent intent = new Intent(this, PicPreviewActivity.class);
        intent.putStringArrayListExtra("photoList", photos);
        intent.putExtra("index", imageList.indexOf(media));
        startActivity(intent);
    }

    /** A delete mark was tapped: the medium leaves the list and what is sent. */
    @Override
    public void onItemRemove(int position) {
        // A negative position names no item, so nothing changes.
        if (position < 0) {
            return;
        }
        // The medium is taken by position before it is removed from mediaIndexList, while position
        // still points at it. For a medium that is not a picture, removing it from imageList has
        // no effect.
        imageList.remove(getMediaItem(position));
        mediaIndexList.remove(position);
        onItemRemoved(position);
        updateSubmitButton();
    }

    /**
     * Base rules: a title, every field filled (the fact fields may be blank when media is
     * attached) and a chosen category.
     */
    protected boolean validateInput() {
        // && binds tighter than ||. Example: only the fact fields are empty and one picture is
        // attached, so the middle test is false and the form passes. With no media attached, the
        // same form fails.
        if (TextUtils.isEmpty(titleEditText.getText().toString().trim())
                || hasEmptyFields() && (!hasEmptyFactFields() || mediaIndexList.isEmpty())
                || categorySpinner.getSelectedItemPosition() < 0) {
            showToast(R.string.broke_input_all_fields);
            return false;
        }
        return true;
    }

    /** Uploads the pictures from index on that have no URL yet, one at a time, then sends the report. */
    private void uploadPictures(int index, final String categoryName) {
        // Skips pictures that already have a URL, so a retry after a failure resumes at the failed
        // picture and does not send the earlier ones again.
        while (index < imageList.size() && imageList.get(index).getUrl() != null) {
            index++;
        }
        // Also reached at once when no pictures are attached; the report is then sent with an
        // empty join.
        if (index == imageList.size()) {
            List<String> urls = new ArrayList<String>();
            for (BrokeMediaIndex image : imageList) {
                urls.add(image.getUrl());
            }
            // Example: URLs u1 and u2 are sent as "u1,u2", in imageList order.
            submitReport(categoryName, TextUtils.join(",", urls), new CmsSubscriber<BrokePublish>(this) {
                @Override
                public void onSuccess(BrokePublish publish) {
                    showToast(R.string.send_success);
                    finish();
                }

                @Override
                public void onFailure(String message) {
                    ToastUtils.show(BrokeEditActivity.this, message);
                    // The URLs already set are kept, so the next submit uploads only what is still
                    // missing.
                    updateSubmitButton();
                }
            });
            return;
        }
        final BrokeMediaIndex media = imageList.get(index);
        // next is the 1-based number of this picture for the failure toast and the index where the
        // following call starts. Example: the picture at index 2 fails and the toast shows 3.
        final int next = index + 1;
        CTMediaCloudRequest.getInstance().uploadRongJunFile("image", media.getPath(), 1, 1510, FileEntity.class,
                new UploadSubscriber<FileEntity>() {
                    @Override
                    public void onSuccess(FileEntity entity) {
                        media.setUrl(entity.url);
                        // The position is looked up in mediaIndexList because that list is the one
                        // on screen.
                        onItemChanged(mediaIndexList.indexOf(media));
                        // Called from the success callback, so each upload starts only after the
                        // one before it has succeeded.
                        uploadPictures(next, categoryName);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.show(BrokeEditActivity.this, getString(R.string.image_attach_upload_fail, next));
                        updateSubmitButton();
                    }
                });
    }
}
