/*
 * Sends attendance-related requests: deleting or listing records and submitting lists. Each method
 * builds a JSON body with the apiToken, posts it asynchronously, and calls onApiStart first.
 * Results reach the listener through Api's shared handlers.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpPollingService extends Api {

    /**
     * Sent with each listener callback to identify this service as the source.
     */
    public final String TAG = HttpPollingService.class.getSimpleName();

    /**
     * Only teacherId comes from the stored preferences; every other field is copied from the
     * arguments. recordTime is passed through as an unparsed string.
     */
    public void pollingDiscontinuityDelete(int periodId, int period, String recordTime, int lessonTime, int lessonId, int studentId, int delayMilis, final ApiResponseListener apiResponseListener) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apiToken", "YOUR_API_TOKEN");
            jsonObject.put("teacherId", PreferenceManager.getInstance().get(PreferenceConstants.USER_DATA.INT_USER_ID, 0));
            jsonObject.put("periodId", periodId);
            jsonObject.put("period", period);
            jsonObject.put("recordTime", recordTime);
            jsonObject.put("lessonTime", lessonTime);
            jsonObject.put("lessonId", lessonId);
            jsonObject.put("studentId", studentId);
        } catch (Exception e) {
            // If a put fails, the keys added before it are still sent.
            MyLog.e(TAG, e);
        }

        RequestBody requestBody = RequestBody.create(getHeader(), jsonObject.toString());

        Call<ResponseBody> call = getApiService().apiPollingDiscontinuityDelete(requestBody);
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

    /**
     * page is sent as a number, and the teacher is taken from the stored user id, defaulting to 0.
     */
    public void pollingDiscontinuityList(int page, int delayMilis, final ApiResponseListener apiResponseListener) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apiToken", "YOUR_API_TOKEN");
            jsonObject.put("teacherId", PreferenceManager.getInstance().get(PreferenceConstants.USER_DATA.INT_USER_ID, 0));
            jsonObject.put("page", page);
        } catch (Exception e) {
            MyLog.e(TAG, e);
        }

        RequestBody requestBody = RequestBody.create(getHeader(), jsonObject.toString());

        Call<ResponseBody> call = getApiService().apiPollingDiscontinuityList(requestBody);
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

    /**
     * The body is {apiToken, list}. A null list leaves the list key out, because org.json's put
     * removes the mapping for a null value.
     */
    public void pollingCompletedDay(JSONArray list, int delayMilis, final ApiResponseListener apiResponseListener) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apiToken", "YOUR_API_TOKEN");
            // The JSONArray is nested as-is, so its element format is whatever the caller built.
            jsonObject.put("list", list);
        } catch (Exception e) {
            MyLog.e(TAG, e);
        }

        RequestBody requestBody = RequestBody.create(getHeader(), jsonObject.toString());

        Call<ResponseBody> call = getApiService().apiPollingCompletedDay(requestBody);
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

    /**
     * Same body shape as pollingCompletedDay; only the endpoint differs, so the two must be called
     * with lists meant for their own endpoint.
     */
    public void pollingDiscontinuity(JSONArray list, int delayMilis, final ApiResponseListener apiResponseListener) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apiToken", "YOUR_API_TOKEN");
            jsonObject.put("list", list);
        } catch (Exception e) {
            MyLog.e(TAG, e);
        }

        RequestBody requestBody = RequestBody.create(getHeader(), jsonObject.toString());

        Call<ResponseBody> call = getApiService().apiPollingDiscontinuity(requestBody);
        apiResponseListener.onApiStart();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // When delayMilis is positive, the listener sees the result only after the delay,
                // on the main thread.
                apiResponseComplete(TAG, apiResponseListener, response, delayMilis);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiResponseFailure(TAG, apiResponseListener, t);
            }
        });
    }

    /**
     * All identifiers come from the arguments; no stored preference is read.
     */
    public void pollingWhyList(String institutionCode, int schoolId, int periodId, int delayMilis, final ApiResponseListener apiResponseListener) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apiToken", "YOUR_API_TOKEN");
            jsonObject.put("institutionCode", institutionCode);
            jsonObject.put("schoolId", schoolId);
            jsonObject.put("periodId", periodId);
        } catch (Exception e) {
            MyLog.e(TAG, e);
        }

        RequestBody requestBody = RequestBody.create(getHeader(), jsonObject.toString());

        Call<ResponseBody> call = getApiService().apiPollingWhyList(requestBody);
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
