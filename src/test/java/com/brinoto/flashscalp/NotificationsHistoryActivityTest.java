/*
 * Tests the notifications history screen against nodes seeded under NotificationData. The list
 * keeps only entries whose sentTo holds the signed-in uid, newest first, with a relative age for
 * recent entries and a dd/MM/yyyy date for older ones. The second test uses the calendar dialog's
 * two date pickers. It checks that a range keeps both end days whole, that an empty result shows
 * the no-alerts card, and that after destroy no listener refills the list.
 */
package com.brinoto.flashscalp;

import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import static com.brinoto.flashscalp.TestData.node;
import static com.brinoto.flashscalp.TestData.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationsHistoryActivityTest {

    /**
     * Builds one notification node: the time as a millisecond string, the text doubling as its
     * key, and sentTo mapping the given uid to true.
     */
    static Map<String, Object> notification(String text, long time, String uid) {
        return node("text", text, "time", String.valueOf(time), "notificationKey", text, "sentTo", node(uid, true));
    }

    /**
     * clear() zeroes every field, including hour and milliseconds, so the result is local midnight
     * at the start of that day. The month is zero-based, as in Calendar.MARCH.
     */
    static long midnight(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    @Test
    public void listsTheUsersNotificationsLastFirstWithTheirAge() {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        long now = System.currentTimeMillis();
        // n3 is addressed to another user and must be left out; the other ages are chosen so each
        // lands in a different display format.
        TestData.replace("NotificationData", node(
                "n1", notification("Old", midnight(2026, Calendar.JANUARY, 10) + 12 * 3600000L, uid),
                "n2", notification("Hours", now - (130 * 60 + 5) * 1000L, uid),
                "n3", notification("Someone else's", now, "another-user"),
                "n4", notification("Minutes", now - (5 * 60 + 5) * 1000L, uid),
                "n5", notification("New", now - 5000, uid)));

        NotificationsHistoryActivity activity = Robolectric.setupActivity(NotificationsHistoryActivity.class);
        RecyclerView recycler = activity.findViewById(R.id.notificationRecycler);

        // Rows are ordered by time, newest first, not by key or insertion order.
        assertEquals(Arrays.asList("New", "Minutes", "Hours", "Old"), rows(recycler, R.id.notificationTextNotificationLayout));
        // Worked cases: 5 seconds shows "Just Now", 5 min 5 s shows "5 minutes ago", and 130 min 5
        // s shows "2 h 10 min ago". Noon on 10 January 2026 is old enough to show as a date.
        assertEquals(Arrays.asList("Just Now", "5 minutes ago", "2 h 10 min ago", "10/01/2026"),
                rows(recycler, R.id.notificationTimeNotificationLayout));
        // Once data has loaded the progress bar is hidden, and the no-alerts card stays hidden
        // because rows exist.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.noAlertsCard).getVisibility());

        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dateFilterKeepsTheWholeFirstAndLastDays() {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Four times around the 10–11 March range: one millisecond before it, its first instant,
        // its last millisecond, and the first instant after it.
        TestData.replace("NotificationData", node(
                "n1", notification("Day before", midnight(2026, Calendar.MARCH, 10) - 1, uid),
                "n2", notification("Midnight", midnight(2026, Calendar.MARCH, 10), uid),
                "n3", notification("Last moment", midnight(2026, Calendar.MARCH, 12) - 1, uid),
                "n4", notification("Day after", midnight(2026, Calendar.MARCH, 12), uid)));
        // Keeps the controller so the test can destroy the screen later.
        ActivityController<NotificationsHistoryActivity> controller = Robolectric.buildActivity(NotificationsHistoryActivity.class).setup();
        NotificationsHistoryActivity activity = controller.get();
        RecyclerView recycler = activity.findViewById(R.id.notificationRecycler);

        // Filtering 10 to 11 March must keep everything from midnight on the 10th through the last
        // millisecond of the 11th, and confirming must close the dialog.
        filter(activity, 10, 11);
        assertEquals(Arrays.asList("Last moment", "Midnight"), rows(recycler, R.id.notificationTextNotificationLayout));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // A range after all the data yields no rows and shows the no-alerts card.
        filter(activity, 13, 14);
        assertEquals(0, rows(recycler, R.id.notificationTextNotificationLayout).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noAlertsCard).getVisibility());

        // Once the screen is closed, no listener, filtered or not, rebuilds its list.
        controller.destroy();
        // After destroy, n6 on the 13th would match the last 13–14 filter and n5 would appear
        // unfiltered, so a listener still running under either would make the list non-empty.
        TestData.replace("NotificationData", node("n5", notification("Day 10", midnight(2026, Calendar.MARCH, 10), uid),
                "n6", notification("Day 13", midnight(2026, Calendar.MARCH, 13), uid)));
        // The list is read directly; it was empty after the 13–14 filter and must stay that way.
        assertEquals(0, activity.list.size());
    }

    private static void filter(NotificationsHistoryActivity activity, int firstDay, int lastDay) {
        activity.findViewById(R.id.calender_filter_btn).performClick();
        // Takes the newest AlertDialog as the filter dialog; updateDate months are zero-based,
        // like Calendar's.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.startFromDatePicker)).updateDate(2026, Calendar.MARCH, firstDay);
        ((DatePicker) dialog.findViewById(R.id.endFromDatePicker)).updateDate(2026, Calendar.MARCH, lastDay);
        dialog.findViewById(R.id.confirm_btn).performClick();
    }
}
