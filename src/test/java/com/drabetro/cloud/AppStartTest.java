/*
 * Starts the stub cloud server and launches the splash activity under Robolectric. It then runs
 * the main looper until the home grid's adapter holds three items, checks two of them by title and
 * prints all the titles. The server is stopped even when an assertion fails.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListAdapter;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The start: the launcher shows the home grid. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsHomeGrid() throws Exception {
        CloudStubServer server = TestSupport.startServer();
        try {
            // setup drives the activity to resumed, so the grid exists when it is looked up.
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            GridView grid = activity.findViewById(R.id.gridView);
            ListAdapter adapter = grid.getAdapter();
            // the setting carries content, so the business item joins once it has loaded
            TestSupport.waitFor(() -> adapter.getCount() == 3);
            // Titles are read only after waitFor returns, which throws AssertionError if three
            // items do not appear within ten seconds.
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                titles.add(((NewItem) adapter.getItem(i)).getTitle());
            }
            System.out.println("Home grid: " + titles);
            assertTrue(titles.contains(activity.getString(R.string.see_code)));
            assertTrue(titles.contains(activity.getString(R.string.scan_code)));
        } finally {
            server.stop();
        }
    }
}
