/*
 * A RecyclerView subclass that adds only a holder hierarchy. Its two constructors pass straight to
 * RecyclerView, and the one taking an AttributeSet is the one used when the view is inflated from
 * XML.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose adapters tell item rows (ItemViewHolder) from header and footer rows
 * (HeaderFooterViewHolder); both are kinds of ViewHolder.
 */
public class RecyclerViewWithHeaderFooter extends RecyclerView {

    public RecyclerViewWithHeaderFooter(Context context) {
        super(context);
    }

    public RecyclerViewWithHeaderFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The common holder type of both adapter bases. The two subclasses add no state, so a row's
     * kind is known only through instanceof.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderFooterViewHolder extends ViewHolder {
        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
