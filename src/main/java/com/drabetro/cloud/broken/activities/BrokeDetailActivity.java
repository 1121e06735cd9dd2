/*
 * Reads the BrokeItem passed under the extra "entity" and shows its title and status, with
 * StatusStyler styling the status view from the item's status code.
 */
package com.drabetro.cloud.broken.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.broken.entities.BrokeItem;

import broke.view.StatusStyler;

/** Detail of a tip-off (extra "entity", a BrokeItem): its title and status only. */
public class BrokeDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broke_detail_layout);
        // The launching intent must carry a BrokeItem under "entity"; it is read once, when the
        // screen is created.
        BrokeItem item = (BrokeItem) getIntent().getSerializableExtra("entity");
        ((TextView) findViewById(R.id.broke_detail_title)).setText(item.title);
        StatusStyler.applyStatus(this, item.status, findViewById(R.id.broke_detail_status), true);
    }
}
