/*
 * Sends every locally stored completed lesson day to the server and removes the rows that were
 * sent once the server accepts them. In init it reads the intent extras and views and then starts
 * the sync at once. The stored rows are turned into a JSON array and posted through the polling
 * service. The same entity list travels with the request, so on a response without an error flag
 * exactly those rows are deleted. Other outcomes (offline, error flag, parse failure, no response)
 * keep the rows for a later attempt. A button returns to MainActivity on a fresh task.
 */
package com.jallenia.studentmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.jallenia.studentmanager.database.DatabaseCompletedDay;
import com.jallenia.studentmanager.database.DatabaseSchoolRoomLessons;
import com.jallenia.studentmanager.http.Api;
import com.jallenia.studentmanager.http.ApiFactory;
import com.jallenia.studentmanager.http.ApiResponseListener;
import com.jallenia.studentmanager.managers.MyDescriptionManager;
import com.jallenia.studentmanager.tools.DelayMilis;
import com.orm.SugarRecord;

import lib.progress.dialog.LoadingDialog;
import app.iosdialog.IosDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompletedActivity extends BaseApplication {

    /**
     * Intent extra keys that callers must use when starting this activity; the reads in init fall
     * back to 0 when an int or long extra is absent.
     */
    public static String LESSON_DATA_ID = "com.jallenia.studentmanager.LESSON_DATA_ID";
    public static String LESSON_TIME_ID = "com.jallenia.studentmanager.LESSON_TIME_ID";
    public static String INSTITUTION_CODE = "com.jallenia.studentmanager.INSTITUTION_CODE";
    public static String FULL_DATE = "com.jallenia.studentmanager.FULL_DATE";
    public static String SCHOOL_ID = "com.jallenia.studentmanager.SCHOOL_ID";
    public static String SCHOOL_ROOM_ID = "com.jallenia.studentmanager.SCHOOL_ROOM_ID";

    public DatabaseSchoolRoomLessons databaseStudentLesson;
    public int lessonTime;
    public String institutionCode = "";
    public LoadingDialog progressDialog;
    public String fullDate = "";
    public int schoolId = 0;
    public int schoolRoomId = 0;

    public TextView textNetworkError;
    public AppCompatButton btnMainPage;

    @Override
    public int getLayoutID() {
        return R.layout.activity_completed;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        progressDialog = getLoadingDialog();

        // A missing LESSON_DATA_ID extra means the lookup is done with id 0.
        databaseStudentLesson = SugarRecord.findById(DatabaseSchoolRoomLessons.class, getIntent().getLongExtra(LESSON_DATA_ID, 0));
        lessonTime = getIntent().getIntExtra(LESSON_TIME_ID, 0);
        institutionCode = getIntent().getStringExtra(INSTITUTION_CODE);
        schoolId = getIntent().getIntExtra(SCHOOL_ID, 0);
        schoolRoomId = getIntent().getIntExtra(SCHOOL_ROOM_ID, 0);
        textNetworkError = findViewById(R.id.activityCompletedTextNetworkConnectionError);
        btnMainPage = findViewById(R.id.activityCompletedBtnMainPage);

        // The sync begins during init, so it starts before registerHandlers has attached the main
        // page button listener.
        getCompletedDayList();
    }

    @Override
    public void registerHandlers() {
        setBtnMainPageClick();
    }

    private void getCompletedDayList() {
        try {
            // Loads every stored completed day; the school, room and lesson values from the intent
            // are not used to filter them.
            final List<DatabaseCompletedDay> completedDays = SugarRecord.listAll(DatabaseCompletedDay.class);

            JSONArray array = new JSONArray();
            // Builds one JSON object per row in list order, using the server's field names as
            // keys. The array therefore lists exactly the rows held in completedDays.
            for (DatabaseCompletedDay completedDay : completedDays) {
                JSONObject object = new JSONObject();
                object.put("institutionCode", completedDay.institutionCode);
                object.put("periodId", completedDay.periodId);
                object.put("schoolId", completedDay.schoolId);
                object.put("schoolRoomId", completedDay.schoolRoomId);
                object.put("lessonId", completedDay.lessonId);
                object.put("teacherId", completedDay.teacherId);
                object.put("fullDate", completedDay.fullDate);
                object.put("lessonTime", completedDay.lessonTime);

                array.put(object);
            }

            // Both the payload and the entity list are passed on, so the rows that get deleted
            // after success are the same rows that were sent.
            syncCompletedDay(array, completedDays);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBtnMainPageClick() {
        btnMainPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Mainactivity classına geçiş yapıyor
                Intent intent = new Intent(CompletedActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back from
                // MainActivity does not return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    private void syncCompletedDay(final JSONArray array, final List<DatabaseCompletedDay> completedDays) {
        // When offline, only the error text is shown and the stored rows stay in place for the
        // next time this screen opens.
        if (!Api.isNetworkConnection(this)) {
            textNetworkError.setVisibility(View.VISIBLE);
            progressDialog.dismiss();
            return;
        }

        ApiFactory.getInstance()
                .getHttpPollingService()
                .pollingCompletedDay(
                        array,
                        DelayMilis.DELAY_0,
                        new ApiResponseListener() {

                            @Override
                            public void onApiResponse(String TAG, boolean isSuccessful, JSONObject object) {
                                try {
                                    // A true "error" flag builds a dialog with the server's
                                    // description taken from "result"; the local rows are kept.
                                    if (object.getBoolean("error")) {
                                        IosDialog.Builder builder = new IosDialog.Builder(CompletedActivity.this);
                                        builder.title = getString(R.string.hata);
                                        builder.message = MyDescriptionManager.with(getActivity())
                                                .setValue(object.getJSONObject("result"))
                                                .getDescription();
                                        builder.positiveText = "OK";
                                        builder.positiveListener = null;
                                        builder.create();
                                    } else {
                                        // Senkronize edilen günler yerel veritabanından siliniyor
                                        for (DatabaseCompletedDay completedDay : completedDays) {
                                            // Rows are deleted only in this branch, after the
                                            // server reported no error, so days that failed to
                                            // send stay stored.
                                            completedDay.delete();
                                        }

                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    IosDialog.Builder builder = new IosDialog.Builder(CompletedActivity.this);
                                    builder.title = getString(R.string.hata);
                                    builder.message = getString(R.string.json_parcamala_hatasi);
                                    builder.positiveText = "OK";
                                    builder.positiveListener = null;
                                    builder.create();
                                }
                            }

                            @Override
                            public void onApiError(String TAG, Exception exception) {

                                // The request failed; the rows are kept and only a toast is shown.
                                Toast.makeText(CompletedActivity.this, getString(R.string.sunucu_yanit_vermedi), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onApiStart() {
                                // onApiStart shows the loading dialog and onApiFinish dismisses
                                // it.
                                progressDialog.show();
                            }

                            @Override
                            public void onApiFinish() {
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onApiNull(String TAG) {

                                // No response came back; the stored rows are kept.
                                Toast.makeText(CompletedActivity.this, getString(R.string.sunucuya_baglanilamiyor), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onApiBodyNull(String TAG) {

                                Toast.makeText(CompletedActivity.this, getString(R.string.sunucu_bos_cevap_verdi), Toast.LENGTH_SHORT).show();
                            }
                        });
    }
}
