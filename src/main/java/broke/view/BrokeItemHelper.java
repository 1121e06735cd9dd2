/*
 * Builds and fills the list rows for broke items. createViewHolder inflates one of three layouts
 * by view type: 101 is single picture, 102 is multi picture, and any other type is right picture.
 * bindItem picks its cast from the type getItemType reports for the item, then hands the holder
 * the item, the setting and the showJuBaoQuan flag. The type given to createViewHolder and the
 * type getItemType returns for the bound item must agree, or the cast in bindItem fails.
 * openDetail starts the detail screen with the item attached.
 */
package broke.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.broken.activities.BrokeDetailActivity;
import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.broken.views.BrokeItemBottomView;
import com.drabetro.cloud.broken.views.BrokeItemCenterView;
import com.drabetro.cloud.broken.views.BrokeItemTopView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

/**
 * @Description 爆料item统一处理工具类
 **/
public class BrokeItemHelper {

    /**
     * Any view type other than 101 or 102 falls to the right-picture layout, so 103 reaches it
     * without its own case. Layouts are inflated against parent without attaching, so the row
     * keeps its XML layout params and RecyclerView attaches it itself.
     */
    public static RecyclerViewWithHeaderFooter.HeaderFooterViewHolder createViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder;
        View view;
        switch (viewType) {
            case 101: // single pic
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.broke_news_item_sytle_single_pic, parent, false);
                holder = new SinglePicHolder(view);
                break;
            case 102: // multi pic
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.broke_news_item_sytle_muti_pic, parent, false);
                holder = new MultiPicHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.broke_news_item_sytle_right_pic, parent, false);
                holder = new RightPicHolder(view);
                break;
        }
        return holder;
    }

    public static void bindItem(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, BrokeItem item,
                                NewsBrokeSettingItem setting, boolean showJuBaoQuan) {
        // The branch comes from the item, not from the holder's class, so a holder created for a
        // different view type throws ClassCastException here.
        switch (getItemType(item)) {
            case 101:
                ((SinglePicHolder) holder).bind(item, setting, showJuBaoQuan);
                break;
            case 102:
                ((MultiPicHolder) holder).bind(item, setting, showJuBaoQuan);
                break;
            default:
                ((RightPicHolder) holder).bind(item, setting, showJuBaoQuan);
                break;
        }
    }

    /**
     * The item travels under the key entity, which the detail screen must read back. No new-task
     * flag is set, so context is expected to be an Activity.
     */
    public static void openDetail(Context context, BrokeItem item) {
        Intent intent = new Intent(context, BrokeDetailActivity.class);
        intent.putExtra("entity", item);
        context.startActivity(intent);
    }

    /**
     * 返回item展现样式(单图、多图等)
     */
    public static int getItemType(BrokeItem item) {
        // Returns 103 for every item whatever its content, so bindItem always takes the
        // right-picture branch, and createViewHolder gives that layout for 103.
        return 103;
    }

    /**
     * True only for 103, the value getItemType returns, which createViewHolder maps to the
     * right-picture layout.
     */
    public static boolean isSingleImageType(int type) {
        return type == 103;
    }

    /**
     * Row with a top bar, a side picture and a bottom bar whose placement depends on whether the
     * picture is shown.
     */
    static class RightPicHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private BrokeItemTopView topView;
        private BrokeItemCenterView rightPicView;
        private BrokeItemBottomView bottomView;

        private View bottomLine;

        public RightPicHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.broke_news_item_top);
            rightPicView = itemView.findViewById(R.id.broke_news_item_right_pic);
            bottomView = itemView.findViewById(R.id.broke_news_item_bottom);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }

        void bind(BrokeItem item, NewsBrokeSettingItem setting, boolean showJuBaoQuan) {
            // A null item leaves the recycled row showing whatever it was last bound to.
            if (item == null) {
                return;
            }
            topView.bindData(item);
            rightPicView.bindRightPic(item, true);
            bottomView.bindData(item, setting, showJuBaoQuan);
            // INVISIBLE rather than GONE keeps the divider's space, so row height is the same
            // whether or not the line shows.
            bottomLine.setVisibility(item.isBottomVisible() ? View.VISIBLE : View.INVISIBLE);
            // The params are changed in place and both branches set or remove every rule involved,
            // because a recycled row may still carry the rules of its previous item.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            // bindRightPic runs first and decides the picture's visibility, so this check must
            // stay after it. With no picture, the bottom bar drops below the top bar with a 25dp
            // gap. Otherwise it sits left of the picture, aligned to its bottom edge.
            if (rightPicView.getVisibility() == View.GONE) {
                params.removeRule(RelativeLayout.ALIGN_BOTTOM);
                params.removeRule(RelativeLayout.LEFT_OF);
                params.addRule(RelativeLayout.BELOW, R.id.broke_news_item_top);
                params.topMargin = itemView.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_25DP);
            } else {
                params.topMargin = 0;
                params.removeRule(RelativeLayout.BELOW);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.broke_news_item_right_pic);
                params.addRule(RelativeLayout.LEFT_OF, R.id.broke_news_item_right_pic);
            }
            // Setting the params again is what makes the view lay out with the new rules.
            bottomView.setLayoutParams(params);
        }
    }

    static class SinglePicHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private BrokeItemTopView topView;
        private BrokeItemCenterView centerView;
        private BrokeItemBottomView bottomView;

        private View bottomLine;

        SinglePicHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.broke_news_item_top);
            centerView = itemView.findViewById(R.id.broke_news_item_big_pic);
            bottomView = itemView.findViewById(R.id.broke_news_item_bottom);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }

        /**
         * Unlike RightPicHolder there is no null check here, and item.isBottomVisible() needs a
         * non-null item.
         */
        void bind(BrokeItem item, NewsBrokeSettingItem setting, boolean showJuBaoQuan) {
            topView.bindData(item);
            centerView.bindData(item);
            bottomView.bindData(item, setting, showJuBaoQuan);
            bottomLine.setVisibility(item.isBottomVisible() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    static class MultiPicHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        BrokeItemTopView topView;
        BrokeItemCenterView gallery1View;
        BrokeItemCenterView gallery2View;
        BrokeItemCenterView gallery3View;
        BrokeItemBottomView bottomView;

        View bottomLine;

        MultiPicHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.broke_news_item_top);
            gallery1View = itemView.findViewById(R.id.broke_news_item_gallery1);
            gallery2View = itemView.findViewById(R.id.broke_news_item_gallery2);
            gallery3View = itemView.findViewById(R.id.broke_news_item_gallery3);
            bottomView = itemView.findViewById(R.id.broke_news_item_bottom);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }

        /**
         * Each of the three gallery views receives the whole item; which picture each one shows is
         * decided inside those views.
         */
        void bind(BrokeItem item, NewsBrokeSettingItem setting, boolean showJuBaoQuan) {
            topView.bindData(item);
            gallery1View.bindData(item);
            gallery2View.bindData(item);
            gallery3View.bindData(item);
            bottomView.bindData(item, setting, showJuBaoQuan);
            bottomLine.setVisibility(item.isBottomVisible() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
