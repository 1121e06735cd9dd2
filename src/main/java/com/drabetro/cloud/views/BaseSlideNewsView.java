/*
 * The view keeps the bound slide list and a current index. bindData, and a fling through the
 * gesture detector, both go through showSlide, the only place that sets the index and redraws the
 * title and image. Each touch goes to the gesture detector first and reaches the normal click
 * handling only when the detector does not consume it.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Slide news, 16:9: one slide at a time, "title index/count" over its image. A horizontal fling
 * shows the next or previous slide; a tap reports the slide's index to the SingleTouchListener.
 */
public class BaseSlideNewsView extends FrameLayout {

    private final ImageView imageView;
    private final TextView titleView;
    private final GestureDetector gestureDetector;
    private SingleTouchListener singleTouchListener;
    private List<NewItem> slides;
    private int currentIndex;

    public BaseSlideNewsView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x66000000);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only flings that are more horizontal than vertical count; a steeper one returns
                // false and the touch falls through to normal handling.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A leftward fling (negative x velocity) moves forward and a rightward one moves
                // back; showSlide wraps an index that runs past either end.
                showSlide(velocityX < 0 ? currentIndex + 1 : currentIndex - 1);
                return true;
            }
        });
        setOnClickListener(v -> {
            // Nothing is reported before slides are bound or when the list is empty, since
            // currentIndex would then name no slide.
            if (singleTouchListener != null && slides != null && !slides.isEmpty()) {
                singleTouchListener.onSingleTouch(currentIndex);
            }
        });
    }

    public void setSingleTouchListener(SingleTouchListener listener) {
        this.singleTouchListener = listener;
    }

    public void bindData(SlideNewsEntity entity) {
        slides = entity.getLists();
        showSlide(0);
    }

    private void showSlide(int index) {
        if (slides == null || slides.isEmpty()) {
            return;
        }
        int count = slides.size();
        // Adding count before the modulo makes -1 wrap too: with 5 slides, -1 becomes 4 and 5
        // becomes 0. This holds for any index from -count up, which covers the one-step moves.
        currentIndex = (index + count) % count;
        NewItem item = slides.get(currentIndex);
        titleView.setText(item.getTitle() + "  " + (currentIndex + 1) + "/" + count);
        ImageLoader.getInstance().displayImage(item.getThumb(), imageView, ImageOptionsUtils.getListOptions(3));
    }

    /** A fling consumes the gesture, so it does not count as a tap. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            // Clears the pressed state and the pending long press that the normal handling started
            // on the down event, so a fling leaves no highlight and fires no click or long press.
            setPressed(false);
            cancelLongPress();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is always width × 9 / 16 in integer pixels, and the incoming height spec is
        // ignored: 1080 wide gives 607 high.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
    }
}
