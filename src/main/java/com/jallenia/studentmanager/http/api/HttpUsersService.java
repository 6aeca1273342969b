/*
 * Sends the login request: email and password are posted asynchronously, and the listener receives
 * start, finish and outcome callbacks through Api.
 */
package com.jallenia.studentmanager.http.api;

import com.jallenia.studentmanager.http.Api;
import com.jallenia.studentmanager.http.ApiResponseListener;
import com.jallenia.studentmanager.tools.MyLog;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class HttpUsersService extends Api {

    public final String TAG = HttpUsersService.class.getSimpleName();

    /**
     * The email is sent under the key "mail". No stored preference is read or written here, so any
     * login state must be saved by the listener.
     */
    public void login(String email, String password, int delayMilis, final ApiResponseListener apiResponseListener) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apiToken", "YOUR_API_TOKEN");
            jsonObject.put("mail", email);
            jsonObject.put("password", password);
        } catch (Exception e) {
            MyLog.e(TAG, e);
        }

        final RequestBody requestBody = RequestBody.create(getHeader(), jsonObject.toString());

        Call<ResponseBody> call = getApiService().apiLogin(requestBody);
        apiResponseListener.onApiStart();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The parsed response is handed to onApiResponse; on a network failure, onApiError
                // runs instead.
                apiResponseComplete(TAG, apiResponseListener, response, delayMilis);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiResponseFailure(TAG, apiResponseListener, t);
            }
        });
    }
}
