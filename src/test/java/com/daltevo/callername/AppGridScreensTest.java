/*
 * Robolectric tests of the Tools and Photo Suits screens against a local feed of five items. Both
 * load tasks are pointed at that feed, and each screen is opened. The grids are then checked for
 * the four-and-one split, the cell names, the tap targets and the row height. The static shared
 * lists are cleared before each test, since they would otherwise carry entries from one test into
 * the next.
 */
package com.daltevo.callername;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppGridScreensTest {
    FeedServer feed;

    @Before
    public void setUp() throws Exception {
        SharedPhotoLists.firstTools.clear();
        SharedPhotoLists.secondTools.clear();
        SharedPhotoLists.firstPhotos.clear();
        SharedPhotoLists.secondPhotos.clear();
        feed = new FeedServer("Item", 5);
        ToolsLoadTask.feedUrl = feed.url("/feed.xml");
        PhotoLoadTask.feedUrl = feed.url("/feed.xml");
    }

    @After
    public void tearDown() {
        feed.server.stop(0);
    }

    /**
     * Builds each cell through the adapter and joins the cells' names with spaces, trimming the
     * trailing one.
     */
    static String names(GridView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            names.append(((TextView) cell.findViewById(R.id.item_name)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    /** The second grid holds one item alone in its row: it must be as tall as that item. */
    static void checkLoneRowFits(GridView grid) {
        View cell = grid.getAdapter().getView(0, null, grid);
        // Measure specs of 0 mean UNSPECIFIED, which gives the cell's natural height.
        cell.measure(0, 0);
        assertTrue(grid.getLayoutParams().height >= cell.getMeasuredHeight());
    }

    /** Opens the screen, waits for its grids, and checks what they show and open. */
    void checkGrids(Class<? extends Activity> screen, String title) throws Exception {
        // pause and resume run the lifecycle a second time after setup; the banner check expects a
        // single child afterwards.
        Activity activity = Robolectric.buildActivity(screen).setup().pause().resume().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner)).getChildCount());
        GridView first = activity.findViewById(R.id.gridview1);
        GridView second = activity.findViewById(R.id.gridView2);
        // The feed is fetched in the background, so this waits until onPostExecute has given the
        // second grid its adapter.
        FeedServer.waitFor(() -> second.getAdapter() != null);
        assertEquals(title, ((TextView) activity.findViewById(R.id.activity_Name)).getText());
        assertEquals("Item1 Item2 Item3 Item4", names(first));
        assertEquals("Item5", names(second));
        checkLoneRowFits(second);
        // Position 2 of the first grid is the third entry, so its url ends in Item3.
        first.performItemClick(null, 2, 2);
        assertEquals("http://127.0.0.1/Item3", shadowOf(activity).getNextStartedActivity().getDataString());
        second.performItemClick(null, 0, 0);
        assertEquals("http://127.0.0.1/Item5", shadowOf(activity).getNextStartedActivity().getDataString());

        // With the server stopped, a new screen can fill its grids only from the shared lists kept
        // after the first load.
        feed.server.stop(0);
        Activity again = Robolectric.buildActivity(screen).setup().get();
        assertEquals("Item1 Item2 Item3 Item4", names(again.findViewById(R.id.gridview1)));
        assertEquals("Item5", names(again.findViewById(R.id.gridView2)));
        checkLoneRowFits(again.findViewById(R.id.gridView2));
    }

    @Test
    public void toolsScreenShowsTheFeedOnceInTwoGrids() throws Exception {
        checkGrids(ToolsActivity.class, "Tools");
    }

    @Test
    public void photoScreenShowsItsFeedOnceInTwoGrids() throws Exception {
        checkGrids(Photo_Suite_Activity.class, "Photo Suits");
    }

    /**
     * Offline, the Tools screen is expected to show the no-internet layout and hide the scroll
     * layout.
     */
    @Test
    public void offlineShowsTheNoInternetLayout() {
        MainActivityTest.goOffline();
        Activity activity = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nointernetlayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ln_scroll_layout).getVisibility());
    }

    @Test
    public void moreOpensTheMarketAndBackArrowCloses() {
        Activity activity = Robolectric.buildActivity(Photo_Suite_Activity.class).setup().get();
        activity.findViewById(R.id.More).performClick();
        assertEquals("market://search?q=pub:Sample+Developer",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The toolbar's navigation arrow is found as an ImageButton child, and every such child is
        // clicked.
        ViewGroup toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
