package broke.common.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Recycler adapter over a list of items; subclasses hand the item click callback to the holders they create. */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {
    protected Context context;
    protected List<T> items = new ArrayList<T>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract void setItemClickCallback(ItemClickCallback callback);

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        /** A tap on the item view reports its current position to the callback, if any. */
        public BaseViewHolder(View itemView, ItemClickCallback callback) {
            super(itemView);
            if (callback != null) {
                itemView.setOnClickListener(v -> callback.onItemClick(getAdapterPosition(), v));
            }
        }
    }
}
