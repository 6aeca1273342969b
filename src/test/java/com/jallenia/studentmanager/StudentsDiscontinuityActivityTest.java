/*
 * Tests the screen that lists a slot's stored absences and sends them on finish. It reuses
 * StudentsActivityTest's lesson row and extras, adds today's FULL_DATE, and absent saves rows for
 * lesson time 2 of that slot. After finish a completed day is stored and CompletedActivity opens,
 * both when the upload succeeds and when the device is offline; sent absences are deleted, while
 * offline ones are kept. When server rejects them they stay, no completed day is stored and the
 * screen does not move on.
 */
package com.jallenia.studentmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallenia.studentmanager.database.DatabaseCompletedDay;
import com.jallenia.studentmanager.database.DatabaseDiscontinuityStudent;
import com.jallenia.studentmanager.database.DatabaseSchoolRoomLessons;
import com.orm.SugarRecord;

import app.iosdialog.IosDialog;
import app.iosdialog.ResourceIds;

import org.junit.Before;
import org.junit.Test;

public class StudentsDiscontinuityActivityTest extends AppTestCase {

    private DatabaseSchoolRoomLessons lesson;

    @Before
    public void saveLesson() throws Exception {
        loggedIn();
        lesson = StudentsActivityTest.savedLesson();
    }

    /** An absence of the slot as StudentsActivity stores it. */
    private static void absent(int studentId, String firstName, int whyId) {
        // Only the record time and fullDate use today(), which matches the FULL_DATE extra; the
        // year, month and day arguments are fixed values.
        String today = today();
        new DatabaseDiscontinuityStudent(firstName, "", "Yıldız", "", 2, "KOLEJ-34", 31, today + " 09:30:00", today,
                2025, 1, 1, 2, 11, 101, studentId, 301, 501, whyId, "Özürsüz", "#E53935").save();
    }

    private StudentsDiscontinuityActivity openAbsences(int listed) {
        Intent intent = StudentsActivityTest.slot(StudentsDiscontinuityActivity.class, lesson)
                .putExtra(StudentsDiscontinuityActivity.FULL_DATE, today());
        StudentsDiscontinuityActivity activity = open(StudentsDiscontinuityActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.activityStudentsDiscontinuityRecyclerView);
        // The count is asserted right after open without waitUntil, so the stored absences must
        // already be in the adapter when open returns.
        assertEquals(listed, list.getAdapter().getItemCount());
        return activity;
    }

    private void assertCompletedOpens() {
        // Shared ending of the finish tests: CompletedActivity starts and exactly one completed
        // day exists for today, lesson time 2 and lesson 301.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(CompletedActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, SugarRecord.count(DatabaseCompletedDay.class));
        DatabaseCompletedDay day = SugarRecord.first(DatabaseCompletedDay.class);
        assertEquals(today(), day.fullDate);
        assertEquals(2, (int) day.lessonTime);
        assertEquals(301, (int) day.lessonId);
    }

    @Test
    public void finishSendsAbsencesDeletesThemAndOpensCompleted() {
        absent(1001, "Elif", 61);
        absent(1002, "Emre", 62);
        openAbsences(2).btnFinish.performClick();

        assertCompletedOpens();
        assertEquals(0, SugarRecord.count(DatabaseDiscontinuityStudent.class));
        // server got both absences in the order they were saved: student 1001 first, and the
        // second carries reason 62.
        assertEquals(2, server.discontinuities.size());
        assertEquals(1001, server.discontinuities.get(0).get("studentId").getAsInt());
        assertEquals(62, server.discontinuities.get(1).get("whyId").getAsInt());
    }

    @Test
    public void offlineFinishKeepsAbsencesAndOpensCompleted() {
        absent(1001, "Elif", 61);
        // Going offline before the screen opens: finish still stores the completed day and opens
        // CompletedActivity, but the absence stays stored and nothing is sent.
        offline();
        openAbsences(1).btnFinish.performClick();

        assertCompletedOpens();
        assertEquals(1, SugarRecord.count(DatabaseDiscontinuityStudent.class));
        assertTrue(server.discontinuities.isEmpty());
    }

    @Test
    public void rejectedAbsencesStayAndTheScreenStays() {
        // Reason id 99 makes server reject the upload.
        absent(1001, "Elif", 99);
        StudentsDiscontinuityActivity activity = openAbsences(1);
        activity.btnFinish.performClick();

        waitUntil(() -> shown(IosDialog.class) != null);
        String message = ((TextView) shown(IosDialog.class).findViewById(ResourceIds.message)).getText().toString();
        // The check accepts either the English or the Turkish text of the same rejection.
        assertTrue(message, message.equals("Unknown student, reason or period") || message.equals("Bilinmeyen öğrenci, neden ya da dönem"));
        assertEquals(1, SugarRecord.count(DatabaseDiscontinuityStudent.class));
        assertEquals(0, SugarRecord.count(DatabaseCompletedDay.class));
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
    }
}
