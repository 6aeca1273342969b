/*
 * Checks the completed screen with a logged-in teacher and two completed days stored for today.
 * Opening the screen is expected to post both days to the server, empty the local table and offer
 * a button to the main page. Offline, the days stay stored and nothing is sent.
 */
package com.jallenia.studentmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jallenia.studentmanager.database.DatabaseCompletedDay;
import com.orm.SugarRecord;

import org.junit.Before;
import org.junit.Test;

public class CompletedActivityTest extends AppTestCase {

    @Before
    public void storeCompletedDays() {
        loggedIn();
        String today = today();
        new DatabaseCompletedDay("KOLEJ-34", 31, 11, 101, 301, 501, today, 1).save();
        // This second record carries 102, which the send test expects as the schoolRoomId of the
        // second day the server got. The days are therefore expected in the order they were saved.
        new DatabaseCompletedDay("KOLEJ-34", 31, 11, 102, 302, 501, today, 2).save();
    }

    @Test
    public void sendsCompletedDaysDeletesThemAndGoesToMainPage() {
        CompletedActivity activity = open(CompletedActivity.class);
        // The test waits on the table emptying, then checks the server, so both days must have
        // arrived by the time they are deleted.
        waitUntil(() -> SugarRecord.count(DatabaseCompletedDay.class) == 0);
        assertEquals(2, server.completedDays.size());
        assertEquals(102, server.completedDays.get(1).get("schoolRoomId").getAsInt());
        assertEquals(today(), server.completedDays.get(1).get("fullDate").getAsString());
        assertEquals(View.GONE, activity.textNetworkError.getVisibility());

        activity.btnMainPage.performClick();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK replaces the back stack, so back cannot return to this
        // screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void offlineShowsNetworkErrorAndKeepsDays() {
        offline();
        CompletedActivity activity = open(CompletedActivity.class);
        // Offline, the error text is visible right after open without any waiting.
        assertEquals(View.VISIBLE, activity.textNetworkError.getVisibility());
        assertEquals(2, SugarRecord.count(DatabaseCompletedDay.class));
        assertTrue(server.completedDays.isEmpty());
    }
}
