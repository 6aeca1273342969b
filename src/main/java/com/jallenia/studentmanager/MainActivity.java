/*
 * Shows today's weekday and date, fills a list of class lessons and sends locally queued records
 * to the server. When the device is online, the lesson list and lesson times are fetched from the
 * server and written to the local SugarRecord tables before being shown. When it is offline,
 * whatever those tables already hold is used. Tapping a lesson row leads through a lesson-time
 * picker to StudentsActivity, carrying the lesson's ids in a Bundle. Every request listener shows
 * and dismisses the one shared progressDialog. The exit button clears the login flag and returns
 * to LoginActivity.
 */
package com.jallenia.studentmanager;

import android.app.Activity;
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

import com.jallenia.studentmanager.database.DatabaseCompletedDay;
import com.jallenia.studentmanager.database.DatabaseDiscontinuityStudent;
import com.jallenia.studentmanager.database.DatabaseLessonTime;
import com.jallenia.studentmanager.database.DatabaseSchoolRoomLessons;
import com.jallenia.studentmanager.enums.PreferenceConstants;
import com.jallenia.studentmanager.http.Api;
import com.jallenia.studentmanager.http.ApiFactory;
import com.jallenia.studentmanager.http.ApiResponseListener;
import com.jallenia.studentmanager.list.adapters.AdapterClassLesson;
import com.jallenia.studentmanager.list.holders.HolderClassLesson;
import com.jallenia.studentmanager.managers.MyDescriptionManager;
import com.jallenia.studentmanager.tools.DelayMilis;

import app.iosdialog.IosDialog;
import app.iosdialog.ListDialog;
import com.orm.SugarRecord;
import lib.preference.store.PreferenceManager;
import lib.progress.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseApplication implements AdapterClassLesson.ClickListener {

    /**
     * Shared by every request listener: shown in onApiStart and dismissed in onApiFinish. It is
     * assigned in init before any request is started, so a request sent before init would have no
     * dialog to show.
     */
    public LoadingDialog progressDialog;

    // XML
    public TextView textDayName;
    public TextView textDayDetail;
    public AppCompatButton btnHistory;
    public AppCompatButton btnExit;

    /*
     * Metotlar
     * */
    private void getSchoolRoomList () {
        // Offline path: the list is drawn from rows cached by an earlier successful fetch, or
        // empty if none were ever saved.
        if ( !Api.isNetworkConnection( this ) ) {
            writeList();
        }
        else {
            // The institution code comes from preferences and falls back to an empty string when
            // nothing is stored.
            ApiFactory.getInstance().getHttpLessionService().lessonSchoolRoomList(
                    PreferenceManager.getInstance().get( PreferenceConstants.USER_DATA.STRING_INSTITUTION_CODE, "" ),
                    DelayMilis.DELAY_0,
                    new ApiResponseListener() {
                        @Override
                        public void onApiStart() {
                            progressDialog.show();
                        }

                        @Override
                        public void onApiResponse(String TAG, boolean isSuccessful, JSONObject jsonObject) {

                            try {
                                // The server signals failure through the boolean "error" key, with
                                // the details in the "result" object. A missing key throws, which
                                // lands in the catch below and shows the parse-error dialog
                                // instead.
                                if ( jsonObject.getBoolean( "error" ) ) {

                                    // Hata var
                                    final IosDialog.Builder builder = new IosDialog.Builder( MainActivity.this );
                                    builder.title = getString( R.string.hata );
                                    builder.message = MyDescriptionManager.with( getActivity() )
                                            .setValue( jsonObject.getJSONObject( "result" ) )
                                            .getDescription();
                                    builder.positiveText = "OK";
                                    builder.positiveListener = null;
                                    // The dialog has only an OK button with no listener, and the
                                    // cached list is not redrawn on this path.
                                    builder.create();

                                }
                                else {

                                    // Hata yok

                                    // Döndürülen verileri al
                                    JSONArray jsonArray = jsonObject.getJSONArray( "list" );

                                    // Önce db de kayıt varsa db deki tüm kayıtları sil
                                    if ( jsonArray.length() > 0 ) {

                                        // Tüm kayıtları sil
                                        SugarRecord.deleteAll( DatabaseSchoolRoomLessons.class );

                                    }

                                    // Each array element is turned into a row and saved one by
                                    // one; writeList then reads the table back. If saving fails
                                    // partway, the catch fires before writeList, leaving the table
                                    // partly filled.
                                    for ( int i = 0; i < jsonArray.length(); i++ ) {

                                        // Yeni db nesnesi oluştur
                                        final DatabaseSchoolRoomLessons databaseSchoolRoomLessons = new DatabaseSchoolRoomLessons( jsonArray.getJSONObject( i ) );

                                        // db ye kaydet
                                        databaseSchoolRoomLessons.save();

                                    }

                                    // Listeyi yaz
                                    writeList();

                                }

                            } catch ( Exception exception ) {

                                // Any exception from parsing, saving or building the error message
                                // ends here, so the list is not redrawn.
                                exception.printStackTrace();

                                // Json dosyası parçalanamadı
                                final IosDialog.Builder builder = new IosDialog.Builder( MainActivity.this );
                                builder.title = getString( R.string.hata );
                                builder.message = getString( R.string.json_parcamala_hatasi );
                                builder.positiveText = "OK";
                                builder.positiveListener = null;
                                builder.create();

                            }

                        }

                        @Override
                        public void onApiBodyNull(String TAG) {
                            // This and the next two callbacks only show a toast, so when an online
                            // fetch fails the RecyclerView gets no adapter from this call.
                            Toast.makeText( MainActivity.this, getString( R.string.sunucu_bos_cevap_verdi ), Toast.LENGTH_SHORT ).show();
                        }

                        @Override
                        public void onApiError(String TAG, Exception e) {
                            Toast.makeText( MainActivity.this, getString( R.string.sunucu_yanit_vermedi ), Toast.LENGTH_SHORT ).show();
                        }

                        @Override
                        public void onApiNull(String TAG) {
                            Toast.makeText( MainActivity.this, getString( R.string.sunucuya_baglanilamiyor ), Toast.LENGTH_SHORT ).show();
                        }

                        @Override
                        public void onApiFinish() {
                            // Runs after the response callbacks, so the progress dialog closes
                            // whatever the outcome.
                            progressDialog.dismiss();
                        }

                    });
        }
    }

    /**
     * Builds the picker from the lesson times cached for this institution and school. If nothing
     * is cached, the dialog opens with no items.
     */
    private void selectTime ( final DatabaseSchoolRoomLessons data, final String institutionCode, final int schoolId, final int schoolRoomId ) {

        // Veritabanından kayıtlı saatleri al
        final List<DatabaseLessonTime> listLessonTimes = SugarRecord.find( DatabaseLessonTime.class, "institution_code = ? and school_id = ?", institutionCode, String.valueOf(schoolId) );
        // Labels hold the time text plus a 1-based running count. For example, the third row read
        // from the table is labelled with 3.
        final List<ListDialog.Item> listItems = new ArrayList<>();

        // saatleri listeye kaydet
        int lessonValue = 1;
        for ( final DatabaseLessonTime databaseLessonTime : listLessonTimes ) {

            // The post-increment puts the current count in the label before moving to the next
            // number.
            listItems.add( new ListDialog.Item( databaseLessonTime.startAndFinishTime + " (" + (lessonValue++) + " " + getString(R.string.lesson) + ")", Color.BLACK ) );

        }

        // Listeyi ac
        final ListDialog.Builder builder = new ListDialog.Builder( MainActivity.this );
        builder.title = getString( R.string.ders_saatini_secin );
        // `which` is the tapped position in listItems, which lines up one-to-one with
        // listLessonTimes because both were filled in the same loop.
        builder.setItems( listItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        // Seçili olan nesneyi al
                        final DatabaseLessonTime databaseLessonTime = listLessonTimes.get( which );

                        // Verileri paketle ve ögrenci listesi activity sini ac
                        final Bundle bundle = new Bundle();
                        // The local SugarRecord id of the tapped lesson row, not a server id.
                        bundle.putLong( StudentsActivity.LESSON_DATA_ID, data.getId() );
                        // The lesson time id is the position plus one, not a field of the
                        // DatabaseLessonTime. Tapping the first entry (which = 0) sends 1, so the
                        // numbering follows the order the query returned the rows in.
                        bundle.putInt( StudentsActivity.LESSON_TIME_ID, (which+1) );
                        bundle.putString( StudentsActivity.INSTITUTION_CODE, institutionCode );
                        bundle.putInt( StudentsActivity.SCHOOL_ID, schoolId );
                        bundle.putInt( StudentsActivity.SCHOOL_ROOM_ID, schoolRoomId );
                        final Intent intent = new Intent( MainActivity.this, StudentsActivity.class );
                        intent.putExtras( bundle );
                        // The picker closes without starting anything unless an item is tapped.
                        startActivity( intent );

                    }
                });
        builder.create();

    }

    /**
     * Reads the whole lesson table and binds a fresh adapter each time it is called, with this
     * activity as the click listener that receives onClick.
     */
    private void writeList () {

        // Verileri db den al
        final List<DatabaseSchoolRoomLessons> list = SugarRecord.listAll( DatabaseSchoolRoomLessons.class );

        // RecyclerView
        final RecyclerView.Adapter<HolderClassLesson> adapter = new AdapterClassLesson( MainActivity.this, list, MainActivity.this );
        // The view is looked up on every call, so this must run after the layout is set.
        final RecyclerView recyclerView = findViewById( R.id.activityMainRecyclerView );
        // Vertical, not reversed: rows appear in the order listAll returns them.
        recyclerView.setLayoutManager( new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, false ) );
        recyclerView.setAdapter( adapter );
        // Called right after setAdapter on a new adapter.
        adapter.notifyDataSetChanged();

    }

    /**
     * Asks for confirmation before logging out; cancelling only closes the dialog.
     */
    private void btnExitClickListener () {

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final IosDialog.Builder builder = new IosDialog.Builder( MainActivity.this );
                builder.title = getString( R.string.cikis_yapiliyor );
                builder.message = getString( R.string.cikis_yapmak_istedigine_emin_misin );
                builder.positiveText = getString(R.string.yes);
                builder.positiveListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                dialogInterface.dismiss();
                                // The login flag is stored under the enum constant's name as a
                                // string key and set to false, which marks the user as logged out.
                                PreferenceManager.getInstance().put(PreferenceConstants.USER_DATA.BOOL_IS_LOGIN.name(), false);//Çıkış yapma işlemini gerçekleştirir

                                // finish() does not stop this method, so LoginActivity is still
                                // started after it.
                                finish();//Activity Kapatılır
                                Intent intent = new Intent( MainActivity.this, LoginActivity.class );
                                startActivity(intent);
                            }
                        };
                builder.negativeText = getString(R.string.cancel);
                builder.negativeListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        };
                builder.create();


            }
        });

    }

    /**
     * @apiNote
     *      İnternet varsa veritabanında bekleyen ve sunucuya gönderilmemiş verileri gönderir,
     *      başarılı cevap gelince bu verileri veritabanından siler.
     * */
    private void cacheDataSync () {
        // Does nothing offline; queued rows stay in the database until a later online call.
        if ( Api.isNetworkConnection( this ) ) {
            // Absence rows and completed-day rows are sent in two separate try blocks, so an
            // exception while building the first request does not stop the second.
            try {
                // Devamsızlık synch işi
                final List<DatabaseDiscontinuityStudent> listStudents = SugarRecord.listAll( DatabaseDiscontinuityStudent.class );

                // One JSON object per queued absence row, copying each field under the key names
                // the polling service receives. There is no emptiness check, so an empty table
                // still sends an empty array.
                JSONArray jsonArray = new JSONArray();
                for ( final DatabaseDiscontinuityStudent student : listStudents ) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put( "institutionCode", student.institutionCode );
                    jsonObject.put( "periodId", student.periodId );
                    jsonObject.put( "recordTime", student.recordTime );
                    jsonObject.put( "fullDate", student.fullDate );
                    jsonObject.put( "year", student.year );
                    jsonObject.put( "month", student.month );
                    jsonObject.put( "day", student.day );
                    jsonObject.put( "lessonTime", student.lessonTime );
                    jsonObject.put( "schoolId", student.schoolId );
                    jsonObject.put( "schoolRoomId", student.schoolRoomId );
                    jsonObject.put( "studentId", student.studentId );
                    jsonObject.put( "lessonId", student.lessonId );
                    jsonObject.put( "teacherId", student.teacherId );
                    jsonObject.put( "whyId", student.whyId );
                    jsonArray.put( jsonObject );
                }

                // Both sync requests are sent back to back and share progressDialog.
                ApiFactory.getInstance().getHttpPollingService().pollingDiscontinuity(
                        jsonArray,
                        DelayMilis.DELAY_0,
                        new ApiResponseListener() {
                            @Override
                            public void onApiStart() {
                                progressDialog.show();
                            }

                            @Override
                            public void onApiResponse(String TAG, boolean isSuccessful, JSONObject jsonObject) {

                                try {
                                    // On an error response nothing is deleted, so the rows are
                                    // sent again on the next sync. On success, only the rows in
                                    // the listStudents snapshot taken before sending are deleted,
                                    // so rows saved while the request was in flight remain.
                                    if ( jsonObject.getBoolean( "error" ) ) {

                                        // Hata var
                                        final IosDialog.Builder builder = new IosDialog.Builder( MainActivity.this );
                                        builder.title = getString( R.string.hata );
                                        builder.message = MyDescriptionManager.with( getActivity() )
                                                .setValue( jsonObject.getJSONObject( "result" ) )
                                                .getDescription();
                                        builder.positiveText = "OK";
                                        builder.positiveListener = null;
                                        builder.create();

                                    }
                                    else {

                                        // Hata yok

                                        for ( final DatabaseDiscontinuityStudent student : listStudents ) {

                                            // Veriler internete gönderildiği ve sunucudan cevap geldiği için veritabanından verileri sil
                                            student.delete();

                                        }

                                        // Dismissed here and again in onApiFinish.
                                        progressDialog.dismiss();

                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();

                                    // Json dosyası parçalanamadı
                                    final IosDialog.Builder builder = new IosDialog.Builder( MainActivity.this );
                                    builder.title = getString( R.string.hata );
                                    builder.message = getString( R.string.json_parcamala_hatasi );
                                    builder.positiveText = "OK";
                                    builder.positiveListener = null;
                                    builder.create();

                                }

                            }

                            @Override
                            public void onApiBodyNull(String TAG) {
                                Toast.makeText( MainActivity.this, getString( R.string.sunucu_bos_cevap_verdi ), Toast.LENGTH_SHORT ).show();
                            }

                            @Override
                            public void onApiError(String TAG, Exception e) {
                                Toast.makeText( MainActivity.this, getString( R.string.sunucu_yanit_vermedi ), Toast.LENGTH_SHORT ).show();
                            }

                            @Override
                            public void onApiNull(String TAG) {
                                Toast.makeText( MainActivity.this, getString( R.string.sunucuya_baglanilamiyor ), Toast.LENGTH_SHORT ).show();
                            }

                            @Override
                            public void onApiFinish() {
                                progressDialog.dismiss();
                            }

                        });
            } catch (Exception e ) {
                // Catches failures while reading the table or building the JSON; no request is
                // sent for that block.
                e.printStackTrace();
            }

            // Same flow as the absence sync, but for the completed-day rows and their smaller
            // field set.
            try {
                // Derslerin bittiğini belirten senkronizasyon işlemi
                final List<DatabaseCompletedDay> listCompletedDay = SugarRecord.listAll( DatabaseCompletedDay.class );

                JSONArray jsonArray = new JSONArray();
                for ( final DatabaseCompletedDay data : listCompletedDay ) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put( "institutionCode", data.institutionCode );
                    jsonObject.put( "periodId", data.periodId );
                    jsonObject.put( "schoolId", data.schoolId );
                    jsonObject.put( "schoolRoomId", data.schoolRoomId );
                    jsonObject.put( "lessonId", data.lessonId );
                    jsonObject.put( "teacherId", data.teacherId );
                    jsonObject.put( "fullDate", data.fullDate );
                    jsonObject.put( "lessonTime", data.lessonTime );
                    jsonArray.put( jsonObject );
                }

                // Sent even when listCompletedDay is empty.
                ApiFactory.getInstance().getHttpPollingService().pollingCompletedDay(
                        jsonArray,
                        DelayMilis.DELAY_0,
                        new ApiResponseListener() {
                            @Override
                            public void onApiStart() {
                                progressDialog.show();
                            }

                            @Override
                            public void onApiResponse(String TAG, boolean isSuccessful, JSONObject jsonObject) {

                                try {
                                    // An error response leaves the completed-day rows in place for
                                    // the next sync. On success, only the rows in the
                                    // listCompletedDay snapshot are deleted.
                                    if ( jsonObject.getBoolean( "error" ) ) {

                                        // Hata var
                                        final IosDialog.Builder builder = new IosDialog.Builder( MainActivity.this );
                                        builder.title = getString( R.string.hata );
                                        builder.message = MyDescriptionManager.with( getActivity() )
                                                .setValue( jsonObject.getJSONObject( "result" ) )
                                                .getDescription();
                                        builder.positiveText = "OK";
                                        builder.positiveListener = null;
                                        builder.create();

                                    }
                                    else {

                                        // Hata yok

                                        for ( final DatabaseCompletedDay data : listCompletedDay ) {

                                            // Veriler internete gönderildiği ve sunucudan cevap geldiği için veritabanından verileri sil
                                            data.delete();

                                        }

                                        // Dismissed here and again in onApiFinish.
                                        progressDialog.dismiss();

                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();

                                    // Json dosyası parçalanamadı
                                    final IosDialog.Builder builder = new IosDialog.Builder( MainActivity.this );
                                    builder.title = getString( R.string.hata );
                                    builder.message = getString( R.string.json_parcamala_hatasi );
                                    builder.positiveText = "OK";
                                    builder.positiveListener = null;
                                    builder.create();

                                }

                            }

                            @Override
                            public void onApiBodyNull(String TAG) {
                                Toast.makeText( MainActivity.this, getString( R.string.sunucu_bos_cevap_verdi ), Toast.LENGTH_SHORT ).show();
                            }

                            @Override
                            public void onApiError(String TAG, Exception e) {
                                Toast.makeText( MainActivity.this, getString( R.string.sunucu_yanit_vermedi ), Toast.LENGTH_SHORT ).show();
                            }

                            @Override
                            public void onApiNull(String TAG) {
                                Toast.makeText( MainActivity.this, getString( R.string.sunucuya_baglanilamiyor ), Toast.LENGTH_SHORT ).show();
                            }

                            @Override
                            public void onApiFinish() {
                                progressDialog.dismiss();
                            }

                        });
            } catch (Exception e ) {
                // Errors here are only logged; the absence sync above is unaffected.
                e.printStackTrace();
            }


        }
    }

    /**
     * The history button only opens HistoryActivity and passes no extras.
     */
    private void setBtnHistoryClickListener () {

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tarihçe sayfasını aç
                startActivity( new Intent( MainActivity.this, HistoryActivity.class ) );

            }
        });

    }


    @Override
    public int getLayoutID() {
        // The layout that supplies every view id looked up in init and writeList.
        return R.layout.activity_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // Must come first, because getSchoolRoomList and cacheDataSync both use progressDialog in
        // their listeners.
        progressDialog = getLoadingDialog();
        textDayName = findViewById( R.id.activityMainDayName );
        textDayDetail = findViewById( R.id.activityMainDayDetail );
        btnHistory = findViewById( R.id.activityMainBtnHistory );
        // These lookups must come before registerHandlers attaches listeners to the buttons.
        btnExit = findViewById( R.id.activityMainBtnExit );
        // Gün adı
        textDayName.setText( new SimpleDateFormat( "EEEE", Locale.getDefault() ).format( new Date() ) );

        // Günün tarihi
        textDayDetail.setText( new SimpleDateFormat( "dd/MM/yyyy", Locale.getDefault() ).format( new Date() ) );

        // The list load and cacheDataSync are started one after the other. Online, both run as
        // requests at the same time and use the same progress dialog.
        getSchoolRoomList();

        // Veritabanında bekleyen verileri sunucuyla senkronize et
        cacheDataSync();

    }

    @Override
    public void registerHandlers() {

        // Both buttons are only wired here, so they do nothing until registerHandlers has run.
        setBtnHistoryClickListener();
        btnExitClickListener();

    }


    /**
     * Called by AdapterClassLesson when a lesson row is tapped. Offline, it goes straight to the
     * picker using cached times. Online, it first refreshes the times for this institution and
     * school.
     */
    @Override
    public void onClick(final DatabaseSchoolRoomLessons data) {

        // İnternet kontrolü, eğer yoksa  verileri yerel veritabanından çek
        if ( !Api.isNetworkConnection( this ) ) {
            selectTime( data, data.institutionCode, data.schoolId, data.schoolRoomId );
        }
        else {

            // Lesson times are fetched per institution code and school id taken from the tapped
            // row.
            ApiFactory.getInstance().getHttpLessionService().lessonTime(
                    data.institutionCode,
                    data.schoolId,
                    DelayMilis.DELAY_0,
                    new ApiResponseListener() {
                        @Override
                        public void onApiStart() {
                            progressDialog.show();
                        }

                        @Override
                        public void onApiResponse(String TAG, boolean isSuccessful, JSONObject jsonObject) {

                            try {
                                // On an error response or a failure callback, selectTime is never
                                // reached, so no picker opens.
                                if ( jsonObject.getBoolean( "error" ) ) {

                                    // Hata var
                                    final IosDialog.Builder builder = new IosDialog.Builder( MainActivity.this );
                                    builder.title = getString( R.string.hata );
                                    builder.message = MyDescriptionManager.with( getActivity() )
                                            .setValue( jsonObject.getJSONObject( "result" ) )
                                            .getDescription();
                                    builder.positiveText = "OK";
                                    builder.positiveListener = null;
                                    builder.create();

                                }
                                else {

                                    // Hata yok

                                    // Saatleri al
                                    final JSONArray jsonArray = jsonObject.getJSONArray( "list" );

                                    // Veritabanından seçili kurum ve sınıf için kayıtlı saatleri al
                                    final List<DatabaseLessonTime> listDb = SugarRecord.find(
                                            DatabaseLessonTime.class,
                                            "institution_code = ? and school_id = ?",
                                            data.institutionCode,
                                            data.schoolId.toString()
                                    );

                                    // Veritabanında kayıtlı ögeleri sil
                                    for (int i  = 0; i < listDb.size(); i++ ) {
                                        // Unlike the lesson list, the cached times for this
                                        // institution and school are deleted even when the
                                        // response list is empty. In that case the picker then
                                        // opens with no items.
                                        listDb.get( i ).delete();
                                    }

                                    // Each new row is tagged with the tapped row's institution
                                    // code and school id, which is what selectTime later queries
                                    // by.
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        // Yeni db nesnesi oluştur
                                        final DatabaseLessonTime databaseLessonTime = new DatabaseLessonTime(
                                                jsonArray.getJSONObject( i ),
                                                data.institutionCode,
                                                data.schoolId.intValue()
                                        );

                                        // db ye kaydet
                                        databaseLessonTime.save();

                                    }

                                    // İşlemler başarı ile tamamlandı, programı devam ettir
                                    selectTime( data, data.institutionCode, data.schoolId, data.schoolRoomId );

                                }
                            } catch (Exception exception) {
                                // A failure while deleting or saving also lands here, so the cache
                                // can be left half-replaced and no picker opens.
                                exception.printStackTrace();

                                // Json dosyası parçalanamadı
                                final IosDialog.Builder builder = new IosDialog.Builder( MainActivity.this );
                                builder.title = getString( R.string.hata );
                                builder.message = getString( R.string.json_parcamala_hatasi );
                                builder.positiveText = "OK";
                                builder.positiveListener = null;
                                builder.create();

                            }

                        }

                        @Override
                        public void onApiBodyNull(String TAG) {
                            Toast.makeText( MainActivity.this, getString( R.string.sunucu_bos_cevap_verdi ), Toast.LENGTH_SHORT ).show();
                        }

                        @Override
                        public void onApiError(String TAG, Exception e) {
                            Toast.makeText( MainActivity.this, getString( R.string.sunucu_yanit_vermedi ), Toast.LENGTH_SHORT ).show();
                        }

                        @Override
                        public void onApiNull(String TAG) {
                            Toast.makeText( MainActivity.this, getString( R.string.sunucuya_baglanilamiyor ), Toast.LENGTH_SHORT ).show();
                        }

                        @Override
                        public void onApiFinish() {
                            // Closes the dialog after the response handling, including after
                            // selectTime has opened the picker.
                            progressDialog.dismiss();
                        }

                    });

        }

    }

}
