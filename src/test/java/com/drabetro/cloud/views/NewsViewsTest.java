/*
 * Exercises several news views inside a plain FragmentActivity, which is set up before each test
 * and paused after it. The test class is itself the SpecialHeaderView callback: it hands the
 * header a slide view and records the last touched slide and the last clicked category. bind()
 * turns topic JSON into an entity with Gson and binds it to a single header, which is reused until
 * a test sets the field to null. Other tests cover taps on ThirdNavigationIndicator, and the rows
 * of TwentyFourHotNewsView, its expanding and its detaching from the activity lifecycle.
 */
package com.drabetro.cloud.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The news views, each in an Activity as its screen holds it. */
@RunWith(RobolectricTestRunner.class)
public class NewsViewsTest implements SpecialHeaderView.SpecialHeaderCallback {

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private SpecialHeaderView header;
    /**
     * Stays -1 until the header reports a touch, so a later 0 proves that the first slide was
     * touched.
     */
    private int touched = -1;
    private int category = -1;
    /**
     * Read once per test; the selected tag's text color is compared against it.
     */
    private int theme;

    /**
     * The topTypeBranches test finds this view as the first child of the header's topContent.
     */
    public BaseSlideNewsView createSlideNewsView() {
        return new BaseSlideNewsView(activity);
    }

    public void onSingleTouch(int index) {
        touched = index;
    }

    public void onCategoryClick(int position) {
        category = position;
    }

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        theme = ActivityUtils.getThemeColor(activity);
    }

    @After
    public void tearDown() {
        controller.pause();
    }

    /** Binds a topic (top area JSON, type, tag count) to the header in the activity. */
    private void bind(String toparea, int type, int tags) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < tags; i++) {
            // Each tag is a lenient JSON object literal, so with three tags the list prints as
            // [{tag:t0}, {tag:t1}, {tag:t2}] and drops into the topic JSON unchanged.
            list.add("{tag:t" + i + "}");
        }
        // Gson parses leniently here, so the unquoted keys and values are accepted; toparea is
        // spliced in raw, so passing "null" gives a null top area.
        SpecialItemListEntity entity = new Gson().fromJson("{title:专题,desc:摘要,link:'http://n/9',type:" + type
                + ",toparea:" + toparea + ",list:" + list + "}", SpecialItemListEntity.class);
        // The header is created and set as the content only once, so later binds in a test go to
        // the same view.
        if (header == null) {
            header = new SpecialHeaderView(activity, null);
            activity.setContentView(header);
        }
        header.bindData(entity, null, this);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Asks the adapter for a new row view with no parent, so the color shows the adapter's current
     * selection rather than that of a laid-out child.
     */
    private int textColor(int position) {
        return ((TextView) header.categoryGridView.getAdapter().getView(position, null, null)).getCurrentTextColor();
    }

    @Test
    public void specialHeaderShowsTopicTagsAndShares() {
        bind("{toptype:1,thumb:'http://n/t.png'}", 1, 3);
        header.setCategoryList(false);
        assertEquals("专题", text(header.findViewById(R.id.special_title)));
        assertEquals("摘要", text(header.summaryView));
        assertEquals(View.VISIBLE, header.topImageView.getVisibility());
        // With toptype 1 and a thumb, the top image is a third of the display width tall; for
        // example, 1080 pixels wide gives 360.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 3, header.topImageView.getLayoutParams().height);
        assertEquals(View.VISIBLE, header.categoryLayout.getVisibility());
        assertEquals(theme, textColor(0));
        // Clicking the view for position 2 must reach onCategoryClick with 2.
        header.categoryGridView.getAdapter().getView(2, null, header.categoryGridView).performClick();
        assertEquals(2, category);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The header adds a share bar as the second child of the content frame; clicking its first
        // child starts a chooser whose wrapped intent carries the title and the link.
        ViewGroup bar = (ViewGroup) content.getChildAt(1);
        bar.getChildAt(0).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("专题 http://n/9", send.getStringExtra(Intent.EXTRA_TEXT));
        // Releasing the bottom view must take the bar out of the content frame.
        header.releaseBottomView();
        assertNull(bar.getParent());
    }

    @Test
    public void tagGridCollapsesPastEightTags() {
        bind("{toptype:1}", 1, 12);
        header.setCategoryList(false);
        ListAdapter tags = header.categoryGridView.getAdapter();
        // With 12 tags and the list collapsed, the grid shows 8 cells: seven tags, then a "more"
        // cell at position 7.
        assertEquals(8, tags.getCount());
        assertEquals("更多", tags.getItem(7));
        assertTrue(header.shouldShowMore(7));
        assertFalse(header.shouldShowMore(6));
        // Selecting tag 3 moves the theme color from tag 0 to tag 3, and the selection must
        // survive expanding the list.
        header.selectCategory(3);
        assertEquals(theme, textColor(3));
        assertTrue(textColor(0) != theme);
        header.setCategoryList(true);
        // The same adapter object now reports all 12 tags, so setCategoryList changes that
        // adapter's data in place.
        assertEquals(12, tags.getCount());
        assertFalse(header.shouldShowMore(7));
        assertEquals(theme, textColor(3));
        // Nine items give three rows, so the grid is three times the 47dp row height.
        header.setGridViewHeight(9);
        assertEquals(3 * activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_47DP),
                header.categoryGridView.getLayoutParams().height);

        // Clearing the field makes bind() build a new header; with exactly 8 tags, no "more" cell
        // replaces the last one.
        header = null;
        bind("{toptype:1}", 1, 8);
        header.setCategoryList(false);
        assertEquals(8, header.categoryGridView.getAdapter().getCount());
        assertFalse(header.shouldShowMore(7));
    }

    @Test
    public void topTypeBranches() {
        bind("{toptype:2,thumbs:[{title:'甲'},{title:'乙'}]}", 2, 3);
        // With toptype 2, the header puts the slide view into topContent and hides both the top
        // image and the tag area.
        BaseSlideNewsView slides = (BaseSlideNewsView) header.topContent.getChildAt(0);
        assertEquals(View.GONE, header.topImageView.getVisibility());
        assertEquals(View.GONE, header.categoryLayout.getVisibility());
        // The caption is the current slide's title, followed by its place out of the total: 1 of
        // 2.
        assertEquals("甲  1/2", text(slides.getChildAt(1)));
        slides.performClick();
        assertEquals(0, touched);

        // Registers a 60-second media with no preparation delay for the stream URL, so that
        // Robolectric's shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://n/v"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        bind("{toptype:3,stream:'http://n/v'}", 1, 0);
        DetailIjkVideoView video = (DetailIjkVideoView) header.topContent.getChildAt(0);
        // The video is 16:9 with integer division; for example, a width of 1080 gives a height of
        // 9720 / 16 = 607.
        assertEquals(video.getLayoutParams().width * 9 / 16, video.getLayoutParams().height);
        assertEquals(DetailIjkVideoView.STATE_PREPARING, video.getCurrentState());
        // Running the main looper lets the queued preparation finish, after which the view is
        // playing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isPlaying());
        // Binding the same stream again must keep the same video view, and keep it playing.
        bind("{toptype:3,stream:'http://n/v'}", 1, 0);
        assertSame(video, header.topContent.getChildAt(0));
        assertTrue(video.isPlaying());
        header.pauseVideo();
        assertEquals(DetailIjkVideoView.STATE_PAUSED, video.getCurrentState());
        header.resumeVideo();
        assertTrue(video.isPlaying());

        // A null top area hides the whole header.
        bind("null", 1, 0);
        assertEquals(View.GONE, header.getVisibility());
    }

    @Test
    public void thirdNavigationHighlightsOrOpensLink() {
        ThirdNavigationIndicator nav = new ThirdNavigationIndicator(activity, null);
        activity.setContentView(nav);
        List<Integer> taps = new ArrayList<>();
        nav.setItems(Arrays.asList(new Gson().fromJson(
                "[{name:news},{name:link,url:'http://n/link'}]", MenuChildEntity[].class)), taps::add);
        ViewGroup chips = (ViewGroup) nav.getChildAt(0);
        TextView first = (TextView) chips.getChildAt(0);
        // A tap on an item without a url reports its index to the listener and turns its text
        // white.
        first.performClick();
        assertEquals(Arrays.asList(0), taps);
        assertEquals(Color.WHITE, first.getCurrentTextColor());

        // A tap on an item with a url starts a VIEW intent for that url, does not call the
        // listener, and leaves the highlight on the first chip.
        chips.getChildAt(1).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://n/link", link.getDataString());
        assertEquals(Arrays.asList(0), taps);
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        assertTrue(((TextView) chips.getChildAt(1)).getCurrentTextColor() != Color.WHITE);
    }

    /**
     * Measures and lays out the list at 1920 by 1920 pixels so that the RecyclerView creates its
     * children, then reads each child as a TextView; only rows that fit into that size are
     * returned.
     */
    private List<String> rows(RecyclerView rv) {
        int spec = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        rv.layout(0, 0, 1920, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(text(rv.getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void hotNewsRowsExpandAndOpenDetail() {
        TwentyFourHotNewsView hot = new TwentyFourHotNewsView(activity);
        activity.setContentView(hot);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            items.add("{title:n" + i + "}");
        }
        hot.setData(new Gson().fromJson("{title:hot,lists:" + items + "}", NewItem.class));
        assertEquals("hot", text(hot.findViewById(R.id.module_header)));
        RecyclerView rv = hot.findViewById(R.id.hot_news_recyclerview);
        List<String> collapsed = rows(rv);
        // Collapsed, the ten items show as 11 rows, the last repeating the first; tapping that
        // extra row opens position 0.
        assertEquals(11, collapsed.size());
        // Rows are numbered from one with two digits, so n0 is "01" and n9 is "10".
        assertEquals("01  n0", collapsed.get(0));
        assertEquals(Arrays.asList("09  n8", "10  n9", "01  n0"), collapsed.subList(8, 11));
        rv.getChildAt(10).performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));

        // Expanding changes the label and leaves exactly the ten item rows.
        hot.findViewById(R.id.expand_news_layout).performClick();
        TextView label = hot.findViewById(R.id.expand_news);
        assertEquals("点击收起", text(label));
        assertEquals(10, rows(rv).size());
        rv.getChildAt(4).performClick();
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));

        // An empty list leaves the ten rows already on screen in place.
        hot.setData(new Gson().fromJson("{title:none,lists:[]}", NewItem.class));
        assertEquals(10, rows(rv).size());
        // a tap still opens the rows shown
        rv.getChildAt(4).performClick();
        assertEquals(10, ((List<?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("list")).size());
        hot.findViewById(R.id.expand_news_layout).performClick();
        assertEquals("点击展开", text(label));

        // once detached, the view no longer follows the activity's pause and resume
        LifecycleRegistry lifecycle = (LifecycleRegistry) activity.getLifecycle();
        // Counted just before the swap, so a drop of exactly one shows that this view held a
        // single lifecycle observer.
        int observers = lifecycle.getObserverCount();
        activity.setContentView(new View(activity));
        assertEquals(observers - 1, lifecycle.getObserverCount());
    }
}
