/*
 * Renders the header of a special-topic list: a top area that is an image, a slide carousel or a
 * playing video, plus a title, a summary, a grid of tag categories and a detail bottom bar fed
 * with share data. Callers construct it, then call bindData, which stores the entity and item,
 * wires the callback and redraws the top area. The category and video methods read the entity that
 * bindData stored, so they need bindData first; setCategoryList and the video methods simply
 * return while it is null. The category adapter and its selection list persist across binds.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.news.ui.adapters.SpecialCategoryAdapter;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.drabetro.cloud.utils.ScreenSizeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.player.R;

import java.util.ArrayList;
import java.util.List;

public class SpecialHeaderView extends FrameLayout {

    protected RelativeLayout topContent;
    protected ImageView topImageView;
    protected TextView summaryView;
    protected LinearLayout categoryLayout;
    protected GridView categoryGridView;

    private TextView titleView;
    /**
     * Non-null only while a video top area exists; updateTopArea creates it and destroys it.
     */
    private DetailIjkVideoView videoView;
    private SpecialCategoryAdapter categoryAdapter;
    private SlideNewsEntity slideNewsEntity;
    private SpecialItemListEntity itemListEntity;
    /**
     * Stream of the current video player. An unchanged stream lets updateTopArea keep the running
     * player, and the value is cleared whenever an image or slide top destroys that player.
     */
    private String streamUrl = "";
    /**
     * Supplied by the callback on every bindData and attached to topContent only for a slide top
     * area.
     */
    private BaseSlideNewsView slideNewsView;
    private NewItem newItem;
    private OldNewsDetailBottomView bottomView;

    public SpecialHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(com.cj.yun.yunxi.R.layout.special_listview_header, this);

        topContent = findViewById(com.cj.yun.yunxi.R.id.top_content);
        topImageView = findViewById(com.cj.yun.yunxi.R.id.top_imageview);
        // The top image spans the width and is a third of the screen width tall, e.g. 360 px on a
        // 1080 px wide screen.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topImageView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenSizeUtils.getScreenWidth(context) / 3;
        topImageView.setLayoutParams(layoutParams);
        titleView = findViewById(com.cj.yun.yunxi.R.id.special_title);
        summaryView = findViewById(com.cj.yun.yunxi.R.id.top_summary);
        summaryView.setBackground(ShapeUtils.createRectangleGradientDrawable(context.getResources().getDimension(R.dimen.DIMEN_4DP), ContextCompat.getColor(context, com.cj.yun.yunxi.R.color.color_fafafa)));
        categoryLayout = findViewById(com.cj.yun.yunxi.R.id.category_layout);
        categoryGridView = findViewById(com.cj.yun.yunxi.R.id.category_gridview);
        // A transparent selector removes the grid's default press highlight, leaving the look of
        // selected cells to the adapter.
        categoryGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        categoryAdapter = new SpecialCategoryAdapter(context);
        categoryGridView.setAdapter(categoryAdapter);

        // Runs before any bindData, so the newItem field is still null here; bindData later hands
        // the real item over through openNewsDetail.
        initBottomView();
    }

    /**
     * Feeds the bottom bar with a detail entity built from the special's fields, using the picture
     * URL as both thumbnail and share image. The context must be an Activity, because its window's
     * decor view is passed on. newItem must already be set, which bindData does before calling
     * this.
     */
    private void openNewsDetail(String contentId, String title, String urlLink, String des, String picUrl) {
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.setTitle(title);
        entity.setContentid(contentId);
        entity.setShare_url(urlLink);
        entity.setSummary(des);
        entity.setShare_image(picUrl);
        entity.setThumb(picUrl);
        bottomView.setNewItem(newItem);
        bottomView.bindNewsDetail(null, entity, ((Activity) getContext()).getWindow().getDecorView());
    }

    /**
     * Copies each tag's text in order into a new mutable list, which setCategoryList relies on
     * when it appends its more entry.
     */
    private List<String> extractTags(List<SpecialItemListEntity.TagListEntity> list) {
        List<String> categoryList = new ArrayList<>();
        for (SpecialItemListEntity.TagListEntity tagListEntity : list) {
            categoryList.add(tagListEntity.getTag());
        }
        return categoryList;
    }

    private void initBottomView() {
        bottomView = new OldNewsDetailBottomView(getContext());
        bottomView.initNewItem(newItem);
        bottomView.init();
    }

    private void updateTopArea() {
        // A missing top area hides the whole header and skips both the title and the top content
        // updates.
        SpecialItemListEntity.Toparea topareaEntity = itemListEntity.getToparea();
        if (topareaEntity == null) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(itemListEntity.getTitle())) {
            titleView.setText(itemListEntity.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }

        // An image or slide top area replaces an earlier video, so that player is destroyed and
        // its stream stops.
        if ((topareaEntity.getToptype() == 1 || topareaEntity.getToptype() == 2) && videoView != null) {
            videoView.onDestroy(true);
            videoView = null;
            streamUrl = "";
        }
        // Top type 1 shows a single thumbnail, 2 a slide carousel and 3 a video stream; any other
        // value leaves the top content as it was.
        switch (topareaEntity.getToptype()) {
            case 1:
                topImageView.setVisibility(VISIBLE);
                topContent.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(topareaEntity.getThumb(), topImageView, ImageOptionsUtils.getListOptions(3));
                break;
            case 2:
                // The carousel view is re-added each time because bindData creates a new one from
                // the callback.
                topContent.removeAllViews();
                topContent.addView(slideNewsView);
                topContent.setVisibility(View.VISIBLE);
                topImageView.setVisibility(View.GONE);
                // The built entity is kept for getSlideNewsEntity and combines the list's query
                // time with the top area's thumbs and their total.
                slideNewsEntity = new SlideNewsEntity();
                slideNewsEntity.setQtime(itemListEntity.getQtime());
                slideNewsEntity.setLists(topareaEntity.getThumbs());
                slideNewsEntity.setTotal(topareaEntity.getThumbstotal());
                slideNewsView.bindData(slideNewsEntity);
                break;
            case 3:
                // The same stream keeps the existing player running and returns before any view is
                // touched. Because streamUrl is cleared whenever an image or slide replaced the
                // player, a later video top rebuilds the player.
                if (streamUrl.equals(topareaEntity.getStream())) {
                    return;
                }
                streamUrl = topareaEntity.getStream();
                topContent.removeAllViews();
                if (videoView != null) {
                    videoView.onDestroy(true);
                }
                // The fresh player has its full-screen button hidden and a transparent top bar,
                // and it starts straight away through the start-button handler.
                videoView = new DetailIjkVideoView(getContext());
                videoView.findView(videoView.getFullScreenBtnId()).setVisibility(View.GONE);
                videoView.findView(videoView.getTopLayoutId()).setBackgroundColor(Color.TRANSPARENT);
                videoView.setVideoPath(streamUrl);
                int width = ScreenSizeUtils.getScreenWidth(getContext());
                // 16:9 height in integer pixels, e.g. a 1080 px width gives 9720 / 16 = 607.
                int height = (width * 9) / 16;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                topContent.setVisibility(VISIBLE);
                topContent.addView(videoView, params);
                videoView.handleStartBtnClick();
                break;
        }
    }

    public void bindData(SpecialItemListEntity entity, NewItem newItem, final SpecialHeaderCallback callback) {
        // The callback is required: it supplies the carousel view and receives carousel touches
        // and category clicks.
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        this.itemListEntity = entity;
        this.newItem = newItem;
        //描述
        if (!TextUtils.isEmpty(entity.getDesc())) {
            summaryView.setVisibility(VISIBLE);
            summaryView.setText(entity.getDesc());
        }
        //Tag数据
        int type = entity.getType();
        // Type 1 shows the category area and type 2 hides it; any other type leaves its visibility
        // unchanged.
        if (type == 1) {
            categoryLayout.setVisibility(VISIBLE);
        } else if (type == 2) {
            categoryLayout.setVisibility(GONE);
        }

        // The carousel view must exist before updateTopArea runs, because a slide top attaches it.
        slideNewsView = callback.createSlideNewsView();
        slideNewsView.setSingleTouchListener(new SingleTouchListener() {
            @Override
            public void onSingleTouch(int position) {
                callback.onSingleTouch(position);
            }
        });

        categoryAdapter.setOnCategoryClickListener(new SpecialCategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onClick(int position) {
                callback.onCategoryClick(position);
            }
        });
        updateTopArea();

        // The bottom bar is bound last so that it receives the newItem stored above.
        openNewsDetail(entity.getContentid(), entity.getTitle(), entity.getLink(), entity.getDesc(), entity.getThumb());
    }

    /**
     * True when the adapter holds as many entries as the entity has tags. A truncated grid holds 8
     * entries, so this is false whenever there are more than 8 tags and the list was cut.
     */
    public boolean isAllCategoriesShown() {
        return categoryAdapter.getCategoryList().size() == itemListEntity.getList().size();
    }

    /**
     * Position 7 is where the truncated grid puts its more entry: with 12 tags, positions 0 to 6
     * are tags and 7 is more.
     */
    public boolean shouldShowMore(int position) {
        return itemListEntity.getList().size() > 8 && position == 7 && !isAllCategoriesShown();
    }

    public SlideNewsEntity getSlideNewsEntity() {
        return slideNewsEntity;
    }

    public void pauseVideo() {
        // Acts only when a player exists and the current top area is a video.
        if (videoView == null || itemListEntity == null
                || itemListEntity.getToparea() == null || itemListEntity.getToparea().getToptype() != 3) {
            return;
        }

        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void resumeVideo() {
        if (videoView == null || itemListEntity == null
                || itemListEntity.getToparea() == null || itemListEntity.getToparea().getToptype() != 3) {
            return;
        }

        // Restarts playback through the start-button handler unless the player is buffering,
        // playing, completed or in error.
        if (videoView.getCurrentState() != DetailIjkVideoView.STATE_BUFFERING
                && videoView.getCurrentState() != DetailIjkVideoView.STATE_PLAYING
                && videoView.getCurrentState() != DetailIjkVideoView.STATE_COMPLETED
                && videoView.getCurrentState() != DetailIjkVideoView.STATE_ERROR) {
            videoView.handleStartBtnClick();
        }
    }

    public void releaseBottomView() {
        bottomView.release();
    }

    /**
     * Marks only the given index as selected, and an index outside the list clears every
     * selection. The list belongs to the adapter, so the change shows after notifyDataSetChanged.
     */
    public void selectCategory(int index) {
        List<Boolean> selectList = categoryAdapter.getSelectedList();
        int size = selectList.size();
        for (int i = 0; i < size; i++) {
            if (i == index) {
                selectList.set(i, true);
            } else {
                selectList.set(i, false);
            }
        }

        categoryAdapter.notifyDataSetChanged();
    }

    public void setCategoryList(List<String> categoryList) {
        categoryAdapter.setCategoryList(categoryList);
    }

    /**
     * Sizes the grid for four columns by rounding the row count up. For example, 9 entries give 2
     * full rows plus 1 for the remainder, so the grid is 3 rows of the 47dp dimension tall.
     */
    public void setGridViewHeight(int dataCount) {
        int column = 4;
        int mod = dataCount % column;
        int rows = dataCount / column;
        if (mod != 0) {
            rows += 1;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) categoryGridView.getLayoutParams();
        params.height = rows * getResources().getDimensionPixelSize(R.dimen.DIMEN_47DP);
        categoryGridView.setLayoutParams(params);
    }

    /**
     * Fills the category grid from the entity's tags, but only for type 1 with a non-empty list.
     * The selection list is seeded once with the first tag selected, and later calls keep it as it
     * is.
     */
    public void setCategoryList(boolean all) {
        if (itemListEntity == null || itemListEntity.getList() == null || itemListEntity.getList().size() == 0) {
            return;
        }

        if (itemListEntity.getType() != 1) {
            return;
        }

        List<String> tagList = extractTags(itemListEntity.getList());
        List<Boolean> selectList = categoryAdapter.getSelectedList();
        if (selectList.size() == 0) {
            int count = tagList.size();
            for (int i = 0; i < count; i++) {
                if (i == 0) {
                    selectList.add(true);
                } else {
                    selectList.add(false);
                }
            }
        }

        // Unless all is true, more than 8 tags are cut to the first 7 plus a more label. For
        // example, 12 tags give 8 entries with more at position 7, while exactly 8 tags are shown
        // unchanged.
        if (!all && tagList.size() > 8) {
            // Adding to the sublist writes through into the mutable list from extractTags.
            tagList = tagList.subList(0, 7);
            tagList.add(getResources().getString(com.cj.yun.yunxi.R.string.more));
        }
        categoryAdapter.setCategoryList(tagList);
    }

    /**
     * Host hooks: createSlideNewsView is called once per bindData, and the other two relay
     * carousel touches and category clicks with their positions.
     */
    public interface SpecialHeaderCallback {

        BaseSlideNewsView createSlideNewsView();

        void onSingleTouch(int index);

        void onCategoryClick(int position);
    }
}
