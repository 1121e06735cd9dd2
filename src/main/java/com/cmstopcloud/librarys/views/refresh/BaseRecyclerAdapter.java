/*
 * Adapts a list to a RecyclerView. Subclasses create and fill rows through createItemViewHolder
 * and bindItemViewHolder, while this base owns the data list, the row count and tap handling.
 * setData swaps the list and redraws every row, and each bind attaches a click listener that looks
 * up the row's position only when the row is tapped.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mList (never null). A tap on a row reports its current position to the
 * OnItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewWithHeaderFooter.ViewHolder> {
    protected Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before any setData call.
     */
    protected List<T> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    /** Shows the given list itself (not a copy), so later changes to it show after a notify call. */
    public void setData(List<T> list) {
        // A null list becomes a fresh empty list, so getItemCount and getItem never meet null.
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size - 1.
        return mList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public abstract void bindItemViewHolder(RecyclerViewWithHeaderFooter.ViewHolder holder, int position);

    public abstract RecyclerViewWithHeaderFooter.ViewHolder createItemViewHolder(ViewGroup group, int viewType);

    @NonNull
    @Override
    public RecyclerViewWithHeaderFooter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
        // Set on every bind, replacing the listener that the recycled view had for its previous
        // row.
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time rather than using the bound position, because rows inserted or
            // removed after binding shift it. For example, a row bound at 3 with one row removed
            // above it reports 2. NO_POSITION means the row is being removed or is not laid out,
            // so the tap is dropped.
            int current = holder.getAdapterPosition();
            if (onItemClickListener != null && current != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(current, v);
            }
        });
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
