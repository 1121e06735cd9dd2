/*
 * Keeps items in mList for an AdapterView and leaves view building to subclasses through
 * getItemView. setList and addItem change the list and then call notifyDataSetChanged so the view
 * refreshes.
 */
package lib.base.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mList; subclasses only build the item views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Null until setList is first called.
     */
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public void setList(Context context, List<T> list) {
        mContext = context;
        // Copies the list, so later changes to the caller's list are not seen. A null list throws
        // NullPointerException.
        mList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow rows, not items, across inserts and moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);
}
