package com.jallenia.studentmanager.http;

import org.json.JSONObject;

public interface ApiResponseListener {

    /** При запуске запроса на сервер */
    public void onApiStart();

    /** При ответе сервера */
    public void onApiResponse(String TAG, boolean isSuccessful, JSONObject data);

    /** При завершении запроса */
    public void onApiFinish();

    /** Если ошибка существует (например, в случае ошибки парсинга в ответе сервера) */
    public void onApiError(String TAG, Exception e);

    /** Если тело отправленного сервером ответа пустое */
    public void onApiBodyNull(String TAG);

    /** Если ответ сервера ничего (в том числе, даже null) не пришел */
    public void onApiNull(String TAG);
}
