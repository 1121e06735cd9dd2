package com.drabetro.cloud.broken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * Base of the tip-off forms: title, content, category (loaded from the server), anonymous switch
 * and attached pictures, and the submit flow: checks, picture uploads one by one, then
 * submitReport. Subclasses add their own fields and send the report.
 */
public abstract class BrokeEditActivity extends BaseActivity implements View.OnFocusChangeListener,
        BrokeMediaAdapter.OnItemRemoveListener {
    private static final int MAX_PICTURES = 9;

    /** Every attached medium in list order; the media list shows this list itself. */
    protected List<BrokeMediaIndex> mediaIndexList = new ArrayList<BrokeMediaIndex>();
    protected List<BrokeMediaIndex> imageList = new ArrayList<BrokeMediaIndex>();
    protected List<BrokeMediaIndex> videoList = new ArrayList<BrokeMediaIndex>();
    protected List<BrokeMediaIndex> audioList = new ArrayList<BrokeMediaIndex>();
    protected EditText titleEditText;
    protected EditText contentEditText;
    /** Holds no item, so no selection, until the categories have loaded. */
    protected Spinner categorySpinner;
    protected View submitButton;
    protected View tipView;
    protected AccountEntity user;
    protected String appId;
    protected String appSecret;
    /** Id of the chosen category, set when the form is submitted. */
    protected String categoryId;
    protected boolean isAnonymous;
    private final List<BrokeMenuItem> categories = new ArrayList<BrokeMenuItem>();

    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitButton();
        }
    };

    /** Finds the subclass's own fields. */
    protected abstract void initViews();

    protected abstract void initRecyclerView();

    /** Enables the submit button only when the form may be sent. */
    protected abstract void updateSubmitButton();

    protected abstract boolean hasEmptyFactFields();

    /** Every field of the subclass that must be filled (the fact fields may be blank when media is attached). */
    protected abstract boolean hasEmptyFields();

    protected abstract void onItemChanged(int pos);

    protected abstract void onItemRemoved(int position);

    /** Sends the report with the category name and the comma-joined URLs of the uploaded media. */
    protected abstract void submitReport(String category, String url, Subscriber<BrokePublish> subscriber);

    protected abstract void showMediaList(List<BrokeMediaIndex> mediaIndexList);

    /** Adds textWatcher and the focus listener to the subclass's fields. */
    protected abstract void bindTextWatchers();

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
        CheckBox anonymousBox = (CheckBox) findView(R.id.newsbrokeedit_anonymous);
        anonymousBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAnonymous = isChecked;
            }
        });
        findView(R.id.newsbrokeedit_add_pic).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        titleEditText.setOnFocusChangeListener(this);
        contentEditText.setOnFocusChangeListener(this);
        titleEditText.addTextChangedListener(textWatcher);
        initViews();
        initRecyclerView();
        bindTextWatchers();
        updateSubmitButton();
    }

    @Override
    protected void afterViewInit() {
        PhotoPickerUtils.enabled = true;
        PhotoPickerUtils.init(this, null, false, null);
        loadCategories();
    }

    private void loadCategories() {
        CTMediaCloudRequest.getInstance().requestBrokeCategories(BrokeCategoryEntity.class,
                new CmsSubscriber<BrokeCategoryEntity>(this) {
                    @Override
                    public void onSuccess(BrokeCategoryEntity entity) {
                        categories.clear();
                        List<String> names = new ArrayList<String>();
                        if (entity != null && entity.getList() != null) {
                            for (BrokeMenuItem item : entity.getList()) {
                                categories.add(item);
                                names.add(item.getName());
                            }
                        }
                        // A new adapter with items selects its first one at once.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(BrokeEditActivity.this,
                                android.R.layout.simple_spinner_item, names);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        categorySpinner.setAdapter(adapter);
                        updateSubmitButton();
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.show(BrokeEditActivity.this, message);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.newsbrokeedit_add_pic) {
            if (imageList.size() >= MAX_PICTURES) {
                showToast(R.string.broke_max_pictures);
            } else {
                PhotoPickerUtils.open(this, MAX_PICTURES - imageList.size(), false);
            }
        } else if (id == R.id.newsbrokeedit_submit) {
            submit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PhotoPickerUtils.REQUEST_GALLERY || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra("selectPhotos");
        if (paths == null || paths.isEmpty()) {
            return;
        }
        for (String path : paths) {
            if (imageList.size() >= MAX_PICTURES) {
                break;
            }
            BrokeMediaIndex media = new BrokeMediaIndex(BrokeMediaIndex.TYPE_IMAGE, path);
            mediaIndexList.add(media);
            imageList.add(media);
        }
        showMediaList(mediaIndexList);
        updateSubmitButton();
    }

    /**
     * Opens a tapped picture in the preview, among all attached pictures.
     */
    protected void onMediaItemClick(BrokeMediaIndex media) {
        int index = imageList.indexOf(media);
        if (index < 0) {
            return;
        }
        ArrayList<String> photos = new ArrayList<String>();
        for (BrokeMediaIndex image : imageList) {
            photos.add("file://" + image.getPath());
        }
        Intent intent = new Intent(this, PicPreviewActivity.class);
        intent.putStringArrayListExtra("photoList", photos);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    /**
     * A delete mark was tapped: the medium leaves the list and what is sent.
     */
    @Override
    public void onItemRemove(int position) {
        if (position < 0 || position >= mediaIndexList.size()) {
            return;
        }
        BrokeMediaIndex media = getMediaItem(position);
        mediaIndexList.remove(position);
        imageList.remove(media);
        videoList.remove(media);
        audioList.remove(media);
        onItemRemoved(position);
        updateSubmitButton();
    }

    /**
     * Base rules: a title, every field filled (the fact fields may be blank when media is
     * attached) and a chosen category. Each failure shows a toast.
     */
    protected boolean validateInput() {
        if (TextUtils.isEmpty(titleEditText.getText().toString().trim())) {
            showToast(R.string.broke_input_title);
            return false;
        }
        if (hasEmptyFields() && (!hasEmptyFactFields() || mediaIndexList.isEmpty())) {
            showToast(R.string.broke_input_all_fields);
            return false;
        }
        if (categorySpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
            showToast(R.string.broke_choose_category);
            return false;
        }
        return true;
    }

    private void submit() {
        if (!validateInput()) {
            return;
        }
        BrokeMenuItem category = categories.get(categorySpinner.getSelectedItemPosition());
        categoryId = category.getId();
        submitButton.setEnabled(false);
        uploadPictures(0, category.getName());
    }

    /**
     * Uploads the pictures from index on, one at a time; pictures uploaded by an earlier try keep
     * their URL. When all are up, the report is sent.
     */
    private void uploadPictures(int index, final String categoryName) {
        while (index < imageList.size() && imageList.get(index).getUrl() != null) {
            index++;
        }
        if (index >= imageList.size()) {
            sendReport(categoryName);
            return;
        }
        final BrokeMediaIndex media = imageList.get(index);
        final int next = index + 1;
        CTMediaCloudRequest.getInstance().uploadRongJunFile("image", media.getPath(), 1, 1510, FileEntity.class,
                new UploadSubscriber<FileEntity>() {
                    @Override
                    public void onSuccess(FileEntity entity) {
                        if (entity == null || TextUtils.isEmpty(entity.url)) {
                            onUploadFailed(next);
                            return;
                        }
                        media.setUrl(entity.url);
                        int position = mediaIndexList.indexOf(media);
                        if (position >= 0) {
                            onItemChanged(position);
                        }
                        uploadPictures(next, categoryName);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        onUploadFailed(next);
                    }
                });
    }

    private void onUploadFailed(int number) {
        ToastUtils.show(this, getString(R.string.image_attach_upload_fail, number));
        updateSubmitButton();
    }

    private void sendReport(String categoryName) {
        List<String> urls = new ArrayList<String>();
        for (BrokeMediaIndex image : imageList) {
            urls.add(image.getUrl());
        }
        submitReport(categoryName, TextUtils.join(",", urls), new CmsSubscriber<BrokePublish>(this) {
            @Override
            public void onSuccess(BrokePublish publish) {
                showToast(R.string.send_success);
                finish();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(BrokeEditActivity.this, message);
                updateSubmitButton();
            }
        });
    }
}
