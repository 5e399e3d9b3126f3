/*
 * Tests the results history screen against three result nodes seeded under ResultNotificationData
 * before each test. The first test checks the row order, detail and date texts, image visibility,
 * the back button, and that no update reaches the list after destroy. The second test checks that
 * search matches heading or detail regardless of case, and that clearing the query shows
 * everything again.
 */
package com.brinoto.flashscalp;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import static com.brinoto.flashscalp.TestData.node;
import static com.brinoto.flashscalp.TestData.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResultsHistoryActivityTest {

    /**
     * Noon local time on 10 March 2026, so the formatted day stays the 10th well inside both day
     * boundaries.
     */
    static final long MARCH_10 = NotificationsHistoryActivityTest.midnight(2026, Calendar.MARCH, 10) + 12 * 3600000L;

    /**
     * Builds one result node with type 1, the MARCH_10 time and the heading doubling as its key.
     * The image is put only when one is given, so null leaves the field out entirely.
     */
    static Map<String, Object> result(String heading, String detail, String image) {
        Map<String, Object> result = node("resultText", heading, "resultDetail", detail, "type", 1,
                "time", String.valueOf(MARCH_10), "notificationKey", heading);
        if (image != null)
            result.put("image", image);
        return result;
    }

    ActivityController<ResultsHistoryActivity> controller;
    ResultsHistoryActivity activity;
    RecyclerView recycler;

    @Before
    public void start() {
        // Only r2 has an image string, a file path that does not exist, so its row shows the image
        // view even though nothing loads into it.
        TestData.replace("ResultNotificationData", node(
                "r1", result("Gold long", "Closed at target", null),
                "r2", result("EURUSD short", "Stopped out", "file:///no/such/chart.png"),
                "r3", result("Silver long", "Followed GOLD higher", null)));
        controller = Robolectric.buildActivity(ResultsHistoryActivity.class).setup();
        activity = controller.get();
        recycler = activity.findViewById(R.id.resultsRecycler);
    }

    @Test
    public void listsResultsLastFirstWithTheirDetails() {
        // All three share one time, and they are listed r3, r2, r1, the reverse of their key
        // order.
        assertEquals(Arrays.asList("Silver long", "EURUSD short", "Gold long"), rows(recycler, R.id.resultHeading));
        assertEquals(Arrays.asList("Followed GOLD higher", "Stopped out", "Closed at target"), rows(recycler, R.id.resultDetail));
        assertEquals(Arrays.asList("10/03/2026", "10/03/2026", "10/03/2026"), rows(recycler, R.id.resultTime));
        // These child indexes rely on the layout done by the rows calls above: child 0 is r3 with
        // no image, and child 1 is r2.
        assertEquals(View.GONE, recycler.getChildAt(0).findViewById(R.id.resultImage).getVisibility());
        assertEquals(View.VISIBLE, recycler.getChildAt(1).findViewById(R.id.resultImage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());

        // The closed screen no longer rebuilds its list when the data changes.
        controller.destroy();
        TestData.replace("ResultNotificationData", node("r4", result("Late", "After closing", null)));
        // The size stays at the 3 rows loaded before destroy instead of reflecting the replaced
        // node.
        assertEquals(3, activity.list.size());
    }

    @Test
    public void searchFiltersByHeadingOrDetailAndClearingShowsAll() {
        SearchView searchView = activity.findViewById(R.id.searchView);
        // Expanding the search view must hide the headingName title.
        searchView.setIconified(false);
        assertEquals(View.GONE, activity.findViewById(R.id.headingName).getVisibility());

        // "gOLd" matches "Gold long" by its heading and "Silver long" by its detail "Followed GOLD
        // higher", so matching ignores case; "EURUSD short" has neither.
        searchView.setQuery("gOLd", false);
        assertEquals(Arrays.asList("Silver long", "Gold long"), rows(recycler, R.id.resultHeading));

        // An empty query restores all three rows in their original order.
        searchView.setQuery("", false);
        assertEquals(Arrays.asList("Silver long", "EURUSD short", "Gold long"), rows(recycler, R.id.resultHeading));
    }
}
