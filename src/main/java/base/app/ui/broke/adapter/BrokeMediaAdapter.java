package base.app.ui.broke.adapter;

import android.content.Context;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;

import java.util.List;

import broke.view.edit.MediaAdapter;

/** The tip-off form's media list: MediaAdapter with the form's listener types. */
public class BrokeMediaAdapter extends MediaAdapter {

    public BrokeMediaAdapter(Context context) {
        super(context);
    }

    /** Item taps; set it before the list creates its holders. */
    public void setItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        setItemClickCallback(listener::onItemClick);
    }

    /** Delete taps, with the item's current position. */
    public void setItemRemoveListener(OnItemRemoveListener listener) {
        setClickListener((view, position) -> listener.onItemRemove(position));
    }

    /** Shows the given list itself, so its owner's later changes reach the adapter. */
    public void setData(List<BrokeMediaIndex> data) {
        items = data;
        notifyDataSetChanged();
    }

    public BrokeMediaIndex getItem(int position) {
        return items.get(position);
    }

    public interface OnItemRemoveListener {
        void onItemRemove(int position);
    }
}
