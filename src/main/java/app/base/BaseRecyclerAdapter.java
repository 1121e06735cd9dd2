package app.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over {@code dataList}. Holders built with a {@link BaseItemClickListener}
 * report taps on their row to it.
 */
public abstract class BaseRecyclerAdapter<T>
        extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {

    protected Context context;
    protected List<T> dataList = new ArrayList<>();
    protected BaseItemClickListener itemClickListener;

    /** Shows the given items (null shows none) and redraws the rows. */
    public void setData(List<T> list) {
        dataList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void setItemClickListener(BaseItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        /** A null listener leaves the row without a tap handler. */
        public BaseViewHolder(View itemView, final BaseItemClickListener listener) {
            super(itemView);
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(v, position);
                        }
                    }
                });
            }
        }
    }

    public interface BaseItemClickListener {
        void onItemClick(View view, int position);
    }
}
