/*
 * Base list adapter: init stores the context and the items, count and item lookups read list
 * directly, and getView hands each row to the subclass's getItemView.
 */
package app.cloud.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over {@code list}, kept as given (not copied) by {@link #init}.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * Empty until init runs, so the adapter shows no rows instead of failing.
     */
    protected List<T> list = new ArrayList<>();

    public void init(Context context, List<T> list) {
        this.context = context;
        // Triggers no refresh, so call init before the adapter is attached, or notify afterwards.
        this.list = list != null ? list : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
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
