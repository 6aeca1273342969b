/*
 * Shows the students of one class lesson and lets the user store, for any student, a chosen
 * polling-why entry as a discontinuity record, keeping all data in local Sugar ORM tables so the
 * screen still works offline. On start it reads the lesson row and ids from the launching Intent,
 * fills the header, refreshes the cached polling-why entries, then refreshes the room's student
 * rows, and only then draws the list. Each refresh falls back to the cached rows when there is no
 * connection or the server answers with an error or not at all. The two buttons open the
 * discontinuity screen for this lesson, or save a completed-day row and move on.
 */
package com.jallenia.studentmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jallenia.studentmanager.database.DatabaseCompletedDay;
import com.jallenia.studentmanager.database.DatabaseDiscontinuityStudent;
import com.jallenia.studentmanager.database.DatabasePollingWhy;
import com.jallenia.studentmanager.database.DatabaseSchoolRoomLessons;
import com.jallenia.studentmanager.database.DatabaseStudentList;
import com.jallenia.studentmanager.enums.PreferenceConstants;
import com.jallenia.studentmanager.http.Api;
import com.jallenia.studentmanager.http.ApiFactory;
import com.jallenia.studentmanager.http.ApiResponseListener;
import com.jallenia.studentmanager.list.adapters.AdapterStudent;
import com.jallenia.studentmanager.list.holders.HolderStudent;
import com.jallenia.studentmanager.managers.MyDescriptionManager;
import com.jallenia.studentmanager.tools.DelayMilis;
import com.jallenia.studentmanager.view.CircularTextView;

import lib.preference.store.PreferenceManager;
import lib.progress.dialog.LoadingDialog;
import app.iosdialog.IosDialog;
import app.iosdialog.ListDialog;
import com.orm.SugarRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives taps on list rows through AdapterStudent.ClickListener, so onClick below runs once for
 * each tapped student.
 */
public class StudentsActivity extends BaseApplication implements AdapterStudent.ClickListener {

    /**
     * Intent extra keys a caller uses to pass the lesson row id, lesson time, institution code,
     * school id and room id; init reads each of them back.
     */
    public static String LESSON_DATA_ID = "com.jallenia.studentmanager.LESSON_DATA_ID" ;
    public static String LESSON_TIME_ID = "com.jallenia.studentmanager.LESSON_TIME_ID" ;
    public static String INSTITUTION_CODE = "com.jallenia.studentmanager.INSTITUTION_CODE" ;
    public static String SCHOOL_ID = "com.jallenia.studentmanager.SCHOOL_ID" ;
    public static String SCHOOL_ROOM_ID = "com.jallenia.studentmanager.SCHOOL_ROOM_ID" ;

    /**
     * Lesson row loaded in init; it feeds the header, the lessonId written into saved records, and
     * the row id passed on to the next screens.
     */
    public DatabaseSchoolRoomLessons databaseStudentLesson;
    /**
     * Lesson slot taken from the Intent (0 when absent); it is part of the key that identifies an
     * earlier discontinuity record and is forwarded to both follow-up screens.
     */
    public int lessonTime;
    /**
     * Filled from the Intent in init; these three values scope every cache query and server
     * request on this screen.
     */
    public String institutionCode = "";
    public int schoolId = 0;
    public int schoolRoomId = 0;

    /**
     * Shared by both network calls: onApiStart shows it and onApiFinish dismisses it.
     */
    public LoadingDialog progressDialog;

    public MaterialRippleLayout rippleLayout;
    public CircularTextView textClassCode;
    public TextView textLessonName;
    public TextView textSchoolName;
    public TextView textStudentCount;
    public AppCompatButton btnFullClass;
    public AppCompatButton btnFinish;


    /**
     * Supplies the layout from which init looks up its views.
     */
    @Override
    public int getLayoutID() {
        return R.layout.activity_students;
    }

    /**
     * Views must be found before the lesson row is read, because the header is filled from that
     * row right after.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        progressDialog = getLoadingDialog();

        rippleLayout = findViewById(R.id.listItemClassLessonRowRippleLayout);
        textClassCode = findViewById(R.id.listItemClassLessonRowTextClassCode);
        textLessonName = findViewById(R.id.listItemClassLessonRowTextLessonName);
        textSchoolName = findViewById(R.id.listItemClassLessonRowTextSchoolName);
        textStudentCount =findViewById(R.id.listItemClassLessonRowTextStudentCount);
        btnFullClass = findViewById(R.id.activityStudentBtnFullClass);
        btnFinish = findViewById(R.id.activityStudentBtnFinish);

        // With no LESSON_DATA_ID extra this looks up id 0, and the header lines below read fields
        // of whatever row comes back.
        databaseStudentLesson = SugarRecord.findById(DatabaseSchoolRoomLessons.class, getIntent().getLongExtra(LESSON_DATA_ID, 0));
        lessonTime = getIntent().getIntExtra(LESSON_TIME_ID,0);

        // Intent.getStringExtra gives null when the key was not passed, and that value then goes
        // into the queries and requests.
        institutionCode = getIntent().getStringExtra(INSTITUTION_CODE);
        schoolId = getIntent().getIntExtra(SCHOOL_ID,0);
        schoolRoomId = getIntent().getIntExtra(SCHOOL_ROOM_ID,0);

        textClassCode.setText(databaseStudentLesson.roomName);
        textClassCode.setSolidColor(databaseStudentLesson.schoolRoomColor);
        textLessonName.setText(databaseStudentLesson.lessonName);
        textSchoolName.setText(databaseStudentLesson.schoolName);
        textStudentCount.setText(String.valueOf(databaseStudentLesson.studentCount));


        // Starts the refresh chain; the student list is drawn only at its end, by getStudentList
        // calling writeList.
        getPollingWhyList(institutionCode,schoolId,schoolRoomId);
    }


    /**
     * Both listeners use the buttons found in init, so this must run after init.
     */
    @Override
    public void registerHandlers() {
        setBtnFullClassListener();
        setBtnFinishListener();
    }


    /**
     * Draws the cached students of one room; the local cache is its only source, and whichever
     * path refreshed the cache calls it afterwards.
     */
    private void writeList(String institutionCode , int schoolId , int school_room_id ) {
        // Only school_room_id filters this query; the other two parameters take no part in it.
        List<DatabaseStudentList> studentLists = SugarRecord.find(DatabaseStudentList.class, "school_room_id = ?",
                String.valueOf(school_room_id));

        // String.compareTo orders by character code, so upper-case initials sort before lower-case
        // ones: "Zeynep" comes before "ali".
        Collections.sort(studentLists, (p1, p2) -> p1.firstName.compareTo(p2.firstName));


        // Passing this activity as the listener sends row taps to onClick below.
        RecyclerView.Adapter<HolderStudent> adapter = new AdapterStudent(this, studentLists,this);

        RecyclerView recyclerView = findViewById(R.id.activityStudentsRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Runs on each call, so a later call rebuilds the adapter from the freshly read rows
        // instead of updating the old one.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a pick list from the cached polling-why entries of this institution, school and
     * current period, and saves the picked entry for the tapped student as a discontinuity record
     * dated today.
     */
    @Override
    public void onClick(DatabaseStudentList databaseStudentList) {
        final List<ListDialog.Item> items = new ArrayList<>();
        // Reads the same cache that getPollingWhyList rewrote; if that cache is empty the dialog
        // shows no choices.
        List<DatabasePollingWhy> databasePollingWhyList = SugarRecord.find(DatabasePollingWhy.class, "institution_code = ? and school_id = ? and period_id = ?",
                institutionCode,
                String.valueOf(schoolId),
                PreferenceManager.getInstance().get(PreferenceConstants.PERIOD.INT_PERIOD_ID, 121).toString());
        // Items are added in query order, so the index the dialog reports maps straight back to
        // databasePollingWhyList.
        for (int i = 0; i < databasePollingWhyList.size(); i++) {
            DatabasePollingWhy databasePollingWhy = databasePollingWhyList.get(i);
            items.add(new ListDialog.Item(databasePollingWhy.name, Color.BLACK));
        }
        ListDialog.Builder builder = new ListDialog.Builder(this);
        // The dialog title joins first, middle and last name with single spaces.
        builder.title = databaseStudentList.firstName + " " + databaseStudentList.middleName + " " + databaseStudentList.lastName;
        builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {

                        // Every value is read again when an item is picked, so the date and user
                        // are those at pick time rather than at dialog open.
                        Integer periodId = PreferenceManager.getInstance().get(PreferenceConstants.PERIOD.INT_PERIOD_ID, 121);
                        // fullDateTime keeps the time of day for the record, while fullDate
                        // (yyyy-MM-dd) is the day part that the replace query matches on.
                        String fullDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                        String fullDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                        // Year, month and day are parsed from their text forms, so a month
                        // formatted as "03" is stored as the integer 3.
                        Integer year = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date()));
                        Integer month = Integer.parseInt(new SimpleDateFormat("MM", Locale.getDefault()).format(new Date()));
                        Integer day = Integer.parseInt(new SimpleDateFormat("dd", Locale.getDefault()).format(new Date()));
                        Integer studentId = databaseStudentList.studentId;
                        Integer lessonId = databaseStudentLesson.lessonId;
                        Integer userId = PreferenceManager.getInstance().get(PreferenceConstants.USER_DATA.INT_USER_ID, 0);
                        // i is the index of the chosen dialog item, matching its position in
                        // databasePollingWhyList.
                        Integer whyId = databasePollingWhyList.get(i).whyId;

                        // Replace any earlier record for this student in the same lesson slot
                        List<DatabaseDiscontinuityStudent> discontinuityStudentList = SugarRecord.find(DatabaseDiscontinuityStudent.class,
                                "institution_code = ? AND period_id =? AND full_date =? AND student_id =? AND lesson_time = ? AND school_id =? AND school_room_id =? AND lesson_id=?",
                                institutionCode,
                                periodId.toString(),
                                fullDate,
                                studentId.toString(),
                                String.valueOf(lessonTime),
                                String.valueOf(schoolId),
                                String.valueOf(schoolRoomId),
                                lessonId.toString()
                        );
                        for (DatabaseDiscontinuityStudent discontinuityStudent : discontinuityStudentList) {
                            discontinuityStudent.delete();
                        }

                        // Copies the student's names, photo and gender plus the entry's whyId,
                        // name and color into the record, so it can be shown without joining the
                        // student or polling-why tables.
                        DatabaseDiscontinuityStudent databaseDiscontinuityStudent = new DatabaseDiscontinuityStudent(
                                databaseStudentList.firstName,
                                databaseStudentList.middleName,
                                databaseStudentList.lastName,
                                databaseStudentList.photo,
                                databaseStudentList.gender,
                                institutionCode,
                                periodId,
                                fullDateTime,
                                fullDate,
                                year,
                                month,
                                day,
                                lessonTime,
                                schoolId,
                                schoolRoomId,
                                studentId,
                                lessonId,
                                userId,
                                whyId,
                                databasePollingWhyList.get(i).name,
                                databasePollingWhyList.get(i).color
                        );
                        // Saving after the delete loop means choosing a second entry for the same
                        // student and slot replaces the first rather than adding a row.
                        databaseDiscontinuityStudent.save();

                        // The toast is shown after save returns.
                        Toast.makeText(StudentsActivity.this, getString(R.string.saved), Toast.LENGTH_SHORT).show();
                    }
                });

        // Builds and shows the dialog; nothing is stored until an item is picked.
        builder.create();

    }

    /**
     * First link of the refresh chain: refreshes the cached polling-why entries for this
     * institution, school and current period, then always hands over to getStudentList, whether
     * the request succeeded, failed or was never made.
     */
    private void getPollingWhyList(String institutionCode , int schoolId , int schoolRoomId){
        // Offline, the cached entries are kept as they are and the chain skips straight to the
        // students.
        if (!Api.isNetworkConnection(this)) {
            getStudentList(institutionCode,schoolId,schoolRoomId);
        } else {
            // Passes the period id as an Integer here; the cache query below uses its String form.
            ApiFactory.getInstance()
                    .getHttpPollingService()
                    .pollingWhyList(institutionCode,
                                    schoolId,
                                    PreferenceManager.getInstance().get(PreferenceConstants.PERIOD.INT_PERIOD_ID, 121),
                                    DelayMilis.DELAY_0,
                                    new ApiResponseListener() {
                                        // Paired with onApiFinish, which closes the same dialog.
                                        @Override
                                        public void onApiStart() {
                                            progressDialog.show();
                                        }

                                        @Override
                                        public void onApiResponse(String TAG, boolean isSuccessful, JSONObject responseJson) {
                                            // Any exception while reading the JSON, including a
                                            // missing "error" or "list" key, lands in the catch
                                            // below.
                                            try {
                                                // A server-side error leaves the cached entries
                                                // untouched, so onClick still offers the last saved
                                                // set.
                                                if (responseJson.getBoolean("error")) {
                                                    IosDialog.Builder builder = new IosDialog.Builder(StudentsActivity.this);
                                                    builder.title = getString(R.string.hata);
                                                    builder.message = MyDescriptionManager.with(getActivity()).setValue(responseJson.getJSONObject("result")).getDescription();
                                                    builder.positiveText = "OK";
                                                    builder.positiveListener = null;
                                                    builder.create();
                                                    getStudentList(institutionCode,schoolId,schoolRoomId);
                                                } else {

                                                    // Read before anything is deleted, so a response
                                                    // without "list" throws before the cache is touched.
                                                    JSONArray jsonArray = responseJson.getJSONArray("list");

                                                    // Clears only the entries of this institution,
                                                    // school and period, then writes the server list in
                                                    // their place; an empty list leaves none.
                                                    List<DatabasePollingWhy> databasePollingWhyList = SugarRecord.find(DatabasePollingWhy.class, "institution_code = ? and school_id = ? and period_id = ?",
                                                            institutionCode,
                                                            String.valueOf(schoolId),
                                                            String.valueOf(PreferenceManager.getInstance().get(PreferenceConstants.PERIOD.INT_PERIOD_ID, 121)));
                                                    for (int i = 0; i < databasePollingWhyList.size(); i++) {
                                                        databasePollingWhyList.get(i).delete();
                                                    }

                                                    // Each JSON object becomes one row; a failure
                                                    // part-way leaves the rows saved so far and moves to
                                                    // the catch.
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        DatabasePollingWhy databasePollingWhy = new DatabasePollingWhy(jsonArray.getJSONObject(i));
                                                        databasePollingWhy.save();
                                                    }

                                                    // Continues the chain only after the cache rewrite
                                                    // has finished.
                                                    getStudentList(institutionCode,schoolId,schoolRoomId);
                                                }
                                            } catch (Exception je) {
                                                // Shows a parse-error dialog and still moves on, so
                                                // the student list is drawn even when this response
                                                // could not be read.
                                                je.printStackTrace();
                                                IosDialog.Builder builder = new IosDialog.Builder(StudentsActivity.this);
                                                builder.title = getString(R.string.hata);
                                                builder.message = getString(R.string.json_parcamala_hatasi);
                                                builder.positiveText = "OK";
                                                builder.positiveListener = null;
                                                builder.create();
                                                getStudentList(institutionCode,schoolId,schoolRoomId);
                                            }
                                        }

                                        // No response from the server: the toast is shown and the
                                        // chain carries on with the cached entries.
                                        @Override
                                        public void onApiError(String TAG, Exception e) {
                                            Toast.makeText(StudentsActivity.this, getString(R.string.sunucu_yanit_vermedi), Toast.LENGTH_SHORT).show();
                                            getStudentList(institutionCode,schoolId,schoolRoomId);
                                        }

                                        // The server replied with an empty body; the cache is kept
                                        // and the chain goes on.
                                        @Override
                                        public void onApiBodyNull(String TAG) {
                                            Toast.makeText(StudentsActivity.this, getString(R.string.sunucu_bos_cevap_verdi), Toast.LENGTH_SHORT).show();
                                            getStudentList(institutionCode,schoolId,schoolRoomId);
                                        }

                                        // The request could not be made; the chain goes on with
                                        // cached data.
                                        @Override
                                        public void onApiNull(String TAG) {
                                            Toast.makeText(StudentsActivity.this, getString(R.string.sunucuya_baglanilamiyor), Toast.LENGTH_SHORT).show();
                                            getStudentList(institutionCode,schoolId,schoolRoomId);
                                        }

                                        // Closes the dialog that onApiStart opened.
                                        @Override
                                        public void onApiFinish() {
                                            progressDialog.dismiss();
                                        }
                                    });

        }

    }


    /**
     * Fetches the room's students, replaces the cached rows and then draws the list. With no
     * connection, or when the request fails, it draws from the cache alone.
     */
    private void getStudentList(String institutionCode , int schoolId , int schoolRoomId){
        // Offline, the last cached students are drawn unchanged.
        if (!Api.isNetworkConnection(this)) {
            writeList(institutionCode,schoolId,schoolRoomId);
        } else {
            // Reuses progressDialog, so the loader shows again for this second request.
            ApiFactory.getInstance()
                    .getHttpStudentService()
                    .studentList(institutionCode,
                                 schoolId,
                                 schoolRoomId,
                                 DelayMilis.DELAY_0,
                                 new ApiResponseListener() {
                                     @Override
                                     public void onApiStart() {
                                         progressDialog.show();
                                     }

                                     @Override
                                     public void onApiResponse(String TAG, boolean isSuccessful, JSONObject responseJson) {
                                         try {
                                             // On a server error the old cached students are still
                                             // drawn after the dialog.
                                             if (responseJson.getBoolean("error")) {
                                                 IosDialog.Builder builder = new IosDialog.Builder(StudentsActivity.this);
                                                 builder.title = getString(R.string.hata);
                                                 builder.message = MyDescriptionManager.with(getActivity()).setValue(responseJson.getJSONObject("result")).getDescription();
                                                 builder.positiveText = "OK";
                                                 builder.positiveListener = null;
                                                 builder.create();
                                                 writeList(institutionCode,schoolId,schoolRoomId);
                                             } else {

                                                 // Taken before the delete, so a response without
                                                 // "list" fails before any cached student is removed.
                                                 JSONArray jsonArray = responseJson.getJSONArray("list");

                                                 // Removes the cached students of this institution,
                                                 // school and room before the server list is written
                                                 // in their place.
                                                 List<DatabaseStudentList> databaseStudentListList = SugarRecord.find(DatabaseStudentList.class, "institution_code = ? and school_id = ? and school_room_id = ?",
                                                         institutionCode,
                                                         String.valueOf(schoolId),
                                                         String.valueOf(schoolRoomId));
                                                 for (int i = 0; i < databaseStudentListList.size(); i++) {
                                                     databaseStudentListList.get(i).delete();
                                                 }

                                                 // Each JSON object becomes one saved student row for
                                                 // writeList to read back.
                                                 for (int i = 0; i < jsonArray.length(); i++) {
                                                     DatabaseStudentList studentList = new DatabaseStudentList(jsonArray.getJSONObject(i));
                                                     studentList.save();
                                                 }

                                                 writeList(institutionCode,schoolId,schoolRoomId);
                                             }
                                         } catch (Exception je) {
                                             // Here only the parse-error dialog is shown; this
                                             // branch does not call writeList.
                                             je.printStackTrace();
                                             IosDialog.Builder builder = new IosDialog.Builder(StudentsActivity.this);
                                             builder.title = getString(R.string.hata);
                                             builder.message = getString(R.string.json_parcamala_hatasi);
                                             builder.positiveText = "OK";
                                             builder.positiveListener = null;
                                             builder.create();
                                         }
                                     }

                                     // A missing response still draws the cached students.
                                     @Override
                                     public void onApiError(String TAG, Exception e) {
                                         Toast.makeText(StudentsActivity.this, getString(R.string.sunucu_yanit_vermedi), Toast.LENGTH_SHORT).show();
                                         writeList(institutionCode,schoolId,schoolRoomId);
                                     }

                                     @Override
                                     public void onApiBodyNull(String TAG) {
                                         Toast.makeText(StudentsActivity.this, getString(R.string.sunucu_bos_cevap_verdi), Toast.LENGTH_SHORT).show();
                                         writeList(institutionCode,schoolId,schoolRoomId);
                                     }

                                     @Override
                                     public void onApiNull(String TAG) {
                                         Toast.makeText(StudentsActivity.this, getString(R.string.sunucuya_baglanilamiyor), Toast.LENGTH_SHORT).show();
                                         writeList(institutionCode,schoolId,schoolRoomId);
                                     }

                                     // Closes the loader opened in onApiStart.
                                     @Override
                                     public void onApiFinish() {
                                         progressDialog.dismiss();
                                     }
                                 });

        }
    }

    /**
     * Opens StudentsDiscontinuityActivity for this lesson and day; this screen stays on the back
     * stack, so Back returns here.
     */
    private void setBtnFinishListener(){
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys come from StudentsDiscontinuityActivity so that activity can read them
                // back; the lesson is passed as its row id, not its lessonId.
                Bundle bundle = new Bundle();
                bundle.putLong(StudentsDiscontinuityActivity.LESSON_DATA_ID, databaseStudentLesson.getId());
                bundle.putInt(StudentsDiscontinuityActivity.LESSON_TIME_ID,lessonTime);
                // Today's date in the same yyyy-MM-dd form used for fullDate on saved records, so
                // the next screen can match them.
                bundle.putString(StudentsDiscontinuityActivity.FULL_DATE,new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
                bundle.putString(StudentsDiscontinuityActivity.INSTITUTION_CODE,institutionCode);
                bundle.putInt(StudentsDiscontinuityActivity.SCHOOL_ID,schoolId);
                bundle.putInt(StudentsDiscontinuityActivity.SCHOOL_ROOM_ID,schoolRoomId);
                Intent i = new Intent(StudentsActivity.this, StudentsDiscontinuityActivity.class);
                i.putExtras(bundle);
                startActivity(i);
            }
        });
    }

    /**
     * Saves a completed-day row for this lesson, user, slot and today, then replaces this screen
     * with CompletedActivity.
     */
    private void setBtnFullClassListener(){
        btnFullClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The date is formatted as yyyy-MM-dd, like fullDate on the discontinuity records.
                DatabaseCompletedDay databaseCompletedDay = new DatabaseCompletedDay(
                        institutionCode,
                        PreferenceManager.getInstance().get(PreferenceConstants.PERIOD.INT_PERIOD_ID, 121),
                        schoolId,
                        schoolRoomId,
                        databaseStudentLesson.lessonId,
                        PreferenceManager.getInstance().get(PreferenceConstants.USER_DATA.INT_USER_ID, 0),
                        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()),
                        lessonTime);
                // Saved before leaving, so the row exists by the time CompletedActivity starts.
                databaseCompletedDay.save();

                // Reuses the StudentsDiscontinuityActivity keys for the extras handed to
                // CompletedActivity.
                Bundle bundle = new Bundle();
                bundle.putLong(StudentsDiscontinuityActivity.LESSON_DATA_ID, databaseStudentLesson.getId());
                bundle.putInt(StudentsDiscontinuityActivity.LESSON_TIME_ID,lessonTime);
                bundle.putString(StudentsDiscontinuityActivity.FULL_DATE,new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
                bundle.putString(StudentsDiscontinuityActivity.INSTITUTION_CODE,institutionCode);
                bundle.putInt(StudentsDiscontinuityActivity.SCHOOL_ID,schoolId);
                bundle.putInt(StudentsDiscontinuityActivity.SCHOOL_ROOM_ID,schoolRoomId);

                // finish() only marks this activity to close, so the startActivity below still
                // runs; Back then skips this screen.
                finish();
                startActivity(new Intent(StudentsActivity.this ,CompletedActivity.class).putExtras(bundle));
            }
        });
    }
}
