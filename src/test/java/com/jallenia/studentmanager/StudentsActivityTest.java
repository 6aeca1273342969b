/*
 * Tests the student list screen for one class slot. Before each test a stored login and the 5-A
 * Matematik lesson row are set up; savedLesson and slot are also used by
 * StudentsDiscontinuityActivityTest, so both screens receive the same extras: the row id, lesson
 * time 2, institution KOLEJ-34, school 11 and room 101. The tests check the header, the fetched
 * and stored students and absence reasons, the offline and no-server fallbacks to stored students,
 * tapping a student to record an absence, the full-class button that stores a completed day, and
 * the finish button that leads to the slot's absence list.
 */
package com.jallenia.studentmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallenia.studentmanager.database.DatabaseCompletedDay;
import com.jallenia.studentmanager.database.DatabaseDiscontinuityStudent;
import com.jallenia.studentmanager.database.DatabasePollingWhy;
import com.jallenia.studentmanager.database.DatabaseSchoolRoomLessons;
import com.jallenia.studentmanager.database.DatabaseStudentList;
import com.jallenia.studentmanager.http.ApiFactory;
import com.orm.SugarRecord;

import app.iosdialog.ListDialog;
import app.iosdialog.ResourceIds;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StudentsActivityTest extends AppTestCase {

    /**
     * The lesson row saved before each test; its SugarRecord id travels as LESSON_DATA_ID and is
     * compared with what CompletedActivity receives.
     */
    private DatabaseSchoolRoomLessons lesson;

    /** Saves the 5-A Matematik row as MainActivity stores it from the stand-in's reply. */
    static DatabaseSchoolRoomLessons savedLesson() throws Exception {
        // The JSON uses unquoted keys and single-quoted strings, which org.json's parser accepts;
        // the ids here (school 11, period 31, room 101, teacher 501, lesson 301) are the ones
        // later assertions expect.
        DatabaseSchoolRoomLessons row = new DatabaseSchoolRoomLessons(new JSONObject("{"
                + "schoolRoomLessonData:{schoolId:11,periodId:31,gradeId:5,schoolRoomId:101,teacherId:501,lessonId:301,lessonHour:5},"
                + "lessonData:{institutionCode:'KOLEJ-34',code:'MAT',name:'Matematik',color:'#8E24AA'},"
                + "schoolRoomData:{roomName:'5-A',quota:24,guideTeacherID:501,guideTeacher2ID:0,asistanDirectorID:0,color:'#1E88E5'},"
                + "schoolData:{schoolName:'Marmara Ortaokulu',schoolShortName:'MOO',schoolWebSite:'',schoolLogo:'',"
                + "schoolMotto:'',isInstitutionSchool:true},studentCount:3}"));
        row.save();
        return row;
    }

    /** The extras MainActivity.selectTime puts for the second lesson time. */
    static Intent slot(Class<?> type, DatabaseSchoolRoomLessons lesson) {
        // setClassName with the package and class name lets the same extras target
        // StudentsActivity or StudentsDiscontinuityActivity; the absence-list test adds FULL_DATE
        // on top.
        return new Intent().setClassName("com.jallenia.studentmanager", type.getName())
                .putExtra(StudentsActivity.LESSON_DATA_ID, lesson.getId())
                .putExtra(StudentsActivity.LESSON_TIME_ID, 2)
                .putExtra(StudentsActivity.INSTITUTION_CODE, "KOLEJ-34")
                .putExtra(StudentsActivity.SCHOOL_ID, 11)
                .putExtra(StudentsActivity.SCHOOL_ROOM_ID, 101);
    }

    @Before
    public void saveLesson() throws Exception {
        loggedIn();
        lesson = savedLesson();
    }

    private StudentsActivity openStudents() {
        return open(StudentsActivity.class, slot(StudentsActivity.class, lesson));
    }

    /**
     * Returns only once the adapter exists and holds exactly count items: three when students come
     * from server, fewer when they come from the stored rows.
     */
    private RecyclerView loadedList(StudentsActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.activityStudentsRecyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.listItemStudentRowTextStudentName)).getText().toString();
    }

    /**
     * Tapping a student row opens a ListDialog of absence reasons; the check for three children
     * guards the index, where 0, 1 and 2 pick the first, second or third reason.
     */
    private void markAbsent(RecyclerView list, int position, int reason) {
        tap(row(list, position).findViewById(R.id.listItemStudentRowRippleLayout));
        ListDialog dialog = shown(ListDialog.class);
        ViewGroup reasons = dialog.findViewById(ResourceIds.dialog_layout);
        assertEquals(3, reasons.getChildCount());
        reasons.getChildAt(reason).performClick();
    }

    @Test
    public void showsHeaderAndCachesReasonsAndStudents() {
        // A stored student of the same room is saved first; after loading only three rows remain
        // and none is Ali, so the fetched students replace the room's earlier rows rather than
        // adding to them.
        DatabaseStudentList stale = new DatabaseStudentList();
        stale.institutionCode = "KOLEJ-34";
        stale.schoolId = 11;
        stale.schoolRoomId = 101;
        stale.firstName = "Ali";
        stale.save();

        StudentsActivity activity = openStudents();
        assertEquals("5-A", activity.textClassCode.getText().toString());
        assertEquals("Matematik", activity.textLessonName.getText().toString());
        assertEquals("Marmara Ortaokulu", activity.textSchoolName.getText().toString());
        assertEquals("3", activity.textStudentCount.getText().toString());

        RecyclerView list = loadedList(activity, 3);
        // The double space comes from an empty middle part between first and last name; "Emre Can
        // Çelik" shows the same format with it filled.
        assertEquals("Elif  Yıldız", name(list, 0));
        assertEquals("Emre Can Çelik", name(list, 1));
        assertEquals("Zeynep  Aydın", name(list, 2));
        assertEquals(3, SugarRecord.count(DatabasePollingWhy.class));
        assertEquals(3, SugarRecord.count(DatabaseStudentList.class));
    }

    @Test
    public void offlineListsCachedStudentsOfTheRoomByFirstName() {
        // Four stored students are saved out of order, one of them in room 102; offline, the list
        // must keep only the three of room 101, sorted by first name as Elif, Emre, Zeynep.
        for (String[] cached : new String[][] {{"Zeynep", "101"}, {"Burak", "102"}, {"Elif", "101"}, {"Emre", "101"}}) {
            DatabaseStudentList student = new DatabaseStudentList();
            student.firstName = cached[0];
            student.schoolRoomId = Integer.valueOf(cached[1]);
            student.save();
        }
        offline();
        RecyclerView list = loadedList(openStudents(), 3);
        assertTrue(name(list, 0).startsWith("Elif"));
        assertTrue(name(list, 1).startsWith("Emre"));
        assertTrue(name(list, 2).startsWith("Zeynep"));
    }

    @Test
    public void noServerListsCachedStudentsOfTheRoom() {
        DatabaseStudentList cached = new DatabaseStudentList();
        cached.firstName = "Elif";
        cached.schoolRoomId = 101;
        cached.save();
        // Both the polling and the student service point at NO_SERVER, so reasons and students
        // fail to load and the single stored student of room 101 is listed.
        pointAt(NO_SERVER, ApiFactory.getInstance().httpPollingService, ApiFactory.getInstance().httpStudentService);
        RecyclerView list = loadedList(openStudents(), 1);
        assertTrue(name(list, 0).startsWith("Elif"));
    }

    @Test
    public void markingTwiceKeepsOneAbsenceWithTheSecondReason() {
        RecyclerView list = loadedList(openStudents(), 3);
        // The second student, id 1002, is marked twice, first with reason index 1 and then 2; the
        // "saved" toast follows the first choice, and only one row remains afterwards, holding the
        // second reason (63, "Geç geldi"), so a new choice replaces that student's earlier absence
        // in the slot.
        markAbsent(list, 1, 1);
        assertEquals(app.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        markAbsent(list, 1, 2);

        List<DatabaseDiscontinuityStudent> absences = SugarRecord.listAll(DatabaseDiscontinuityStudent.class);
        assertEquals(1, absences.size());
        DatabaseDiscontinuityStudent absence = absences.get(0);
        assertEquals(1002, (int) absence.studentId);
        assertEquals(63, (int) absence.whyId);
        assertEquals("Geç geldi", absence.whyText);
        // fullDate is today's date, and the slot fields come from the extras and the lesson row:
        // time 2, lesson 301, teacher 501, period 31.
        assertEquals(today(), absence.fullDate);
        assertEquals(2, (int) absence.lessonTime);
        assertEquals(301, (int) absence.lessonId);
        assertEquals(501, (int) absence.teacherId);
        assertEquals(31, (int) absence.periodId);
    }

    @Test
    public void fullClassStoresCompletedDayAndOpensCompleted() {
        StudentsActivity activity = openStudents();
        // The button is clicked without waiting for the student list; the completed day stores
        // today, lesson time 2, lesson 301 and room 101.
        activity.btnFullClass.performClick();

        List<DatabaseCompletedDay> days = SugarRecord.listAll(DatabaseCompletedDay.class);
        assertEquals(1, days.size());
        assertEquals(today(), days.get(0).fullDate);
        assertEquals(2, (int) days.get(0).lessonTime);
        assertEquals(301, (int) days.get(0).lessonId);
        assertEquals(101, (int) days.get(0).schoolRoomId);
        // CompletedActivity receives the lesson row id and the room id, and StudentsActivity is
        // finishing.
        Intent next = nextStarted();
        assertEquals(CompletedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals((long) lesson.getId(), next.getLongExtra(CompletedActivity.LESSON_DATA_ID, 0));
        assertEquals(101, next.getIntExtra(CompletedActivity.SCHOOL_ROOM_ID, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishListsTheSlotsAbsences() {
        // An absence for the same room and day but lesson time 3 is saved first; the list opened
        // after finish shows only the one absence of time 2, so that absence list keeps to the
        // slot's lesson time.
        DatabaseDiscontinuityStudent otherSlot = new DatabaseDiscontinuityStudent();
        otherSlot.institutionCode = "KOLEJ-34";
        otherSlot.fullDate = today();
        otherSlot.lessonTime = 3;
        otherSlot.schoolId = 11;
        otherSlot.schoolRoomId = 101;
        otherSlot.lessonId = 301;
        otherSlot.firstName = "Zeynep";
        otherSlot.save();

        StudentsActivity activity = openStudents();
        markAbsent(loadedList(activity, 3), 0, 0);
        // btnFinish starts StudentsDiscontinuityActivity; the test opens that intent itself to
        // check the header and the single listed absence with its reason text.
        activity.btnFinish.performClick();

        Intent next = nextStarted();
        assertEquals(StudentsDiscontinuityActivity.class.getName(), next.getComponent().getClassName());
        StudentsDiscontinuityActivity absences = open(StudentsDiscontinuityActivity.class, next);
        assertEquals("5-A", absences.textClassCode.getText().toString());
        RecyclerView list = absences.findViewById(R.id.activityStudentsDiscontinuityRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("Elif  Yıldız", ((TextView) row.findViewById(R.id.listItemStudentDiscontinuityRowTextStudentName)).getText().toString());
        assertEquals("Özürsüz", ((TextView) row.findViewById(R.id.listItemStudentDiscontinuityRowTextWhy)).getText().toString());
    }
}
