/*
 * Retrofit declaration of the backend endpoints. Every method POSTs a caller-built JSON
 * RequestBody and returns the raw ResponseBody, which Api later parses into a JSONObject. Paths
 * are relative to the base URL set in Api.
 */
package com.jallenia.studentmanager.http;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * The call is only created here; the service classes enqueue it and route both outcomes
     * through Api.
     */
    @POST("login")
    public Call<ResponseBody> apiLogin(@Body RequestBody data);

    @POST("lesson/schoolroomLesson")
    public Call<ResponseBody> apiLessonSchoolRoomLesson(@Body RequestBody data);

    @POST("lesson/time")
    public Call<ResponseBody> apiLessonTime(@Body RequestBody data);

    @POST("student")
    public Call<ResponseBody> apiStudentList(@Body RequestBody data);

    @POST("polling/discontinuity")
    public Call<ResponseBody> apiPollingDiscontinuity(@Body RequestBody data);

    @POST("polling/whyList")
    public Call<ResponseBody> apiPollingWhyList(@Body RequestBody data);

    @POST("polling/completedDay")
    public Call<ResponseBody> apiPollingCompletedDay(@Body RequestBody data);

    @POST("polling/discontinuity/list")
    public Call<ResponseBody> apiPollingDiscontinuityList(@Body RequestBody data);

    @POST("polling/discontinuity/delete")
    public Call<ResponseBody> apiPollingDiscontinuityDelete(@Body RequestBody data);
}
