/*
 * Stores one lesson-time slot of a school, built from a JSON object plus an institution code and
 * school id passed in by the caller.
 */
package com.jallenia.studentmanager.database;

import com.orm.SugarRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseLessonTime extends SugarRecord {
    public Integer lessonTimeId = 0;
    public Integer schoolId = 0;
    public String institutionCode = "";
    public String startTime = "";
    public String finishTime = "";
    public String startAndFinishTime = "";

    public DatabaseLessonTime() {
    }

    /**
     * The two arguments are assigned before any JSON read, so they are kept even if parsing fails.
     * A missing key throws JSONException, which is only printed; that field and all later ones
     * keep their defaults. For example, without "startTime" the object keeps lessonTimeId but all
     * three time strings stay empty.
     */
    public DatabaseLessonTime(JSONObject object, String institutionCode, int schoolId) {
        try {
            this.institutionCode = institutionCode;
            this.schoolId = schoolId;
            this.lessonTimeId = object.getInt("id");
            this.startTime = object.getString("startTime");
            this.finishTime = object.getString("finishTime");
            this.startAndFinishTime = object.getString("startAndFinishTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
