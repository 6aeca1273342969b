/*
 * Parses a coded JSON result into fields and hands them out through a ReturnClass. setValue fills
 * the fields and returns a new ReturnClass. Its getters and its callback read those same fields of
 * the outer instance, so a later setValue on the same manager changes what earlier ReturnClass
 * objects report.
 */
package com.jallenia.studentmanager.managers;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDescriptionManager extends ContextWrapper {

    public int resultCode = 0;
    public String resultValue = "";
    public boolean important = false;
    public String tr = "";
    public String en = "";

    public MyDescriptionManager(Context base) {
        super(base);
    }

    public static MyDescriptionManager with(Context context) {
        return new MyDescriptionManager(context);
    }

    public ReturnClass setValue(JSONObject json) {
        try {
            this.resultCode = json.getInt("code");
            this.resultValue = json.getString("result");
            this.important = json.getBoolean("important");
            this.tr = json.getString("tr");
            this.en = json.getString("en");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even when parsing failed and replaces the "result" value read above: a device
        // language of tr picks tr, and any other language picks en.
        this.resultValue = Locale.getDefault().getLanguage().equalsIgnoreCase("tr") ? this.tr : this.en;

        return new ReturnClass();
    }

    public class ReturnClass {

        public int getCode() {
            return resultCode;
        }

        public String getDescription() {
            return resultValue;
        }

        public boolean getImportant() {
            return important;
        }

        /**
         * A null callback is ignored. Otherwise the callback runs at once on the calling thread
         * with the code, the description and the important flag.
         */
        public void getRichDescription(ICallback callback) {
            if (callback == null) {
                return;
            }
            callback.onRichDescription(resultCode, resultValue, important);
        }
    }

    public interface ICallback {
        void onRichDescription(int code, String rDescription, boolean important);
    }

}
