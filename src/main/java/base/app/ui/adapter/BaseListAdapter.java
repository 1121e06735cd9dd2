/*
 * Base list adapter whose subclasses build rows in getItemView, with the image loader ready for
 * thumbnails. setList swaps in new data and redraws at once.
 */
package base.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over {@code list}, filled through {@link #setList} (null shows none).
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> list = new ArrayList<>();
    /**
     * Holds the image loader singleton for subclasses. The loader must be initialised before any
     * image is displayed.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public void setList(List<T> list) {
        // Stored without copying, so later changes to the caller's list need another setList or
        // notify to appear.
        this.list = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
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
        // The ids are positions, so they are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
