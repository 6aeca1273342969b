/*
 * Exercises the main screen after a stored login: each test opens MainActivity and checks what it
 * shows, what it keeps with SugarRecord, what it sends to server and which activity it starts
 * next. The helpers list, openWithClasses and rowText read the class rows of the RecyclerView only
 * once both rows are bound. The tests cover the header date, the class rows and their offline
 * cache, the upload and deletion of queued absences and completed days, a rejected upload, the
 * lesson-time chooser that leads to StudentsActivity, and the exit confirmation.
 */
package com.jallenia.studentmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallenia.studentmanager.database.DatabaseCompletedDay;
import com.jallenia.studentmanager.database.DatabaseDiscontinuityStudent;
import com.jallenia.studentmanager.database.DatabaseLessonTime;
import com.jallenia.studentmanager.database.DatabaseSchoolRoomLessons;
import com.jallenia.studentmanager.enums.PreferenceConstants;
import com.orm.SugarRecord;

import app.iosdialog.IosDialog;
import app.iosdialog.ListDialog;
import app.iosdialog.ResourceIds;
import lib.preference.store.PreferenceManager;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

public class MainActivityTest extends AppTestCase {

    /**
     * Runs before every test, so each one starts logged in; the exit test relies on this when it
     * checks that the login flag is still true after a cancel.
     */
    @Before
    public void logIn() {
        loggedIn();
    }

    private RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.activityMainRecyclerView);
    }

    /** Opens the main screen and waits until its two classes are laid out. */
    private MainActivity openWithClasses() {
        MainActivity activity = open(MainActivity.class);
        // The wait also requires a view holder at position 1, because rowText dereferences
        // findViewHolderForAdapterPosition directly and would throw NullPointerException if that
        // row were not laid out yet.
        waitUntil(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() == 2
                && list(activity).findViewHolderForAdapterPosition(1) != null);
        return activity;
    }

    /**
     * Reads one TextView inside the row at position; that row must already be laid out, or the
     * view-holder lookup returns null.
     */
    private String rowText(MainActivity activity, int position, int id) {
        return ((TextView) list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    /**
     * Builds a queued absence in a fixed slot with reason id 61 and only the student id varying;
     * the tests below use 1001, which server accepts, and 9999, which it rejects.
     */
    private DatabaseDiscontinuityStudent absence(int studentId) {
        return new DatabaseDiscontinuityStudent("Elif", "", "Yıldız", "", 2, "KOLEJ-34", 31,
                "2024-10-07 09:00:00", "2024-10-07", 2024, 10, 7, 1, 11, 101, studentId, 301, 501, 61,
                "Özürsüz", "#E53935");
    }

    @Test
    public void showsTodayAndTheTeachersClassesAndCachesThemForOffline() {
        MainActivity activity = openWithClasses();
        LocalDate today = LocalDate.now();
        // The header compares the Turkish full weekday name and the date in dd/MM/yyyy form, both
        // taken from LocalDate.now.
        assertEquals(today.getDayOfWeek().getDisplayName(TextStyle.FULL, new Locale("tr")),
                activity.textDayName.getText().toString());
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), activity.textDayDetail.getText().toString());
        assertEquals("5-A", rowText(activity, 0, R.id.listItemClassLessonRowTextClassCode));
        assertEquals("Matematik", rowText(activity, 0, R.id.listItemClassLessonRowTextLessonName));
        assertEquals("Marmara Ortaokulu", rowText(activity, 0, R.id.listItemClassLessonRowTextSchoolName));
        assertEquals("3", rowText(activity, 0, R.id.listItemClassLessonRowTextStudentCount));
        assertEquals("6-B", rowText(activity, 1, R.id.listItemClassLessonRowTextClassCode));
        // Two stored rows show that the fetched classes were written to the database, which is
        // what the offline reopen below reads back.
        assertEquals(2, SugarRecord.count(DatabaseSchoolRoomLessons.class));

        // After offline(), a fresh activity must still list both classes, so its row text can only
        // come from the stored records.
        offline();
        MainActivity offlineActivity = openWithClasses();
        assertEquals("Fen Bilimleri", rowText(offlineActivity, 1, R.id.listItemClassLessonRowTextLessonName));
    }

    @Test
    public void pendingAbsencesAndCompletedDaysAreSentThenDeleted() {
        // One absence and one completed day are queued before the screen opens; opening it starts
        // the upload, and the wait ends only when both tables are empty again.
        absence(1001).save();
        new DatabaseCompletedDay("KOLEJ-34", 31, 11, 101, 301, 501, "2024-10-07", 1).save();
        open(MainActivity.class);
        waitUntil(() -> SugarRecord.count(DatabaseDiscontinuityStudent.class) == 0
                && SugarRecord.count(DatabaseCompletedDay.class) == 0);
        // server recorded exactly one request body of each kind, carrying the stored student,
        // reason, date, room and lesson time.
        assertEquals(1, server.discontinuities.size());
        assertEquals(1001, server.discontinuities.get(0).get("studentId").getAsInt());
        assertEquals(61, server.discontinuities.get(0).get("whyId").getAsInt());
        assertEquals("2024-10-07", server.discontinuities.get(0).get("fullDate").getAsString());
        assertEquals(1, server.completedDays.size());
        assertEquals(101, server.completedDays.get(0).get("schoolRoomId").getAsInt());
        assertEquals(1, server.completedDays.get(0).get("lessonTime").getAsInt());
    }

    @Test
    public void rejectedAbsencesStayStoredAndTheErrorShows() {
        // Student 9999 makes server reply with an error: the absence must stay in its table,
        // nothing is recorded as sent, and the error text appears in an IosDialog.
        absence(9999).save();
        open(MainActivity.class);
        waitUntil(() -> shown(IosDialog.class) != null);
        TextView message = shown(IosDialog.class).findViewById(ResourceIds.message);
        assertEquals("Bilinmeyen öğrenci, neden ya da dönem", message.getText().toString());
        assertEquals(1, SugarRecord.count(DatabaseDiscontinuityStudent.class));
        assertTrue(server.discontinuities.isEmpty());
    }

    @Test
    public void tappingAClassOffersItsLessonTimesAndOpensStudentsForTheChoice() {
        MainActivity activity = openWithClasses();
        // Tapping the ripple layout of the first row opens a ListDialog of that class's lesson
        // times; its three children match the three stored DatabaseLessonTime rows.
        tap(list(activity).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.listItemClassLessonRowRippleLayout));
        waitUntil(() -> shown(ListDialog.class) != null);
        LinearLayout rows = shown(ListDialog.class).findViewById(ResourceIds.dialog_layout);
        assertEquals(3, rows.getChildCount());
        // Each button text joins the start and end time with the lesson number, as in "09:20 -
        // 10:00 (2 Ders)".
        assertEquals("09:20 - 10:00 (2 Ders)", ((Button) rows.getChildAt(1)).getText().toString());
        assertEquals(3, SugarRecord.count(DatabaseLessonTime.class));

        // Choosing the second time starts StudentsActivity with the stored row id of the class,
        // lesson time 2, and the institution, school and room ids of that class.
        rows.getChildAt(1).performClick();
        Intent next = nextStarted();
        assertEquals(StudentsActivity.class.getName(), next.getComponent().getClassName());
        DatabaseSchoolRoomLessons room = SugarRecord.findById(DatabaseSchoolRoomLessons.class,
                next.getLongExtra(StudentsActivity.LESSON_DATA_ID, 0));
        assertEquals("5-A", room.roomName);
        assertEquals(2, next.getIntExtra(StudentsActivity.LESSON_TIME_ID, 0));
        assertEquals("KOLEJ-34", next.getStringExtra(StudentsActivity.INSTITUTION_CODE));
        assertEquals(11, next.getIntExtra(StudentsActivity.SCHOOL_ID, 0));
        assertEquals(101, next.getIntExtra(StudentsActivity.SCHOOL_ROOM_ID, 0));
    }

    @Test
    public void exitAfterConfirmingClearsLoginAndOpensLogin() {
        MainActivity activity = open(MainActivity.class);
        // The first exit is cancelled, so nothing starts and the login flag stays true; the second
        // is confirmed, which clears the flag, starts LoginActivity and finishes the main screen.
        activity.btnExit.performClick();
        shown(IosDialog.class).findViewById(ResourceIds.cancel_btn).performClick();
        assertNull(nextStarted());
        assertTrue(PreferenceManager.getInstance().get(PreferenceConstants.USER_DATA.BOOL_IS_LOGIN, false));

        activity.btnExit.performClick();
        shown(IosDialog.class).findViewById(ResourceIds.confirm_btn).performClick();
        assertFalse(PreferenceManager.getInstance().get(PreferenceConstants.USER_DATA.BOOL_IS_LOGIN, false));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
