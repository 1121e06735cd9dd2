/*
 * Base list adapter whose subclasses build rows in createItemView. initData stores the context and
 * a copy of the items, and count and item lookups read that copy.
 */
package broke.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** List adapter over its own copy of the items, so subclasses may reorder it. */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Null until initData runs, so getCount must not be called before then.
     */
    protected List<T> items;

    public void initData(Context context, List<T> items) {
        this.context = context;
        // A copy, so later changes to the caller's list do not show here. A null list throws at
        // this line.
        this.items = new ArrayList<T>(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    protected abstract View createItemView(int position, View convertView, ViewGroup parent);
}
