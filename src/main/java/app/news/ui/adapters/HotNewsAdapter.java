package app.news.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/**
 * Rows of the 24-hour hot news: the item's rank (its id, e.g. "01") and its title.
 */
public class HotNewsAdapter extends BaseRecyclerAdapter<NewItem> {

    private final boolean expanded;

    /**
     * Collapsed, the RecyclerView is made one row high, so one row shows at a time while the
     * auto-scroll moves on; the list then ends with its first item again. Expanded, the
     * RecyclerView wraps all rows.
     */
    public HotNewsAdapter(Context context, RecyclerView recyclerView, boolean expanded, List<NewItem> list) {
        super(context, list);
        this.expanded = expanded;
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        if (params != null) {
            params.height = expanded ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : context.getResources().getDimensionPixelSize(R.dimen.news_hot_row_height);
            recyclerView.setLayoutParams(params);
        }
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_news_item, parent, false);
        ((TextView) view.findViewById(R.id.hot_news_rank)).setTextColor(ActivityUtils.getThemeColor(context));
        return view;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, NewItem item, int position) {
        TextView rankView = holder.getView(R.id.hot_news_rank);
        TextView titleView = holder.getView(R.id.hot_news_title);
        rankView.setText(item.id);
        titleView.setText(item.getTitle());
    }

    /** Collapsed, the last row repeats the first item, so a tap on it reports position 0. */
    @Override
    protected int getClickPosition(int adapterPosition) {
        if (!expanded && getItemCount() > 1 && adapterPosition == getItemCount() - 1) {
            return 0;
        }
        return adapterPosition;
    }
}
