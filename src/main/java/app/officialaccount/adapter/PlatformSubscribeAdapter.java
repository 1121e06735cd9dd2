/*
 * Shows subscribed accounts with avatar, account name, latest content time and title, and an
 * unread counter. getItemView reuses a row only when it carries a holder tagged under the layout
 * id, and otherwise inflates one and stores the holder. Accounts whose getIsblack() is 1 show a
 * fixed drawable instead of a loaded avatar.
 */
package app.officialaccount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.drabetro.cloud.utils.ImageLoadUtils;

import java.util.List;

import app.base.BaseListAdapter;

public class PlatformSubscribeAdapter extends BaseListAdapter<POADetailEntity> {

  public PlatformSubscribeAdapter(Context context, List<POADetailEntity> list) {
    initAdapter(context, list);
  }

  @Override
  protected View getItemView(final int position, View convertView, ViewGroup parent) {
    PlatformViewHolder holder;
    if (convertView == null || convertView.getTag(R.layout.platform_subscribe_item) == null) {
      convertView = View.inflate(context, R.layout.platform_subscribe_item, null);
      holder = new PlatformViewHolder(convertView);
      convertView.setTag(R.layout.platform_subscribe_item, holder);
    } else {
      holder = (PlatformViewHolder) convertView.getTag(R.layout.platform_subscribe_item);
    }
    // The default image is set first so a recycled row does not keep the previous avatar. Either
    // branch below then replaces it.
    holder.avatar.setImageResource(R.drawable.loading_default_bg);
    if (dataList.get(position).getIsblack() == 1) {
      holder.avatar.setImageResource(R.drawable.black_platform);
    } else {
      ImageLoadUtils.displayImage(dataList.get(position).getAvatar(), holder.avatar, ImageOptionsUtils.getListOptions(16));
    }
    holder.titleView.setText(dataList.get(position).getAccountName());
    holder.timeView.setText(dataList.get(position).getContentTime());
    holder.abstractView.setText(dataList.get(position).getContentTitle());
    // A getDotnum of 0 hides the counter, and any other value shows it.
    if (dataList.get(position).getDotnum() == 0) {
      holder.countView.setVisibility(View.GONE);
    } else {
      holder.countView.setVisibility(View.VISIBLE);
    }
    // Counts above 99 show as an ellipsis to keep the badge short. For example, 150 gives "···"
    // and 99 gives "99". The text is set even when the counter is hidden.
    if (dataList.get(position).getDotnum() > 99) {
      holder.countView.setText("···");
    } else {
      holder.countView.setText(dataList.get(position).getDotnum() + "");
    }
    return convertView;
  }

  class PlatformViewHolder {
    ImageView avatar;
    TextView titleView;
    TextView timeView;
    TextView abstractView;
    TextView countView;

    public PlatformViewHolder(View itemView) {
      avatar = itemView.findViewById(R.id.platform_img);
      titleView = itemView.findViewById(R.id.platform_news_title);
      timeView = itemView.findViewById(R.id.tv_time);
      abstractView = itemView.findViewById(R.id.tv_abstract);
      countView = itemView.findViewById(R.id.tv_news_sum);
    }
  }
}
