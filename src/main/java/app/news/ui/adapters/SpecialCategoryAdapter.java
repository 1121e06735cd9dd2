package app.news.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the four-column tag grid of a special topic. A cell whose entry in the selection list
 * is true shows in the theme colour, the others in grey. A tap reports the cell's position.
 */
public class SpecialCategoryAdapter extends BaseAdapter {

    private final Context context;
    private List<String> categoryList = new ArrayList<>();
    /** Indexed like the cells; it may be longer or shorter than the category list. */
    private final List<Boolean> selectedList = new ArrayList<>();
    private OnCategoryClickListener onCategoryClickListener;

    public SpecialCategoryAdapter(Context context) {
        this.context = context;
    }

    /** A null list shows no cells. */
    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList != null ? categoryList : new ArrayList<String>();
        notifyDataSetChanged();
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
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public String getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = (TextView) LayoutInflater.from(context).inflate(R.layout.special_category_item, parent, false);
        }
        cell.setText(categoryList.get(position));
        boolean selected = position < selectedList.size() && Boolean.TRUE.equals(selectedList.get(position));
        cell.setTextColor(selected ? ActivityUtils.getThemeColor(context)
                : ContextCompat.getColor(context, R.color.color_909090));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCategoryClickListener != null) {
                    onCategoryClickListener.onClick(position);
                }
            }
        });
        return cell;
    }

    public interface OnCategoryClickListener {
        void onClick(int position);
    }
}
