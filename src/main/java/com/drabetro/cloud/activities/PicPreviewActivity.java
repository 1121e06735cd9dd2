/*
 * Full-screen preview of one entry of a string list, loaded with Universal Image Loader. A missing
 * list or an index outside it closes the screen at once.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shows the picture at "index" of the "photoList" extra, with its place as "2/5". A tap closes it.
 */
public class PicPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_pic_preview);
        ArrayList<String> photos = getIntent().getStringArrayListExtra("photoList");
        int index = getIntent().getIntExtra("index", 0);
        // Checked before any view is touched, so a bad extra finishes the screen instead of
        // throwing. A missing "index" defaults to 0, the first picture.
        if (photos == null || index < 0 || index >= photos.size()) {
            finish();
            return;
        }
        ImageView imageView = findViewById(R.id.core_preview_image);
        // default_square_thumb shows while the picture loads, for an empty entry, and when loading
        // fails.
        ImageLoader.getInstance().displayImage(photos.get(index), imageView,
                ImageOptionsUtils.getOptions(R.drawable.default_square_thumb));
        imageView.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.core_preview_index)).setText((index + 1) + "/" + photos.size());
    }
}
