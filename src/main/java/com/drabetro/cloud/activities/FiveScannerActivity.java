package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.views.TitleView;

/**
 * Stand-in for the camera QR-code scanner, which needs a device camera and a scanning library
 * that this build does not have. It only says that scanning is not available; the frame extras
 * of its caller are not used.
 */
public class FiveScannerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_text_screen);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.scan_code);
        titleView.showBackButton();
        ((TextView) findViewById(R.id.core_screen_text)).setText(R.string.core_scanner_unavailable);
    }
}
