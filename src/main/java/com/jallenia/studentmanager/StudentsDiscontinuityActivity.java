/*
 * Shows the students recorded for one lesson session and, when Finish is tapped, uploads them and
 * moves to the completed screen. init reads the session keys from the intent, loads the lesson row
 * for the header and lists the matching local rows sorted by first name. The Finish handler
 * queries those rows again, turns each into a JSON object and hands them to syncStudentsList.
 * Online, a successful response deletes the sent rows, saves a completed-day record and restarts
 * the task on CompletedActivity. Offline, it saves the same record and leaves at once, and the
 * rows stay stored.
 */
package com.jallenia.studentmanager;

import android.content.Intent;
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
import com.jallenia.studentmanager.database.DatabaseSchoolRoomLessons;
import com.jallenia.studentmanager.enums.PreferenceConstants;
import com.jallenia.studentmanager.http.Api;
import com.jallenia.studentmanager.http.ApiFactory;
import com.jallenia.studentmanager.http.ApiResponseListener;
import com.jallenia.studentmanager.list.adapters.AdapterStudentDiscontinuity;
import com.jallenia.studentmanager.list.holders.HolderStudentDiscontinuity;
import com.jallenia.studentmanager.managers.MyDescriptionManager;
import com.jallenia.studentmanager.tools.DelayMilis;
import com.jallenia.studentmanager.view.CircularTextView;
import com.orm.SugarRecord;

import lib.preference.store.PreferenceManager;
import lib.progress.dialog.LoadingDialog;
import app.iosdialog.IosDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The click listener reads btnFinish and the session fields, all of which init assigns, so init
 * must have run before registerHandlers for the handler to work.
 */
public class StudentsDiscontinuityActivity extends BaseApplication {

    /**
     * Taken from the LESSON_TIME_ID extra, 0 if it is absent. It is a query argument as a string
     * and is written as an int into both the completed-day record and the outgoing bundle.
     */
    public int lessonTime;

    /**
     * Keys shared by the extras that init reads and the bundle that finishCompleted builds for
     * CompletedActivity, so both screens use the same names.
     */
    public static String LESSON_DATA_ID = "com.jallenia.studentmanager.LESSON_DATA_ID";
    public static String LESSON_TIME_ID = "com.jallenia.studentmanager.LESSON_TIME_ID";
    public static String INSTITUTION_CODE = "com.jallenia.studentmanager.INSTITUTION_CODE";
    public static String FULL_DATE = "com.jallenia.studentmanager.FULL_DATE";
    public static String SCHOOL_ID = "com.jallenia.studentmanager.SCHOOL_ID";
    public static String SCHOOL_ROOM_ID = "com.jallenia.studentmanager.SCHOOL_ROOM_ID";

    /**
     * Header views filled from databaseStudentLesson in init.
     */
    public MaterialRippleLayout rippleLayout;
    public CircularTextView textClassCode;
    public TextView textLessonName;
    public TextView textSchoolName;
    public TextView textStudentCount;

    /**
     * Shown by onApiStart and dismissed by onApiFinish of the upload request.
     */
    public LoadingDialog progressDialog;

    /**
     * Filters on six columns, sorts by first name and binds the result to a vertical list. The
     * same filter is repeated in the Finish handler, so the list shown and the rows uploaded match
     * only while the two stay in step.
     */
    private void getList() {

        // SugarRecord.find takes string arguments, so the numeric fields are converted. Their
        // order must match the six placeholders one for one.
        List<DatabaseDiscontinuityStudent> students = SugarRecord.find(
                DatabaseDiscontinuityStudent.class,
                "institution_code = ? AND full_date = ? AND lesson_time = ? AND school_id = ? AND school_room_id = ? AND lesson_id = ?",
                institutionCode,
                fullDate,
                String.valueOf(lessonTime),
                String.valueOf(schoolId),
                String.valueOf(schoolRoomId),
                this.databaseStudentLesson.lessonId.toString()
        );

        // String.compareTo compares by character code, so every name starting with an upper-case
        // letter sorts before any starting with a lower-case one.
        Collections.sort(students, (student1, student2) -> student1.firstName.compareTo(student2.firstName));

        // Initialize Adapter
        RecyclerView.Adapter<HolderStudentDiscontinuity> adapter = new AdapterStudentDiscontinuity(this, students);

        // Get View
        RecyclerView view = findViewById(R.id.activityStudentsDiscontinuityRecyclerView);
        // Vertical and not reversed, so the first sorted student is at the top.
        view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The lesson row loaded by id in init. It supplies lessonId to both queries and to the
     * completed-day record, and the header texts.
     */
    public DatabaseSchoolRoomLessons databaseStudentLesson;

    /**
     * FULL_DATE is today's date in yyyy-MM-dd, not the fullDate field that was read in, so
     * CompletedActivity gets the day the finish happened. The other values are passed on as they
     * were received.
     */
    private void finishCompleted() {
        Bundle bundle = new Bundle();
        bundle.putLong(LESSON_DATA_ID, databaseStudentLesson.getId());
        bundle.putInt(LESSON_TIME_ID, lessonTime);
        bundle.putString(FULL_DATE, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        bundle.putString(INSTITUTION_CODE, institutionCode);
        bundle.putInt(SCHOOL_ID, schoolId);
        bundle.putInt(SCHOOL_ROOM_ID, schoolRoomId);

        // finish() only asks for this activity to close, so the code after it still runs and
        // starts the next screen.
        finish();

        Intent intent = new Intent(StudentsDiscontinuityActivity.this, CompletedActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so CompletedActivity
        // becomes its root and Back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void setBtnFinishClickListener() {
        // Queries the rows again at click time instead of reusing the list from getList, so what
        // is sent is what is stored when the button is tapped.
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    List<DatabaseDiscontinuityStudent> students = SugarRecord.find(
                            DatabaseDiscontinuityStudent.class,
                            "institution_code = ? AND full_date = ? AND lesson_time = ? AND school_id = ? AND school_room_id = ? AND lesson_id = ?",
                            institutionCode,
                            fullDate,
                            String.valueOf(lessonTime),
                            String.valueOf(schoolId),
                            String.valueOf(schoolRoomId),
                            databaseStudentLesson.lessonId.toString()
                    );

                    JSONArray jsonArray = new JSONArray();

                    // One object with 14 fields per row. With no matching rows the array is empty
                    // and it is still passed on to be sent.
                    for (DatabaseDiscontinuityStudent student: students) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("institutionCode",student.institutionCode);
                        jsonObject.put("periodId",student.periodId);
                        jsonObject.put("recordTime",student.recordTime);
                        jsonObject.put("fullDate",student.fullDate);
                        jsonObject.put("year",student.year);
                        jsonObject.put("month",student.month);
                        jsonObject.put("day",student.day);
                        jsonObject.put("lessonTime",student.lessonTime);
                        jsonObject.put("schoolId",student.schoolId);
                        jsonObject.put("schoolRoomId",student.schoolRoomId);
                        jsonObject.put("studentId",student.studentId);
                        jsonObject.put("lessonId",student.lessonId);
                        jsonObject.put("teacherId",student.teacherId);
                        jsonObject.put("whyId",student.whyId);

                        jsonArray.put(jsonObject);
                    }

                    // The same list goes along so that a successful response deletes exactly the
                    // rows that were sent.
                    syncStudentsList(jsonArray, students);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needs a network connection to upload. Both paths end in finishCompleted, except when the
     * server reports an error or the response cannot be read.
     */
    private void syncStudentsList(JSONArray jsonArray, List<DatabaseDiscontinuityStudent> students) {

        // Without a connection nothing is sent. The completed day is recorded and the screen
        // closes, and the rows stay stored.
        if (Api.isNetworkConnection(this)) {

            ApiFactory.getInstance()
                    .getHttpPollingService()
                    .pollingDiscontinuity(
                            jsonArray,
                            DelayMilis.DELAY_0,
                            new ApiResponseListener() {

                                @Override
                                public void onApiResponse(String TAG, boolean isSuccessful, JSONObject rootJsonObject) {
                                    try {

                                        // On "error" true the text comes from the "result" object.
                                        // No row is deleted, and the user stays on this screen and
                                        // can tap Finish again.
                                        if (rootJsonObject.getBoolean("error")) {
                                            IosDialog.Builder customErrorDialog = new IosDialog.Builder(StudentsDiscontinuityActivity.this);
                                            customErrorDialog.title = getString(R.string.hata);
                                            customErrorDialog.message = MyDescriptionManager.with(getActivity()).setValue(rootJsonObject.getJSONObject("result")).getDescription();
                                            customErrorDialog.positiveText = "OK";
                                            customErrorDialog.positiveListener = null;
                                            customErrorDialog.create();
                                        } else {

                                            // Rows are removed only after the server accepts them,
                                            // and before the completed day is saved and the screen
                                            // changes.
                                            for (DatabaseDiscontinuityStudent student : students) {
                                                student.delete();
                                            }

                                            // The period id falls back to 121 and the user id to 0
                                            // when no preference value is stored. The date is
                                            // today's, formatted like the bundle's FULL_DATE.
                                            new DatabaseCompletedDay(
                                                    institutionCode,
                                                    PreferenceManager.getInstance().get(PreferenceConstants.PERIOD.INT_PERIOD_ID, 121),
                                                    schoolId,
                                                    schoolRoomId,
                                                    databaseStudentLesson.lessonId,
                                                    PreferenceManager.getInstance().get(PreferenceConstants.USER_DATA.INT_USER_ID, 0),
                                                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()),
                                                    lessonTime
                                            ).save();

                                            finishCompleted();
                                        }
                                    } catch (Exception err) {
                                        err.printStackTrace();
                                        IosDialog.Builder customErrorDialog = new IosDialog.Builder(StudentsDiscontinuityActivity.this);
                                        customErrorDialog.title = getString(R.string.hata);
                                        customErrorDialog.message = getString(R.string.json_parcamala_hatasi);
                                        customErrorDialog.positiveText = "OK";
                                        customErrorDialog.positiveListener = null;
                                        customErrorDialog.create();
                                    }
                                }

                                // The next three callbacks only show a toast for their case, and
                                // this screen stays open.
                                @Override
                                public void onApiBodyNull(String TAG) {
                                    Toast.makeText(StudentsDiscontinuityActivity.this, getString(R.string.sunucu_bos_cevap_verdi), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onApiError(String TAG, Exception err) {
                                    Toast.makeText(StudentsDiscontinuityActivity.this, getString(R.string.sunucu_yanit_vermedi), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onApiFinish() {
                                    // Paired with onApiStart, so the progress dialog closes once
                                    // the request ends.
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onApiNull(String TAG) {
                                    Toast.makeText(StudentsDiscontinuityActivity.this, getString(R.string.sunucuya_baglanilamiyor), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onApiStart() {
                                    progressDialog.show();
                                }
                            }
                    );
        } else {
            // Same record as the online success path, so the completed screen opens either way.
            new DatabaseCompletedDay(
                    institutionCode,
                    PreferenceManager.getInstance().get(PreferenceConstants.PERIOD.INT_PERIOD_ID, 121),
                    schoolId,
                    schoolRoomId,
                    databaseStudentLesson.lessonId,
                    PreferenceManager.getInstance().get(PreferenceConstants.USER_DATA.INT_USER_ID, 0),
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()),
                    lessonTime
            ).save();
            finishCompleted();
        }
    }

    /**
     * Defaults until init overwrites them from the extras. getStringExtra returns null when an
     * extra is missing.
     */
    public String institutionCode = "";
    public String fullDate = "";
    public int schoolId = 0;
    public int schoolRoomId = 0;

    public AppCompatButton btnFinish;

    @Override
    public int getLayoutID() {
        return R.layout.activity_students_discontinuity;
    }

    /**
     * Views are bound first, then the lesson and extras are read, and only then is the header
     * filled and the list queried, since both use those values.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        progressDialog = getLoadingDialog();

        rippleLayout = findViewById(R.id.listItemClassLessonRowRippleLayout);
        textClassCode = findViewById(R.id.listItemClassLessonRowTextClassCode);
        textLessonName = findViewById(R.id.listItemClassLessonRowTextLessonName);
        textSchoolName = findViewById(R.id.listItemClassLessonRowTextSchoolName);
        textStudentCount = findViewById(R.id.listItemClassLessonRowTextStudentCount);
        btnFinish = findViewById(R.id.activityStudentsDiscontinuityBtnFinish);

        // A missing extra gives id 0.
        databaseStudentLesson = SugarRecord.findById(DatabaseSchoolRoomLessons.class, getIntent().getLongExtra(LESSON_DATA_ID, 0L));
        lessonTime = getIntent().getIntExtra(LESSON_TIME_ID, 0);
        institutionCode = getIntent().getStringExtra(INSTITUTION_CODE);
        fullDate = getIntent().getStringExtra(FULL_DATE);
        schoolId = getIntent().getIntExtra(SCHOOL_ID, 0);
        schoolRoomId = getIntent().getIntExtra(SCHOOL_ROOM_ID, 0);

        textClassCode.setText(databaseStudentLesson.roomName);
        textClassCode.setSolidColor(databaseStudentLesson.schoolRoomColor);
        textLessonName.setText(databaseStudentLesson.lessonName);
        textSchoolName.setText(databaseStudentLesson.schoolName);
        // Converted to a string because setText with an int would be read as a string resource id.
        textStudentCount.setText(String.valueOf(databaseStudentLesson.studentCount));

        // Runs after the extras are read, because the query uses all six of them.
        getList();
    }

    @Override
    public void registerHandlers() {
        setBtnFinishClickListener();
    }
}
