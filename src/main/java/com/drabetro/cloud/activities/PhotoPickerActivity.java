/*
 * Builds a one-line list of file names from the paths returned by PhotoPickerUtils.listPictures. A
 * tap ends the screen with RESULT_OK and a list holding that one path. Closing with back gives the
 * default canceled result with no data.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.views.TitleView;

import java.io.File;
import java.util.ArrayList;

import app.core.common.utils.PhotoPickerUtils;

/**
 * Lists the pictures of the app's picture folder by name. A tap returns that one picture's path
 * in the "selectPhotos" extra.
 */
public class PhotoPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_photo_picker);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.core_photo_picker);
        titleView.showBackButton();
        // Final so the tap lambda can index into it.
        final ArrayList<String> paths = PhotoPickerUtils.listPictures();
        ArrayList<String> names = new ArrayList<>();
        // names is built in the same order as paths, so a list position is also an index into
        // paths. For example, "/x/pics/a.jpg" shows as "a.jpg".
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        ListView listView = findViewById(R.id.core_photo_list);
        // Shown in place of the list when names is empty.
        listView.setEmptyView(findViewById(R.id.core_photo_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Wrapped in a list although it holds one path, because the result extra is a string
            // array list.
            ArrayList<String> selected = new ArrayList<>();
            selected.add(paths.get(position));
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", selected));
            finish();
        });
    }
}
