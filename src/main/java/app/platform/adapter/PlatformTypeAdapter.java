/*
 * Renders category names as a list in which the row at selectedPosition is highlighted with the
 * theme color on a white background, while the rest use color_333333 text on color_f5f5f5. Calling
 * setSelectedPosition moves the highlight and redraws the list.
 */
package app.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;

import java.util.List;

import app.cloud.ui.base.BaseListAdapter;

public class PlatformTypeAdapter extends BaseListAdapter<PlatformTypeListEntity.PlatformTypeEntity> {


    public PlatformTypeAdapter(Context context, List<PlatformTypeListEntity.PlatformTypeEntity> types) {
        init(context, types);
    }

    /**
     * Starts at 0, so the first row is highlighted before any selection; a value outside the list
     * highlights no row.
     */
    private int selectedPosition = 0;

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder holder;
        // Only one layout is used, so the holder goes in the plain, unkeyed tag.
        if (convertView == null) {
            holder = new TypeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.platform_type_item, null);
            holder.titleText = convertView.findViewById(R.id.tv_type_title);
            convertView.setTag(holder);
        } else {
            holder = (TypeViewHolder) convertView.getTag();
        }
        holder.titleText.setText(list.get(position).getName());
        // Both branches set the text and background color, so a recycled view that was highlighted
        // is reset.
        if (selectedPosition == position) {
            holder.titleText.setTextColor(TemplateManager.getGradientThemeColor(context)[1]);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
        } else {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.color_333333));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
        }
        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A redraw is needed because getItemView reads selectedPosition only while binding rows.
        notifyDataSetChanged();
    }

    private class TypeViewHolder {
        private TextView titleText;
    }
}
