/*
 * Shows a 24-hour hot news list that auto-scrolls one item at a time and loops, with a toggle that
 * expands it into a static full list. setData stores the item, numbers its children and builds the
 * adapter. A Timer fires AutoScrollTask off the main thread, the task posts scrollToNext to the
 * view, and the idle scroll listener jumps back to the top when the appended copy of the first
 * item is reached. Timers stop on expand, detach and lifecycle pause, and restart on collapse,
 * attach and resume.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import app.news.ui.adapters.BaseRecyclerAdapter;
import app.news.ui.adapters.HotNewsAdapter;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ScrollSpeedLinearLayoutManger;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 24小时热点资讯
 */
@NBSInstrumented
public class TwentyFourHotNewsView extends RelativeLayout implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private ModuleHeaderView headerView;
    private View expandLayout;
    private TextView expandText;
    private ImageView expandIcon;
    private HotNewsAdapter adapter;
    private View bottomLine;
    private boolean expanded = false;
    /**
     * Target adapter position of the auto scroll. It only grows, and the idle listener or setData
     * resets it to 0.
     */
    private int currentPosition = 0;
    /**
     * A cancelled Timer cannot be reused, so startAutoScroll creates a new timer and task each
     * time.
     */
    private Timer timer;
    private TimerTask scrollTask;
    private NewItem newItem;
    private LifecycleObserver lifecycleObserver;

    public TwentyFourHotNewsView(Context context) {
        this(context, null);
    }

    public TwentyFourHotNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwentyFourHotNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Stops both the timer and its pending task; the fields keep the cancelled objects until the
     * next start.
     */
    private void cancelTimers() {
        if (timer != null) {
            timer.cancel();
        }
        if (scrollTask != null) {
            scrollTask.cancel();
        }
    }

    /**
     * Gives each item a two-digit rank starting at 1, e.g. index 0 becomes 01, index 8 becomes 09
     * and index 9 becomes 10.
     */
    private void numberItems() {
        int count = newItem.getLists().size();
        List<NewItem> list = newItem.getLists();
        for (int i = 0; i < count; i++) {
            NewItem item = list.get(i);
            item.id = (i < 9 ? "0" : "") + (i + 1);
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_24_hot_news_layout, this);
        headerView = findViewById(R.id.module_header);
        bottomLine = findViewById(R.id.bottom_line);
        recyclerView = findViewById(R.id.hot_news_recyclerview);
        recyclerView.setLayoutManager(new ScrollSpeedLinearLayoutManger(context));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the smooth scroll stops on the last entry, which in collapsed mode is the
                // copy of the first item, the list jumps to position 0 without animation, so the
                // loop looks continuous. For example, 5 items make 6 entries, and after position 5
                // is reached the list shows position 0 and counting restarts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0) {
                    if (currentPosition == adapter.getItemCount() - 1) {
                        recyclerView.scrollToPosition(0);
                        currentPosition = 0;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        expandLayout = findViewById(R.id.expand_news_layout);
        expandLayout.setOnClickListener(this);
        expandText = findViewById(R.id.expand_news);
        expandIcon = findViewById(R.id.expand_icon);

        // Lifecycle pause/resume handling exists only when the context is a FragmentActivity, and
        // only while the view is attached. Otherwise, only attach and detach start and stop the
        // scroll.
        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            fragmentActivity.getLifecycle().addObserver(lifecycleObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                public void onPause() {
                    cancelTimers();
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume() {
                    // An expanded list stays still after resume.
                    if (expanded) {
                        return;
                    }
                    startAutoScroll();
                }
            });
        }
    }

    private boolean isDataEmpty() {
        return newItem == null
                || newItem.getLists() == null
                || newItem.getLists().size() == 0;
    }

    /**
     * Builds a new adapter for the current mode, and empty data leaves the previous adapter in
     * place. The expanded list holds each item once, in order.
     */
    private void setupAdapter() {
        if (isDataEmpty()) {
            return;
        }
        List<NewItem> list = new LinkedList<>();
        if (!expanded) {
            // Append the first item again so the auto scroll can loop back seamlessly
            list.addAll(newItem.getLists());
            list.add(newItem.getLists().get(0));
        } else {
            int size = newItem.getLists().size();
            for (int i = 0; i < size; i++) {
                list.add(newItem.getLists().get(i));
            }
        }

        adapter = new HotNewsAdapter(getContext(), recyclerView, expanded, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void scrollToNext() {
        // The task calls this on the timer thread, so the position change and the scroll are
        // posted to the main thread. Once the position passes the last entry nothing scrolls; the
        // idle listener normally resets it before that.
        post(new Runnable() {
            @Override
            public void run() {
                currentPosition++;
                if (currentPosition >= adapter.getItemCount()) {
                    return;
                }
                recyclerView.smoothScrollToPosition(currentPosition);
            }
        });
    }

    private void startAutoScroll() {
        if (isDataEmpty()) {
            return;
        }
        cancelTimers();
        timer = new Timer();
        scrollTask = new AutoScrollTask(this);
        // The first step comes 2 seconds after start, then one every 4 seconds.
        timer.schedule(scrollTask, 2000, 4000);
    }

    private void updateExpandState() {
        if (expanded) {
            expandText.setText(R.string.click_to_collapse);
            expandIcon.setImageResource(R.drawable.icon_24_collapse);
        } else {
            expandText.setText(R.string.click_to_expand);
            expandIcon.setImageResource(R.drawable.icon_24_expand);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the detail screen with the full child list, using the tapped position as the start
        // index.
        ActivityUtils.startNewsDetailActivity(getContext(), position, newItem.getLists());
    }

    /**
     * Empty data is dropped, so the header, the list and the items a tap opens keep their previous
     * content. Otherwise this resets the scroll to the top and renumbers the items.
     */
    public void setData(NewItem newItem) {
        NewItem previous = this.newItem;
        this.newItem = newItem;
        if (isDataEmpty()) {
            this.newItem = previous;
            return;
        }
        headerView.bindData(newItem);
        bottomLine.setVisibility(newItem.isBottomVisible() ? View.VISIBLE : View.GONE);
        // The position is reset before the adapter is rebuilt, so scrolling restarts from the
        // first item.
        currentPosition = 0;
        numberItems();
        setupAdapter();
        recyclerView.setAdapter(adapter);
        // Only collapsed mode scrolls; startAutoScroll cancels any running timer first, so
        // repeated calls leave a single timer.
        if (!expanded) {
            startAutoScroll();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifecycleObserver != null) {
            ((FragmentActivity) getContext()).getLifecycle().addObserver(lifecycleObserver);
        }
        if (!expanded) {
            startAutoScroll();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.expand_news_layout) {
            // Expanding stops the scroll and shows the full list. Collapsing goes through setData
            // with the same item, which renumbers the items, rebuilds the looped list and restarts
            // the scroll from the top.
            expanded = !expanded;
            updateExpandState();
            if (expanded) {
                cancelTimers();
                setupAdapter();
            } else {
                setData(newItem);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifecycleObserver != null) {
            ((FragmentActivity) getContext()).getLifecycle().removeObserver(lifecycleObserver);
        }
        // Without this the timer thread would keep posting scroll steps after the view is gone.
        cancelTimers();
    }

    /**
     * The task holds the view only weakly, so a scheduled timer does not keep a dropped view
     * alive, and once the view is collected the task does nothing.
     */
    private static class AutoScrollTask extends TimerTask {

        private WeakReference<TwentyFourHotNewsView> viewRef;

        private AutoScrollTask(TwentyFourHotNewsView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            TwentyFourHotNewsView view = viewRef.get();
            if (view != null) {
                view.scrollToNext();
            }
        }
    }
}
