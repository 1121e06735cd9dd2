/*
 * Adapts a tag grid on top of ArrayAdapter. setCategoryList refills the adapter's backing list.
 * getView lets ArrayAdapter fill in the text, then colours each cell by selectedList and sends
 * taps to the listener. Callers change the selection by editing getSelectedList() and refreshing.
 */
package app.news.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/** Cells of a special topic's tag grid: selected ones in the theme colour, the others grey. */
public class SpecialCategoryAdapter extends ArrayAdapter<String> {

    /**
     * The same list object that ArrayAdapter holds, so the clear and addAll in setCategoryList
     * show up here.
     */
    private final List<String> categoryList;
    /** Indexed like the cells; it may be shorter than the category list. */
    private final List<Boolean> selectedList = new ArrayList<>();
    private OnCategoryClickListener onCategoryClickListener;

    public SpecialCategoryAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    private SpecialCategoryAdapter(Context context, List<String> list) {
        super(context, R.layout.news_text_item, list);
        // Because the list is shared, getCategoryList always returns the adapter's current items.
        categoryList = list;
    }

    public void setCategoryList(List<String> list) {
        clear();
        // ArrayAdapter notifies after clear and addAll by default, so the grid redraws.
        // selectedList is not reset, so earlier flags stay at the same indexes.
        addAll(list);
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    public List<Boolean> getSelectedList() {
        return selectedList;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.onCategoryClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) super.getView(position, convertView, parent);
        // Entries past the end of selectedList count as unselected. For example, with 5 tags and 2
        // flags, cells 2 to 4 are grey.
        boolean selected = position < selectedList.size() && selectedList.get(position);
        cell.setTextColor(selected ? ActivityUtils.getThemeColor(getContext())
                : ContextCompat.getColor(getContext(), R.color.color_909090));
        // A new listener is set on every bind, so a recycled cell reports the position it shows
        // now.
        cell.setOnClickListener(v -> {
            if (onCategoryClickListener != null) {
                // The field is read at tap time, so a listener set after the grid is drawn still
                // receives taps.
                onCategoryClickListener.onClick(position);
            }
        });
        return cell;
    }

    public interface OnCategoryClickListener {
        void onClick(int position);
    }
}
