/*
 * Lists official accounts with avatar, title, a subscribe or subscribed button, and a second line
 * holding either the description or a subscriber count. getItemView builds or reuses a tagged
 * holder, styles the button from getIssubscribed, fills the second line according to
 * showDescription and wires the button to the PlatformActionListener. setShowDescription and
 * setListener only change fields that are read later, so the first takes effect on the next redraw
 * and the second at the next click. applyStyle reads its color argument either as a resource id or
 * as a resolved color, depending on addWrap.
 */
package app.officialaccount.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.drabetro.cloud.utils.GradientDrawableUtils;
import com.drabetro.cloud.utils.ImageLoadUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zt.player.R;

import java.util.List;

import app.base.BaseListAdapter;

public class PlatformMoreAdapter extends BaseListAdapter<POADetailEntity> {

  private boolean showDescription;
  private LayoutInflater inflater;
  private PlatformActionListener listener;

  public PlatformMoreAdapter(Context context, List<POADetailEntity> list) {
    initAdapter(context, list);
  }

  @Override
  protected View getItemView(final int position, View convertView, ViewGroup parent) {
    // The inflater is created on the first row and kept for every later row.
    if (inflater == null) {
      inflater = LayoutInflater.from(context);
    }
    PlatformMoreViewHolder holder;
    if (convertView == null || convertView.getTag(com.cj.yun.yunxi.R.layout.platform_more_item) == null) {
      convertView = inflater.inflate(com.cj.yun.yunxi.R.layout.platform_more_item, null);
      holder = new PlatformMoreViewHolder();
      holder.titleView = convertView.findViewById(com.cj.yun.yunxi.R.id.platform_title);
      holder.iconView = convertView.findViewById(com.cj.yun.yunxi.R.id.platform_icon);
      holder.messageView = convertView.findViewById(com.cj.yun.yunxi.R.id.platform_msg);
      holder.indicatorView = convertView.findViewById(com.cj.yun.yunxi.R.id.platform_indicator_state);
      convertView.setTag(com.cj.yun.yunxi.R.layout.platform_more_item, holder);
    } else {
      holder = (PlatformMoreViewHolder) convertView.getTag(com.cj.yun.yunxi.R.layout.platform_more_item);
    }
    // A getIssubscribed value of 0 gets the subscribe label with the second theme gradient color,
    // which is already a resolved color. Any other value gets the booked label with a grey color
    // resource id. This matches the two ways applyStyle reads its color.
    if (dataList.get(position)
        .getIssubscribed() == 0) {
      applyStyle(holder.indicatorView, context.getString(com.cj.yun.yunxi.R.string.subscribe),
          false, TemplateManager.getGradientThemeColor(context)[1]);
    } else {
      applyStyle(holder.indicatorView, context.getString(com.cj.yun.yunxi.R.string.booked),
          true, com.cj.yun.yunxi.R.color.color_cccccc);
    }
    holder.titleView.setText(dataList.get(position).getAccountName());
    // In description mode the line shows getDesc. Otherwise a count appears only when
    // getIssubscribeNum is 1 and the count is nonzero. For example, 25 is formatted into the
    // platform_subcription_sum string, while 0 clears the line.
    if (showDescription) {
      holder.messageView.setText(dataList.get(position).getDesc());
    } else {
      if (dataList.get(position).getIssubscribeNum() == 1) {
        String platformSubcriptionSum = context.getString(com.cj.yun.yunxi.R.string.platform_subcription_sum);
        int subscribeNum = dataList.get(position).getSubscribeNum();
        if (subscribeNum== 0){
          // The text is cleared rather than left alone, because a recycled row may still hold the
          // previous account's text.
          holder.messageView.setText("");
        }else{
          holder.messageView.setText(String.format(platformSubcriptionSum, subscribeNum));
        }
      } else {
        holder.messageView.setText("");
      }
    }
    // A new listener is attached on each bind and captures this row's position. The listener field
    // is read at click time, so calling setListener after rows are drawn still works, but the item
    // is also read then from the current dataList.
    holder.indicatorView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Instrumentation enter and exit calls wrap the click handling.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (listener != null) {
          listener.onSubscribeClick(position, dataList.get(position));
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The loader is called for every row, including rows with no avatar, so a recycled icon view
    // is always handed to it.
    if (dataList.get(position).getAvatar() != null) {
      ImageLoadUtils.displayImage(dataList.get(position).getAvatar(), holder.iconView, ImageOptionsUtils.getListOptions(16));
    } else {
      ImageLoadUtils.displayImage(null, holder.iconView, ImageOptionsUtils.getListOptions(16));
    }
    return convertView;
  }

  // With addWrap the color is a resource id, otherwise it is a resolved color value.
  private void applyStyle(TextView indicatorView, String text, boolean addWrap, int color) {
    indicatorView.setText(text);
    // With addWrap the color id is resolved through getColor for both the stroke and the text. The
    // stroke width is the 1dp dimension truncated to int. The button's background must be a
    // GradientDrawable, or the cast fails.
    if (addWrap) {
      GradientDrawableUtils.setStroke(
          (GradientDrawable) indicatorView.getBackground(),
          (int) context.getResources().getDimension(R.dimen.DIMEN_1DP),
          context.getResources().getColor(color));
      indicatorView.setTextColor(context.getResources().getColor(color));
    } else {
      // Without addWrap the value is used directly as the text color and the stroke color.
      indicatorView.setTextColor(color);
      GradientDrawableUtils.setStroke(
          (GradientDrawable) indicatorView.getBackground(),
          (int) context.getResources().getDimension(R.dimen.DIMEN_1DP),
          color);
    }
  }
  public void setShowDescription(boolean showDescription) {
    this.showDescription = showDescription;
  }

  public void setListener(PlatformActionListener listener) {
    this.listener = listener;
  }

  private class PlatformMoreViewHolder {
    private TextView titleView;
    private TextView messageView;
    private TextView indicatorView;
    private ImageView iconView;
  }

  public interface PlatformActionListener {
    void onSubscribeClick(int position, POADetailEntity item);
  }
}
