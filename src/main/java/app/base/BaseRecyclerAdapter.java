/*
 * Base for RecyclerView adapters. setData replaces dataList and redraws every row. Subclasses pass
 * the listener from setItemClickListener into BaseViewHolder when they create holders, so row taps
 * come back to it with the row's position.
 */
package app.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over {@code dataList}. A holder built with a listener reports taps on its
 * row to it.
 */
public abstract class BaseRecyclerAdapter<T>
        extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {

    /**
     * Not assigned anywhere in this class, so subclasses set it themselves.
     */
    protected Context context;
    protected List<T> dataList = new ArrayList<>();

    public void setData(List<T> list) {
        // Keeps the given list itself, so later edits to that list show only after another notify.
        dataList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public abstract void setItemClickListener(BaseItemClickListener listener);

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView, final BaseItemClickListener listener) {
            super(itemView);
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, so it reflects moves since binding. It
                        // is RecyclerView.NO_POSITION (-1) while the row is being removed.
                        listener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }
    }

    public interface BaseItemClickListener {
        void onItemClick(View view, int position);
    }
}
