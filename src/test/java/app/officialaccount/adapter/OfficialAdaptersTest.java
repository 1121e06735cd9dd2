/*
 * Drives the official-account adapters on a Robolectric activity. Each test builds entities from
 * short JSON with list, puts them in a ListView or vertical RecyclerView, lays that out at 1500 by
 * 1500 pixels with show, and compares the string from rows with the expected texts, image names,
 * visibility marks and colours. Taps are checked by clicking child views and recording what the
 * adapter's listener received. list, show, listView and rows are public static so other adapter
 * tests can reuse them.
 */
package app.officialaccount.adapter;

import static com.cj.yun.yunxi.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.politicalofficialaccount.entity.*;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;
import java.util.stream.*;

/** The official-account adapters in the lists their screens would use; the helpers serve the other adapter tests too. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAdaptersTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    public static <T> List<T> list(String json, Class<T[]> type) {
        // Arrays.asList gives a fixed-size list backed by the parsed array.
        return Arrays.asList(new Gson().fromJson(json, type));
    }

    /**
     * Attaching the list to the window and giving it an exact measure and layout makes it create
     * child views for the rows that fit. getChildAt then works without running the looper.
     */
    public static <V extends ViewGroup> V show(V list) {
        ((Activity) list.getContext()).setContentView(list);
        int size = View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1500, 1500);
        return list;
    }

    public static ListView listView(Activity activity, ListAdapter adapter) {
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        return show(list);
    }

    /**
     * A vertical LinearLayoutManager makes the children rows in order, like a ListView's.
     */
    private RecyclerView recycler(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        return show(list);
    }

    /** Per row ("/"), per view ("|"): "-" if hidden, else its text, image name or "+"; for a negative id its
     *  text colour and its background's (a shape's fill, else its border). */
    public static String rows(ViewGroup list, int... ids) {
        // Views are found by the absolute id, so -id reads the same view as id but in colour mode.
        // For example, ids (title, -title) on rows A and B give
        // "A|#d83a3a#ffffff/B|#333333#f5f5f5".
        return IntStream.range(0, list.getChildCount()).mapToObj(i -> Arrays.stream(ids)
                .mapToObj(id -> part(list.getChildAt(i).findViewById(Math.abs(id)), id < 0))
                .collect(Collectors.joining("|"))).collect(Collectors.joining("/"));
    }

    private static String part(View view, boolean colors) {
        Drawable bg = view.getBackground();
        // getColors is only non-null for a shape given a gradient fill; its first colour stands
        // for that fill.
        int[] fill = bg instanceof GradientDrawable ? ((GradientDrawable) bg).getColors() : null;
        // Reads the shape's stroke colour through the Robolectric shadow; 0 means no stroke.
        int stroke = bg instanceof GradientDrawable ? shadowOf((GradientDrawable) bg).getStrokeColor() : 0;
        // For the background, colour mode tries a plain colour, then the gradient's first colour,
        // then the stroke, then the solid colour. No background adds nothing, so only the text
        // colour shows, as in "#333333". Image views are named by the resource entry their
        // drawable was created from.
        return colors ? hex(((TextView) view).getCurrentTextColor()) + (bg instanceof ColorDrawable
                ? hex(((ColorDrawable) bg).getColor()) : fill != null ? hex(fill[0])
                : bg != null ? hex(stroke != 0 ? stroke : ((GradientDrawable) bg).getColor().getDefaultColor()) : "")
                : view.getVisibility() != View.VISIBLE ? "-" : view instanceof TextView ? ((TextView) view).getText() + ""
                : view instanceof ImageView ? view.getResources().getResourceEntryName(
                        shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()) : "+";
    }

    private static String hex(int color) {
        // Drops alpha and pads to six hex digits, e.g. 0xffd83a3a gives "#d83a3a".
        return String.format("#%06x", color & 0xffffff);
    }

    @Test
    public void departmentsCheckSelected() {
        DepartmentAdapter adapter = new DepartmentAdapter(activity);
        // Only A is selected, so only its check icon shows and B's reads "-".
        adapter.setData(list("[{name:'A',selected:true},{name:'B'}]", ConsultDepartmentEntity[].class));
        assertEquals("A|✓/B|-", rows(recycler(adapter), tv_name, select_icon));
    }

    @Test
    public void noAnswerImageHint() {
        ListView lv = listView(activity, new NoAnswerAdapter(activity,
                list("[{nickname:'N',question:'Q',createdStr:'D',hasQuestionThumbs:true},{}]", POAItemEntity[].class)));
        // The second entry has no fields, so its texts are empty and its image hint is hidden.
        assertEquals("N|Q|D|[图片]/|||-", rows(lv, platform_ask_name, platform_question, platform_ask_date,
                paltform_question_img_hint));
    }

    @Test
    public void moreStylesCountAndTaps() {
        PlatformMoreAdapter adapter = new PlatformMoreAdapter(activity, list("[{accountName:'A',issubscribeNum:1,"
                + "subscribeNum:350},{accountName:'B',issubscribed:1,issubscribeNum:1},{subscribeNum:5,desc:'D'}]",
                POADetailEntity[].class));
        List<String> tapped = new ArrayList<>();
        adapter.setListener((position, item) -> tapped.add(position + item.getAccountName()));
        ListView lv = listView(activity, adapter);
        int state = platform_indicator_state;
        // Only row A shows a count. B, the subscribed row, reads 已关注 with grey text and
        // background, while A and C read 关注 in red.
        assertEquals("A|350人关注|关注|#d83a3a#d83a3a/B||已关注|#cccccc#cccccc/||关注|#d83a3a#d83a3a",
                rows(lv, platform_title, platform_msg, state, -state));
        // Clicking row 1's state view passes position 1 and item B, recorded as "1B".
        lv.getChildAt(1).findViewById(state).performClick();
        assertEquals("[1B]", tapped.toString());
        adapter.setShowDescription(true);
        adapter.notifyDataSetChanged();
        // The flag only reaches the rows after a new layout, hence show again. Then only C, the
        // row with a desc, has a message.
        assertEquals("//D", rows(show(lv), platform_msg));
    }

    @Test
    public void subscribedBadgeAndBlacklist() {
        ListView lv = listView(activity, new PlatformSubscribeAdapter(activity, list(
                "[{accountName:'A',contentTitle:'T',contentTime:'9',isblack:1},{dotnum:7},{dotnum:120}]",
                POADetailEntity[].class)));
        // Row A is blacklisted, so it shows black_platform and hides its count badge. Rows without
        // an image fall back to default_square_thumb, and the dot counts 7 and 120 show as 7 and
        // ···.
        assertEquals("black_platform|A|T|9|-|#ffffff#d83a3a/default_square_thumb||||7|#ffffff#d83a3a/"
                + "default_square_thumb||||···|#ffffff#d83a3a",
                rows(lv, platform_img, platform_news_title, tv_abstract, tv_time, tv_news_sum, -tv_news_sum));
    }

    @Test
    public void qaShowsFirstAnswerOnly() {
        ListView lv = listView(activity, new QaAdapter(activity, list("[{question:'Q',"
                + "answers:[{answer:'A1',answertimeStr:'T'},{answer:'A2'}]},{answers:[]}]", POAItemEntity[].class)));
        // Only the first entry has answers, so only its answer block is visible.
        assertEquals("+/-", rows(lv, poa_answer_view));
        // Treating row 0 as a list makes its two children rows: the question part with its time
        // hidden, then one answer part showing A1 and T. A2 is never shown.
        assertEquals("Q|-/A1|T", rows((ViewGroup) lv.getChildAt(0), poa_content, poa_time));
    }

    @Test
    public void rankFirstRowAndBadges() {
        RankAdapter adapter = new RankAdapter(activity);
        adapter.setData(list("[{rate:92},{rate:80},{},{}]", POARankItem[].class));
        // Ranks 1 to 3 get coloured badges, and only rank 1 carries the 满意度 label. Rank 4 has no
        // background, so only its text colour appears, and a missing rate reads 0%.
        assertEquals("1|满意度：92%|#d83a3a#ffffff/2|80%|#ffffff#f15d1c/3|0%|#ffffff#fdaa57/4|0%|#333333",
                rows(recycler(adapter), first_icon, fraction, -first_icon));
    }

    @Test
    public void serviceDotAndDivider() {
        ServiceAdapter adapter = new ServiceAdapter(activity);
        adapter.setData(list("[{name:'S',hasNewNotification:true},{bottomVisible:true}]", POAServiceEntity[].class));
        // S has a new notification, so its dot shows; the second entry's bottomVisible shows its
        // divider line.
        assertEquals("S|+|-/|-|+", rows(recycler(adapter), tv_name, notification_point, bottom_line));
    }

    @Test
    public void slideTitleAndTaps() {
        SlideAdapter adapter = new SlideAdapter(activity);
        int[] tapped = {-1};
        adapter.setItemClickListener((view, position) -> tapped[0] = position);
        adapter.setData(list("[{title:'T'}]", NewItem[].class));
        RecyclerView rv = recycler(adapter);
        assertEquals("T", rows(rv, poa_slide_title));
        // Clicking the whole row reaches the item listener with position 0, replacing the -1 start
        // value.
        rv.getChildAt(0).performClick();
        assertEquals(0, tapped[0]);
    }
}
