/*
 * Requests lesson data: each method builds a JSON body, partly from stored preferences, and posts
 * it asynchronously. onApiStart is called before enqueueing, and the outcome goes through Api's
 * shared response handling.
 */
package com.jallenia.studentmanager.http.api;

import com.jallenia.studentmanager.enums.PreferenceConstants;
import com.jallenia.studentmanager.http.Api;
import com.jallenia.studentmanager.http.ApiResponseListener;
import com.jallenia.studentmanager.tools.MyLog;

import lib.preference.store.PreferenceManager;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class HttpLessonService extends Api {

    /**
     * Passed to every listener callback so one listener can tell which service answered.
     */
    public final String TAG = HttpLessonService.class.getSimpleName();

    /**
     * teacherId, periodId and type are read from PreferenceManager and fall back to 0 when nothing
     * is stored.
     */
    public void lessonSchoolRoomList(String institutionCode, int delayMilis, final ApiResponseListener apiResponseListener) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apiToken", "YOUR_API_TOKEN");
            jsonObject.put("institutionCode", institutionCode);
            jsonObject.put("teacherId", PreferenceManager.getInstance().get(PreferenceConstants.USER_DATA.INT_USER_ID, 0));
            jsonObject.put("periodId", PreferenceManager.getInstance().get(PreferenceConstants.PERIOD.INT_PERIOD_ID, 0));
            jsonObject.put("type", PreferenceManager.getInstance().get(PreferenceConstants.USER_DATA.INT_TYPE, 0));
            // Логируем без токена API
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("apiToken");
            MyLog.d(logObject);
        } catch (Exception e) {
            MyLog.e(TAG, e);
        }

        RequestBody requestBody = RequestBody.create(getHeader(), jsonObject.toString());

        Call<ResponseBody> call = getApiService().apiLessonSchoolRoomLesson(requestBody);
        // Called synchronously before enqueue, so it always precedes the completion callbacks.
        apiResponseListener.onApiStart();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // delayMilis postpones only the delivery to the listener, not the request itself.
                apiResponseComplete(TAG, apiResponseListener, response, delayMilis);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiResponseFailure(TAG, apiResponseListener, t);
            }
        });
    }

    /**
     * Unlike lessonSchoolRoomList, the ids come only from the arguments, and nothing is logged.
     */
    public void lessonTime(String institutionCode, int schoolId, int delayMilis, final ApiResponseListener apiResponseListener) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apiToken", "YOUR_API_TOKEN");
            jsonObject.put("institutionCode", institutionCode);
            jsonObject.put("schoolId", schoolId);
            // type is fixed at 0 here rather than read from the stored user type.
            jsonObject.put("type", 0);
        } catch (Exception e) {
            MyLog.e(TAG, e);
        }

        RequestBody requestBody = RequestBody.create(getHeader(), jsonObject.toString());

        Call<ResponseBody> call = getApiService().apiLessonTime(requestBody);
        apiResponseListener.onApiStart();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                apiResponseComplete(TAG, apiResponseListener, response, delayMilis);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiResponseFailure(TAG, apiResponseListener, t);
            }
        });
    }
}
