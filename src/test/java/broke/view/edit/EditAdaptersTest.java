/*
 * Checks BrokeMediaAdapter in a three-column RecyclerView grid laid out at 1080 by 1920. There,
 * item size, the video tag, the audio length and delete callbacks are read from child views.
 * MenuAdapter's item views come straight from getView to check enabled state, text colours,
 * reordering and the change listener. The media test pins a 360dp-wide xxhdpi screen so that pixel
 * sizes are fixed.
 */
package broke.view.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.ui.broke.adapter.BrokeMediaAdapter;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** MediaAdapter in a 3-column grid, MenuAdapter on a GridView. */
@RunWith(RobolectricTestRunner.class)
public class EditAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The view found by id must be a TextView, or the cast throws.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void mediaRowsAndDeleteMarks() {
        BrokeMediaIndex audio = new BrokeMediaIndex(3, "/a.amr");
        audio.setAudioTime(5);
        // The order picture, audio, video matches child positions 0, 1 and 2 below.
        List<BrokeMediaIndex> media = new ArrayList<>(Arrays.asList(
                new BrokeMediaIndex(2, "/p.jpg"), audio, new BrokeMediaIndex(4, "/v.mp4")));
        BrokeMediaAdapter adapter = new BrokeMediaAdapter(activity);
        adapter.setData(media);
        List<Integer> deleted = new ArrayList<>();
        adapter.setClickListener((view, position) -> deleted.add(position));
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        grid.setAdapter(adapter);
        // measure(0, 0) is an unspecified measure. The explicit layout then gives the grid its
        // 1080-pixel width.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);

        View picture = grid.getChildAt(0);
        View video = grid.getChildAt(2);
        // (1080 - (45 + 10.5) * 2) / 3 = 323 wide; 323 / 4 * 3 = 240 high
        assertEquals(323, picture.findViewById(R.id.rl_image_item).getLayoutParams().width);
        assertEquals(240, video.findViewById(R.id.rl_image_item).getLayoutParams().height);
        // Only the video item shows the centre tag, with ▶.
        assertEquals(View.GONE, picture.findViewById(R.id.news_item_center_tag).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.news_item_center_tag).getVisibility());
        assertEquals("▶", text(video, R.id.news_item_center_pic));
        assertEquals("5秒", text(grid.getChildAt(1), R.id.broke_audio_length));

        grid.getChildAt(1).findViewById(R.id.broke_audio_delete).performClick();
        video.findViewById(R.id.iv_delete).performClick();
        // Removing the picture and notifying moves the video to position 1 without a new layout.
        // Its next delete click then reports 1, after the earlier clicks gave 1 for audio and 2
        // for video.
        media.remove(0);
        adapter.notifyItemRemoved(0);
        video.findViewById(R.id.iv_delete).performClick();
        assertEquals(Arrays.asList(1, 2, 1), deleted);
    }

    @Test
    public void menuColoursMovesAndEditMode() {
        List<BrokeMenuItem> items = Arrays.asList(new Gson().fromJson(
                "[{name:A},{name:B},{name:C},{name:D}]", BrokeMenuItem[].class));
        MenuAdapter adapter = new MenuAdapter(activity, items);
        adapter.setDraggingItem(items.get(1));
        int[] changes = {0};
        adapter.setChangeListener(() -> changes[0]++);
        GridView grid = new GridView(activity);
        grid.setAdapter(adapter);
        View first = grid.getAdapter().getView(0, null, grid);
        // Before edit mode is on, position 0's text is disabled and its delete mark invisible.
        assertFalse(first.findViewById(R.id.text_item).isEnabled());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.deleteindicator).getVisibility());
        // B, the dragging item, uses the theme colour, while C uses color_333333.
        assertEquals(ActivityUtils.getThemeColor(activity), item(grid, 1).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.color_333333), item(grid, 2).getCurrentTextColor());

        // moveItem(0, 2) takes A out and reinserts it at index 2, so ABCD becomes BCAD.
        // moveItem(3, 1) then moves D to index 1, giving BDCA.
        adapter.moveItem(0, 2);
        assertEquals("BCAD", names(adapter));
        assertEquals("", item(grid, 2).getText().toString());
        assertEquals("A", item(grid, 2).getText().toString());
        adapter.moveItem(3, 1);
        assertEquals("BDCA", names(adapter));

        adapter.setEditMode(true);
        // Across the two moves and the edit-mode switch, the listener has fired exactly once.
        assertEquals(1, changes[0]);
    }

    private static TextView item(GridView grid, int position) {
        // Builds a fresh view with no convertView each time, so it reflects the adapter's current
        // state.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.text_item);
    }

    private static String names(MenuAdapter adapter) {
        // Joins the names in list order, e.g. "BCAD".
        return adapter.getItems().stream().map(BrokeMenuItem::getName).collect(Collectors.joining());
    }
}
