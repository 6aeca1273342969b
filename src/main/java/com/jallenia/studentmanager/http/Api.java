/*
 * Base class for the HTTP service classes. Each instance lazily builds its own OkHttp client,
 * Retrofit instance and ApiService proxy, then reuses them on later calls. It also turns Retrofit
 * callbacks into ApiResponseListener events. Subclasses build a JSON body typed with getHeader,
 * call an ApiService method, and forward onResponse to apiResponseComplete and onFailure to
 * apiResponseFailure. Both of these call onApiFinish before the outcome callback whenever the
 * listener is not null.
 */
package com.jallenia.studentmanager.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

import com.google.gson.Gson;
import com.jallenia.studentmanager.tools.MyLog;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class Api {

    public Retrofit retrofit = null;
    public ApiService apiService = null;
    public MediaType apiHeader = null;
    public OkHttpClient okHttpClient = null;

    /**
     * Connect, read and write timeouts are all 120 seconds, so a stalled request reaches
     * onFailure, and then onApiError, only after up to two minutes.
     */
    private OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * The base URL comes from the studentmanager.api.url system property when it is set, otherwise
     * from the built-in default. Retrofit requires it to end with "/" so that relative endpoint
     * paths are appended to it.
     */
    private Retrofit getRetrofit() {
        if (retrofit == null)
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("studentmanager.api.url", "https://203.0.113.10:90/api/"))
                    .client(this.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        return retrofit;
    }

    public ApiService getApiService() {
        if (apiService == null) apiService = getRetrofit().create(ApiService.class);
        return apiService;
    }

    /**
     * Parsed once, then reused as the content type of every JSON request body the subclasses
     * build.
     */
    public MediaType getHeader() {
        if (apiHeader == null)
            apiHeader = MediaType.parse("application/json; charset=utf-8");
        return apiHeader;
    }

    /**
     * Returns null instead of throwing when the text is not a JSON object, for example a top-level
     * array "[1,2]" or an HTML page; the caller reports that as onApiBodyNull.
     */
    private JSONObject toJson(String strData) {
        try {
            return new JSONObject(strData);
        } catch (Exception e) {
            MyLog.e(e);
            return null;
        }
    }

    /**
     * Before API 23 the result is NetworkInfo.isConnected. From API 23 on it is true only if the
     * active network has a cellular or Wi-Fi transport, so an Ethernet-only connection gives
     * false. It is also false when the connectivity service is unavailable.
     */
    public static boolean isNetworkConnection(Context context) {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return connected;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Работает на Андроид ниже Marshmallow
            NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
            if (nwInfo != null && nwInfo.isConnected()) return true;
        } else {
            Network net = connectivityManager.getActiveNetwork();
            if (net != null) {
                NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(net);
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    connected = true;
                    // Работает на Android версии после Marshmallow
                }
            }
        }

        return connected;
    }

    /**
     * Retrofit leaves body() null for non-2xx statuses, so those responses take the onApiBodyNull
     * path rather than reaching onApiResponse.
     */
    private void apiResponseCompleteFunction(final String TAG, ApiResponseListener apiResponseListener, final Response<ResponseBody> response) {
        if (response == null) {
            apiResponseListener.onApiFinish();
            apiResponseListener.onApiNull(TAG);
            return;
        }
        if (response.body() == null) {
            MyLog.json(response.toString());
            apiResponseListener.onApiFinish();
            apiResponseListener.onApiBodyNull(TAG);
            return;
        }
        // onApiFinish fires before the body is read, so a listener hides its progress even when
        // parsing then ends in onApiBodyNull or onApiError.
        apiResponseListener.onApiFinish();
        try {
            // string() consumes the response stream, so the body can be read only once.
            String strData = response.body().string();
            JSONObject data = this.toJson(strData);
            if (data == null) {
                apiResponseListener.onApiBodyNull(TAG);
                return;
            }
            apiResponseListener.onApiResponse(TAG, response.isSuccessful(), data);
        } catch (Exception e) {
            MyLog.e(e);
            apiResponseListener.onApiError(TAG, e);
        }
    }

    /**
     * A positive delay posts the handling to a Handler on the calling thread's looper, which is
     * the main thread for Retrofit's Android callbacks. A zero or negative delay handles the
     * response at once. A null listener drops the result without any callback.
     */
    public void apiResponseComplete(final String TAG, final ApiResponseListener apiResponseListener, final Response<ResponseBody> response, int delayMilis) {
        if (apiResponseListener == null) return;
        if (delayMilis > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    apiResponseCompleteFunction(TAG, apiResponseListener, response);
                }
            }, delayMilis);
        } else {
            apiResponseCompleteFunction(TAG, apiResponseListener, response);
        }
    }

    public void apiResponseFailure(String TAG, ApiResponseListener apiResponseListener, Throwable t) {
        if (apiResponseListener == null) return;
        // Wraps the Throwable so it fits the Exception parameter of onApiError; the original stays
        // available as the cause.
        Exception e = new Exception(t);
        MyLog.e(e);
        apiResponseListener.onApiFinish();
        apiResponseListener.onApiError(TAG, e);
    }

}
