/*
 * Binds platform account entries to list rows that show an icon, a name, a message line and a
 * subscribe indicator. getItemView reuses a holder stored on the row under the layout id tag key.
 * It styles the indicator from the entity's subscription flag. It fills the message from either
 * the description or a subscriber count, depending on showDesc. Taps on the indicator go to the
 * listener registered through setOnSubscribeListener, along with the row position and entity.
 */
package app.platform.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.utils.GradientDrawableUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.player.R;

import java.util.List;

import app.cloud.ui.base.BaseListAdapter;

public class PlatformDetailAdapter extends BaseListAdapter<PlatformDetailEntity> {
    /**
     * Created lazily on the first bind from the adapter's context and reused for every later row.
     */
    private LayoutInflater inflater;
    /**
     * Chooses what the message line shows; false means the subscriber-count text. setShowDesc does
     * not refresh the list, so a change appears only on rows bound afterwards.
     */
    private boolean showDesc = false;

    public void setShowDesc(boolean show) {
        this.showDesc = show;
    }

    public PlatformDetailAdapter(Context context, List<PlatformDetailEntity> list) {
        init(context, list);
    }

    /**
     * 设置平台更多的标识的文字，颜色等样式
     */
    private void setStatusStyle(TextView textView, String text, boolean isUnSubscribed, int color) {
        textView.setText(text);
        // getItemView takes the true branch for subscribed entries and passes a color resource id,
        // so it is resolved through getResources().getColor; the false branch receives a ready
        // color value and applies it directly. In both branches the stroke is drawn on the view's
        // existing background, which must be a GradientDrawable or the cast fails.
        if (isUnSubscribed) {//已经关注的
            GradientDrawableUtils.setStroke((GradientDrawable) textView.getBackground(), (int) context.getResources().getDimension(R.dimen.DIMEN_1DP), context.getResources().getColor(color));
            textView.setTextColor(context.getResources().getColor(color));
        } else {//未关注的
            textView.setTextColor(color);
            GradientDrawableUtils.setStroke((GradientDrawable) textView.getBackground(), (int) context.getResources().getDimension(R.dimen.DIMEN_1DP), color);
        }
    }


    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(context);
        }
        DetailViewHolder holder = null;
        // The holder is stored with the layout id as tag key, so a missing view or a recycled view
        // without that tag triggers a fresh inflate with no parent.
        if (convertView == null || convertView.getTag(com.cj.yun.yunxi.R.layout.platform_more_item) == null) {
            convertView = inflater.inflate(com.cj.yun.yunxi.R.layout.platform_more_item, null);
            holder = new DetailViewHolder();
            holder.titleText = convertView.findViewById(com.cj.yun.yunxi.R.id.platform_title);
            holder.iconImage = convertView.findViewById(com.cj.yun.yunxi.R.id.platform_icon);
            holder.msgText = convertView.findViewById(com.cj.yun.yunxi.R.id.platform_msg);
            holder.indicatorText = convertView.findViewById(com.cj.yun.yunxi.R.id.platform_indicator_state);
            convertView.setTag(com.cj.yun.yunxi.R.layout.platform_more_item, holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag(com.cj.yun.yunxi.R.layout.platform_more_item);
        }
        //0代表未关注  1代表已关注
        if (list.get(position).getIssubscribed() == 0)
            setStatusStyle(holder.indicatorText, context.getString(com.cj.yun.yunxi.R.string.subscribe), false, TemplateManager.getGradientThemeColor(context)[1]);
        else
            setStatusStyle(holder.indicatorText, context.getString(com.cj.yun.yunxi.R.string.booked), true, com.cj.yun.yunxi.R.color.color_cccccc);

        holder.titleText.setText(list.get(position).getAccountName());
        if (showDesc) {
            holder.msgText.setText(list.get(position).getDesc());
        } else {
            // Count text appears only when getIssubscribeNum() is 1 and the count is non-zero; for
            // example, 25 gives the template formatted with 25. Every other case writes an empty
            // string so a recycled row never keeps the previous row's text.
            if (list.get(position).getIssubscribeNum() == 1) {
                String template = context.getString(com.cj.yun.yunxi.R.string.platform_subcription_sum);
                int subscriptionSum = list.get(position).getSubscribeNum();
                if (subscriptionSum == 0) {
                    holder.msgText.setText("");
                } else {
                    holder.msgText.setText(String.format(template, subscriptionSum));
                }
            } else {
                holder.msgText.setText("");
            }
        }

        // The listener is replaced on every bind and calls list.get(position) only when tapped, so
        // it reports whatever entry is at that position at click time. With no listener registered
        // the tap does nothing.
        holder.indicatorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subscribeListener != null) {
                    subscribeListener.onSubscribeClick(position, list.get(position));
                }
            }
        });

        // A load is requested on every bind, with null when the entity has no avatar, so the
        // recycled icon view always gets a request for this row.
        if (list.get(position).getAvatar() != null)
            ImageLoader.getInstance().displayImage(list.get(position).getAvatar(), holder.iconImage, ImageOptionsUtils.getListOptions(16));
        else
            ImageLoader.getInstance().displayImage(null, holder.iconImage, ImageOptionsUtils.getListOptions(16));
        return convertView;
    }

    private class DetailViewHolder {
        private TextView titleText;
        private TextView msgText;
        private TextView indicatorText;
        private ImageView iconImage;
    }

    /**
     * Optional; stays null until setOnSubscribeListener is called.
     */
    private OnSubscribeListener subscribeListener;

    public void setOnSubscribeListener(OnSubscribeListener onSubscribeListener) {
        this.subscribeListener = onSubscribeListener;
    }


    /**
     * Callback for indicator taps; receives the tapped row's position and its entity.
     */
    public interface OnSubscribeListener {
        void onSubscribeClick(int position, PlatformDetailEntity entity);
    }
}
