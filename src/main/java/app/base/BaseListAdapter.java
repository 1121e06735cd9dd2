/*
 * Base for list and grid adapters. Subclasses build rows in getItemView, and this class answers
 * count and item lookups from dataList, using the position as the id.
 */
package app.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over {@code dataList}, kept as given (not copied) by {@link #initAdapter}.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * Starts empty, so getCount returns 0 before initAdapter is called.
     */
    protected List<T> dataList = new ArrayList<>();

    public void initAdapter(Context context, List<T> dataList) {
        this.context = context;
        // A null list becomes an empty one. Nothing is notified here, so call initAdapter before
        // the adapter is attached, or refresh afterwards.
        this.dataList = dataList != null ? dataList : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
