/*
 * Shows a satisfaction ranking in a recycler view: the first entry gets a themed card and every
 * other entry gets a row with a numbered badge. getItemType maps position 0 to type 111 and each
 * other position to its rank number, and onCreateItemViewHolder chooses the layout by whether the
 * type is 111. onBindItemViewHolder casts the holder by position and passes the rank from
 * getItemType to bindOther, which gives ranks 2 and 3 colored circles. The title field starts as
 * the satisfaction string, can be replaced by setTitle and is read when the first row binds.
 */
package app.officialaccount.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POARankItem;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class RankAdapter extends BaseRecyclerViewAdapter<POARankItem> {

  /**
   * The title is read at bind time, so a setTitle call after the first row is drawn shows only
   * after a rebind.
   */
  private String title;

  public RankAdapter(Context context) {
    super(context);
    title = context.getResources()
        .getString(R.string.satisfaction);
  }

  @Override
  public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.ItemViewHolder holder, int position) {
    // This cast by position relies on position 0 being the only position typed 111. Otherwise the
    // holder built for it would not be a RankFirstViewHolder.
    if (position == 0) {
      ((RankFirstViewHolder) holder).bind(dataList.get(position));
    } else {
      ((RankOthersViewHolder) holder).bindOther(dataList.get(position), getItemType(position));
    }
  }

  @Override
  public RecyclerViewWithHeaderFooter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      // Only position 0 yields 111, so every rank value (2, 3, 4 and so on) falls to the default
      // layout.
      case 111:
        View view = LayoutInflater.from(context)
            .inflate(R.layout.poa_consult_rank_first_item_view, parent, false);
        return new RankFirstViewHolder(parent.getContext(), view);
      default:
        View othersView = LayoutInflater.from(context)
            .inflate(R.layout.poa_consult_rank_others_item_view, parent, false);
        return new RankOthersViewHolder(parent.getContext(), othersView);
    }
  }

  public void setTitle(String title) {
    this.title = title;
  }

  // The first item has its own view type (111); every other item returns its rank number.
  @Override
  public int getItemType(int position) {
    // The branches for 1 and 2 return the same value as position + 1. For example, position 1
    // gives 2, position 2 gives 3 and position 5 gives 6.
    if (position == 0) {
      return 111;
    } else if (position == 1) {
      return 2;
    } else if (position == 2) {
      return 3;
    }
    return position + 1;
  }

  class RankFirstViewHolder extends RecyclerViewWithHeaderFooter.ItemViewHolder {

    private TextView rankIcon;
    private TextView nameView;
    private TextView valueView;
    private RelativeLayout background;

    public RankFirstViewHolder(Context context, View itemView) {
      super(itemView);
      background = itemView.findViewById(R.id.rl_background);
      rankIcon = itemView.findViewById(R.id.first_icon);
      nameView = itemView.findViewById(R.id.group_name);
      valueView = itemView.findViewById(R.id.fraction);
      rankIcon.setTextColor(ActivityUtils.getThemeColor(context));
      // The card background is a rectangle gradient built from the 10dp dimension and the theme
      // color.
      background.setBackground(ShapeUtils.createRectangleGradientDrawable(
          context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_10DP),
          ActivityUtils.getThemeColor(context)));
    }

    public void bind(POARankItem item) {
      nameView.setText(item.getName());
      // The rate is prefixed with the title and a full-width colon. For example, a rate of 95
      // shows as the title followed by "：95%".
      valueView.setText(title + "：" + item.getRate() + "%");
    }
  }

  class RankOthersViewHolder extends RecyclerViewWithHeaderFooter.ItemViewHolder {

    private Context context;
    private TextView rankIcon;
    private TextView nameView;
    private TextView valueView;

    public RankOthersViewHolder(Context context, View itemView) {
      super(itemView);
      this.context = context;
      rankIcon = itemView.findViewById(R.id.first_icon);
      nameView = itemView.findViewById(R.id.group_name);
      valueView = itemView.findViewById(R.id.fraction);
    }

    /**
     * The position parameter actually receives the rank from getItemType. For example, list
     * position 1 arrives as 2 and gets the first colored circle.
     */
    public void bindOther(POARankItem item, int position) {
      nameView.setText(item.getName());
      valueView.setText(item.getRate() + "%");
      rankIcon.setText(position + "");
      // Both circle dimensions use the 20dp size in pixels.
      int size = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_20DP);
      int color = 0;
      // Ranks 2 and 3 get white text on a solid circle, using the same color at both gradient
      // ends. All other ranks get dark text with the background cleared, so a recycled row loses
      // any earlier circle.
      switch (position) {
        case 2:
          color = context.getResources().getColor(R.color.color_f15d1c);
          rankIcon.setTextColor(context.getResources().getColor(R.color.color_ffffff));
          rankIcon.setBackground(
              ShapeUtils.createCircleGradientDrawable(size, size, new int[]{color, color},
                  GradientDrawable.Orientation.LEFT_RIGHT));
          break;
        case 3:
          color = context.getResources().getColor(R.color.color_fdaa57);
          rankIcon.setTextColor(context.getResources().getColor(R.color.color_ffffff));
          rankIcon.setBackground(
              ShapeUtils.createCircleGradientDrawable(size, size, new int[]{color, color},
                  GradientDrawable.Orientation.LEFT_RIGHT));
          break;
        default:
          rankIcon.setTextColor(context.getResources().getColor(R.color.color_333333));
          rankIcon.setBackground(null);
          break;
      }
    }
  }
}
