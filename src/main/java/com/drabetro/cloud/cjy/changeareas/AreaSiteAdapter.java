/*
 * List adapter for area sites: each row shows the site name, loads its background image with a
 * square placeholder, and shows a selection mark on the one row whose position equals
 * selectedPosition. Row views are reused through a ViewHolder kept in the view's tag.
 */
package com.drabetro.cloud.cjy.changeareas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.cjy.changeareas.entity.AreaSiteEntity;

import base.app.ui.adapter.BaseListAdapter;

public class AreaSiteAdapter extends BaseListAdapter<AreaSiteEntity> {

    /**
     * Defaults to 0, so the first row shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; a reused view brings its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.area_site_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置名称
        AreaSiteEntity site = list.get(position);
        holder.nameTextView.setText(site.getName());

        // 设置背景图
        imageLoader.displayImage(site.getBg_image_url(), holder.bgImageView,
                ImageOptionsUtils.getOptions(R.drawable.default_square_thumb));

        // 设置选中状态显示
        if (selectedPosition == position) {
            holder.selectIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.selectIndicator.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every row, so the old mark is cleared and the new one shows.
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private ImageView bgImageView;
        private TextView nameTextView;
        private View selectIndicator;

        private ViewHolder(View view) {
            bgImageView = view.findViewById(R.id.bgView);
            nameTextView = view.findViewById(R.id.name);
            selectIndicator = view.findViewById(R.id.selectView);
        }
    }
}
