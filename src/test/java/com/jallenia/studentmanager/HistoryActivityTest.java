/*
 * Covers both tabs of the history screen. The first tab lists absences stored locally, and tapping
 * a row then confirming the IosDialog deletes it. The second tab loads absences from the server
 * ten at a time, deletes them on the server and asks again for a page that failed. The helpers lay
 * out the list to read a row's name and tap a row's ripple layout.
 */
package com.jallenia.studentmanager;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jallenia.studentmanager.database.DatabaseDiscontinuityStudent;
import com.jallenia.studentmanager.http.Api;
import com.jallenia.studentmanager.http.ApiFactory;
import com.orm.SugarRecord;

import app.iosdialog.IosDialog;
import app.iosdialog.ResourceIds;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HistoryActivityTest extends AppTestCase {

    @Before
    public void login() {
        loggedIn();
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position)
                .findViewById(R.id.listItemStudentDiscontinuityRowTextStudentName)).getText().toString();
    }

    private void tapAndConfirm(RecyclerView list, int position) {
        tap(row(list, position)
                .findViewById(R.id.listItemStudentDiscontinuityRowRippleLayout));
        // shown() returns the newest showing IosDialog and would return null if the tap opened
        // none.
        shown(IosDialog.class).findViewById(ResourceIds.confirm_btn).performClick();
    }

    @Test
    public void notSyncedTabListsStoredAbsencesAndDeletesOne() {
        String today = today();
        // The expected row names have two spaces for these records, in which the second string is
        // empty.
        new DatabaseDiscontinuityStudent("Elif", "", "Yıldız", "", 2, "KOLEJ-34", 31, today + " 09:30:00", today,
                2025, 1, 1, 2, 11, 101, 1001, 301, 501, 61, "Özürsüz", "#E53935").save();
        new DatabaseDiscontinuityStudent("Burak", "", "Öztürk", "", 1, "KOLEJ-34", 31, today + " 10:30:00", today,
                2025, 1, 1, 3, 11, 102, 1004, 302, 501, 62, "Raporlu", "#FB8C00").save();
        HistoryActivity activity = open(HistoryActivity.class);
        assertEquals(app.getString(R.string.senkronize_edilmeyenler), activity.tabLayout.getTabAt(0).getText());

        RecyclerView list = activity.findViewById(R.id.nonSyncRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Elif  Yıldız", name(list, 0));
        tapAndConfirm(list, 0);

        assertEquals(1, SugarRecord.count(DatabaseDiscontinuityStudent.class));
        // The first row, student 1001, is deleted, which leaves only the record of student 1004.
        assertEquals(1004, (int) SugarRecord.first(DatabaseDiscontinuityStudent.class).studentId);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Burak  Öztürk", name(list, 0));
    }

    /** Twelve absences on the server: a full first page of ten and a second page of two. */
    private static void twelveServerAbsences() {
        // The first three absences use room 101, lesson 301 and students 1001 to 1003. The rest
        // use room 102, lesson 302 and student 1004 + i % 4, so i = 3 gives 1007 and i = 4 gives
        // 1004. whyId cycles through 61, 62 and 63.
        for (int i = 0; i < 12; i++) {
            JsonObject absence = new JsonObject();
            absence.addProperty("institutionCode", "KOLEJ-34");
            absence.addProperty("periodId", 31);
            // %02d pads the day, so i = 0 gives 2025-01-01 and i = 11 gives 2025-01-12.
            absence.addProperty("recordTime", String.format("2025-01-%02d 09:30:00", i + 1));
            absence.addProperty("fullDate", String.format("2025-01-%02d", i + 1));
            absence.addProperty("lessonTime", 2);
            absence.addProperty("schoolId", 11);
            absence.addProperty("schoolRoomId", i < 3 ? 101 : 102);
            absence.addProperty("studentId", i < 3 ? 1001 + i : 1004 + i % 4);
            absence.addProperty("lessonId", i < 3 ? 301 : 302);
            absence.addProperty("teacherId", 501);
            absence.addProperty("whyId", 61 + i % 3);
            server.discontinuities.add(absence);
        }
    }

    private RecyclerView syncedTab() {
        HistoryActivity activity = open(HistoryActivity.class);
        activity.tabLayout.getTabAt(1).select();
        assertEquals(1, activity.viewPager.getCurrentItem());
        RecyclerView list = activity.findViewById(R.id.syncRecyclerView);
        // The first page alone gives ten rows, which is enough to go on.
        waitUntil(() -> list.getAdapter().getItemCount() >= 10);
        return list;
    }

    @Test
    public void syncedTabPagesServerAbsencesAndDeletesOneOnTheServer() {
        twelveServerAbsences();
        RecyclerView list = syncedTab();
        // Scrolling to the last loaded row, position 9, triggers the second page and brings the
        // count to 12.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("Emre Can Çelik", name(list, 1));

        tapAndConfirm(list, 1);
        // Row 1 held the 2025-01-02 absence. Afterwards the server's second entry is 2025-01-03,
        // so exactly that record was removed, and the list follows the server's order.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(11, server.discontinuities.size());
        assertEquals("2025-01-03", server.discontinuities.get(1).get("fullDate").getAsString());
        assertEquals("Zeynep  Aydın", name(list, 1));
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() {
        twelveServerAbsences();
        RecyclerView list = syncedTab();
        Api polling = ApiFactory.getInstance().httpPollingService;
        // Only the polling service is sent to the closed port, so the request for the next page
        // fails with the no-reply toast.
        pointAt(NO_SERVER, polling);
        list.scrollToPosition(9);
        waitUntil(() -> app.getString(R.string.sunucu_yanit_vermedi).equals(ShadowToast.getTextOfLatestToast()));
        pointAt(server.baseUrl(), polling);
        // The test scrolls back to the top first, so that returning to position 9 asks for the
        // failed page again.
        list.scrollToPosition(0);
        waitUntil(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }
}
