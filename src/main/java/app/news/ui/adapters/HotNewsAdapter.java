package app.news.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/** Rows of the 24-hour hot news: the item's rank (its id, e.g. "01") and its title. */
public class HotNewsAdapter extends BaseRecyclerAdapter<NewItem> {

    private final boolean expanded;

    /**
     * Collapsed, the RecyclerView is made one row high (the list then ends with its first item
     * again); expanded, it wraps all rows.
     */
    public HotNewsAdapter(Context context, RecyclerView recyclerView, boolean expanded, List<NewItem> list) {
        super(list);
        this.expanded = expanded;
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = expanded ? ViewGroup.LayoutParams.WRAP_CONTENT
                : context.getResources().getDimensionPixelSize(R.dimen.DIMEN_47DP);
        recyclerView.setLayoutParams(params);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_text_item, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        row.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Collapsed, the last row repeats the first item.
            onItemClickListener.onItemClick(v, !expanded && position == getItemCount() - 1 ? 0 : position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewItem item = dataList.get(position);
        ((TextView) holder.itemView).setText(item.id + "  " + item.getTitle());
    }
}
