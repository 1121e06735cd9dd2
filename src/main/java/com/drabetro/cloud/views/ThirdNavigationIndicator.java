/*
 * Builds a horizontally scrolling row of rounded text chips from menu children and highlights the
 * tapped chip in the theme colour. setItems rebuilds the row and wires each chip's click. A click
 * first lets ActivityUtils open the menu directly; otherwise it highlights the chip and reports
 * its index. highlightItem recolours the chips by their position in the container.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.zt.player.R;

import java.util.List;

/**
 * 三级栏目顶部导航
 */
public class ThirdNavigationIndicator extends HorizontalScrollView {

    /**
     * Holds only the chips added by setItems, in list order, and highlightItem relies on each
     * child being such a TextView.
     */
    private LinearLayout itemContainer;

    public ThirdNavigationIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThirdNavigationIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setHorizontalScrollBarEnabled(false);
        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        itemContainer.setGravity(Gravity.CENTER_VERTICAL);
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
        itemContainer.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        addView(itemContainer, new FrameLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * highlightItem later recolours the background after casting it to GradientDrawable, so
     * ShapeUtils must return one. The text size is set in raw pixels taken from the 14dp
     * dimension.
     */
    private TextView createItemView(MenuChildEntity menuEntity) {
        TextView textView = new TextView(getContext());
        int backgroundColor = getResources().getColor(com.cj.yun.yunxi.R.color.color_f8f9fb);
        int radius = getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
        Drawable drawable = ShapeUtils.createRectangleGradientDrawable(radius, backgroundColor);
        textView.setBackground(drawable);
        textView.setTextColor(getResources().getColor(com.cj.yun.yunxi.R.color.color_909090));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.DIMEN_14DP));
        textView.setText(menuEntity.getName());
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * 设置三级栏目标题
     */
    public void setItems(List<MenuChildEntity> list, ItemClickListener itemClickListener) {
        // The row is rebuilt from scratch, and no chip is highlighted until a click or a
        // highlightItem call.
        itemContainer.removeAllViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            TextView textView = createItemView(list.get(i));
            // Each listener keeps its own copy of the loop index for the lambda.
            int index = i;
            textView.setOnClickListener(v -> {
                MenuEntity menuEntity = new MenuEntity(list.get(index));
                // When the menu opens directly, the chip is not highlighted and the listener is
                // not told.
                if (ActivityUtils.openMenuDirectly(getContext(), menuEntity)) {
                    return;
                }
                highlightItem(index);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 15dp gap follows every chip except the last, so the row ends at the container
            // padding.
            if (i != size - 1) {
                layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
            }
            textView.setLayoutParams(layoutParams);
            itemContainer.addView(textView);
        }
    }

    @FunctionalInterface
    public interface ItemClickListener {
        void onItemClick(int index);
    }

    /**
     * Only the chip at index gets the theme colour with white text, and all the others return to
     * the default look; an index outside the row resets them all. Setting two equal colours gives
     * the gradient a solid fill.
     */
    public void highlightItem(int index) {
        int size = itemContainer.getChildCount();
        int themeColor = ActivityUtils.getThemeColor(getContext());
        int backgroundColor = getResources().getColor(com.cj.yun.yunxi.R.color.color_f8f9fb);
        int textColor = getResources().getColor(com.cj.yun.yunxi.R.color.color_909090);
        for (int i = 0; i < size; i++) {
            TextView tvItem = (TextView) itemContainer.getChildAt(i);
            GradientDrawable drawable = (GradientDrawable) tvItem.getBackground();
            if (i == index) {
                drawable.setColors(new int[]{themeColor, themeColor});
                tvItem.setTextColor(Color.WHITE);
            } else {
                drawable.setColors(new int[]{backgroundColor, backgroundColor});
                tvItem.setTextColor(textColor);
            }
        }
    }
}
