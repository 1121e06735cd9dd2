/*
 * A simpler base adapter that holds the data list and count and routes view creation and binding
 * straight to the subclass. The row type from getItemType flows through getItemViewType into
 * onCreateItemViewHolder. It attaches no tap handling.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over dataList (never null) whose row type comes from getItemType.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewWithHeaderFooter.ItemViewHolder> {
    protected Context context;
    protected List<T> dataList = new ArrayList<>();

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> list) {
        // Null becomes an empty list, so getItemCount never meets null. A non-null list is kept
        // itself, not copied.
        dataList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public abstract void onBindItemViewHolder(RecyclerViewWithHeaderFooter.ItemViewHolder holder, int position);

    public abstract RecyclerViewWithHeaderFooter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /** The view type passed to onCreateItemViewHolder; 0 unless overridden. */
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView pools holders by this value, so a holder is reused only for rows of its own
        // type.
        return getItemType(position);
    }

    @NonNull
    @Override
    public RecyclerViewWithHeaderFooter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewWithHeaderFooter.ItemViewHolder holder, int position) {
        // The position is the one at bind time; it goes stale if rows are inserted or removed
        // before the next bind, while holder.getAdapterPosition() stays current.
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
