/*
 * Shows the given item's title as its text; bindData needs a non-null item, and each call replaces
 * the text set before.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;

/** Header of a news module: the module's title. */
public class ModuleHeaderView extends TextView {

    public ModuleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(NewItem newItem) {
        setText(newItem.getTitle());
    }
}
