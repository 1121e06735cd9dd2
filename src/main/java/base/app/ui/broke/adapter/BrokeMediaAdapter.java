package base.app.ui.broke.adapter;

import android.content.Context;
import android.view.View;

import com.drabetro.cloud.broken.entities.BrokeMediaIndex;

import java.util.ArrayList;
import java.util.List;

import broke.view.edit.MediaAdapter;

/**
 * The tip-off form's media list: MediaAdapter with the form's listener types.
 */
public class BrokeMediaAdapter extends MediaAdapter {

    public BrokeMediaAdapter(Context context) {
        super(context);
    }

    /**
     * Item taps. Set it before the list creates its holders, which take the callback when created.
     */
    public void setItemClickListener(final com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter.OnItemClickListener listener) {
        setItemClickCallback(listener == null ? null : new ItemClickCallback() {
            @Override
            public void onItemClick(int position, View view) {
                listener.onItemClick(position, view);
            }
        });
    }

    /**
     * Taps on a delete mark, with the item's current position.
     */
    public void setItemRemoveListener(final OnItemRemoveListener listener) {
        setClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                listener.onItemRemove(position);
            }
        });
    }

    /**
     * Shows the given list itself, not a copy, so later removals by its owner reach the adapter.
     */
    public void setData(List<BrokeMediaIndex> data) {
        items = data == null ? new ArrayList<BrokeMediaIndex>() : data;
        notifyDataSetChanged();
    }

    public BrokeMediaIndex getItem(int position) {
        return items.get(position);
    }

    public interface OnItemRemoveListener {
        void onItemRemove(int position);
    }
}
