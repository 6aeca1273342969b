/*
 * Wraps android.util.Log so that every method does nothing until the static debug flag, false by
 * default, is set to true.
 */
package com.jallenia.studentmanager.tools;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class MyLog {
    public static final String TAG = "MyLog";
    public static boolean debug = false;

    public static void d(Object msg) {
        if (!debug) return;
        Log.d(TAG, msg.toString());
    }

    /**
     * With two arguments this overload wins over the varargs one, so d("a", "b") logs "b" under
     * tag "a" rather than both values under TAG.
     */
    public static void d(String tag, Object msg) {
        if (!debug) return;
        Log.d(tag, msg.toString());
    }

    public static void d(Object... objects) {
        if (!debug) return;
        for (int i = 0; i < objects.length; i++) {
            d(objects[i]);
        }
    }

    public static void e(Exception e) {
        if (!debug) return;
        e(TAG, e);
    }

    /**
     * Only e.toString() is logged, with txt as the tag, so no stack trace appears.
     */
    public static void e(String txt, Exception e) {
        if (!debug) return;
        Log.e(txt, e.toString());

    }

    public static void json(String jsonString) {
        if (!debug) return;
        // Text that is not a JSON object is dropped silently. Valid text is logged again, indented
        // by two spaces.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            json(jsonObject);
        } catch (Exception e) {

        }
    }

    public static void json(JSONObject jsonObject) {
        if (!debug) return;
        try {
            Log.d(TAG, jsonObject.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
