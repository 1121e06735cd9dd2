package app.news.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** RecyclerView adapter base of the news lists: the items, and a listener for row taps. */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<T> dataList;
    protected OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
