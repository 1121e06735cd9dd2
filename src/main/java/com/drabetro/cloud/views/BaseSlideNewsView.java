package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Slide news: one slide at a time, its image with its title and "index/count" over it, 16:9 at
 * full width. A horizontal fling shows the next or previous slide (wrapping round); a tap reports
 * the current slide's index to the SingleTouchListener.
 */
public class BaseSlideNewsView extends FrameLayout {

    private ImageView imageView;
    private TextView titleView;
    private TextView indexView;
    private GestureDetector gestureDetector;
    private SingleTouchListener singleTouchListener;
    private List<NewItem> slides;
    private int currentIndex;

    public BaseSlideNewsView(Context context) {
        this(context, null);
    }

    public BaseSlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_base_slide_news, this);
        imageView = findViewById(R.id.slide_image);
        titleView = findViewById(R.id.slide_title);
        indexView = findViewById(R.id.slide_index);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                showSlide(velocityX < 0 ? currentIndex + 1 : currentIndex - 1);
                return true;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleTouchListener != null && slides != null && !slides.isEmpty()) {
                    singleTouchListener.onSingleTouch(currentIndex);
                }
            }
        });
    }

    public void setSingleTouchListener(SingleTouchListener listener) {
        this.singleTouchListener = listener;
    }

    /** Shows the first slide of the entity; no slides leave the view empty. */
    public void bindData(SlideNewsEntity entity) {
        slides = entity != null ? entity.getLists() : null;
        currentIndex = 0;
        if (slides == null || slides.isEmpty()) {
            imageView.setImageDrawable(null);
            titleView.setText("");
            indexView.setText("");
            return;
        }
        showSlide(0);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private void showSlide(int index) {
        if (slides == null || slides.isEmpty()) {
            return;
        }
        int count = slides.size();
        currentIndex = (index % count + count) % count;
        NewItem item = slides.get(currentIndex);
        titleView.setText(item.getTitle());
        indexView.setText((currentIndex + 1) + "/" + count);
        ImageLoader.getInstance().displayImage(item.getThumb(), imageView, ImageOptionsUtils.getListOptions(3));
    }

    /** A fling consumes the gesture, so it does not count as a tap. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            setPressed(false);
            cancelLongPress();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
    }
}
