/*
 * Turns one JSON object that describes a student's record for a lesson period into plain fields,
 * each read from the key of the same name. The constructor does all the parsing. The getters only
 * return the public fields, which callers can also read or overwrite directly. Nothing is checked
 * beyond what org.json does when it reads a key.
 */
package com.jallenia.studentmanager.list.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelSycnStudent {

    // region Fields
    public String color;
    public String firstName;
    public String fullDate;
    public int gender;
    public String institutionCode;
    public String lastName;
    public int lessonId;
    public int lessonTime;
    public String middleName;
    public int period;
    public int periodId;
    public String photo;
    public String recordTime;
    public int schoolId;
    public int schoolRoomId;
    public int studentId;
    public String whyName;
    public int why;
    // endregion

    // region Constructors
    public ModelSycnStudent(JSONObject jsonObject) {
        // Keys are read one by one in this order, and the first missing or unreadable key throws
        // JSONException, which is caught below and only printed. Fields read before it keep their
        // values and every later one stays at its default of null or 0: if "why" is missing,
        // periodId through lessonId are set, while why, gender, the names, photo, whyName and
        // color are not. A null jsonObject throws NullPointerException, which is not caught.
        try {
            this.institutionCode = jsonObject.getString("institutionCode");
            this.periodId = jsonObject.getInt("periodId");
            this.period = jsonObject.getInt("period");
            this.recordTime = jsonObject.getString("recordTime");
            this.fullDate = jsonObject.getString("fullDate");
            this.lessonTime = jsonObject.getInt("lessonTime");
            this.schoolId = jsonObject.getInt("schoolId");
            this.schoolRoomId = jsonObject.getInt("schoolRoomId");
            this.studentId = jsonObject.getInt("studentId");
            this.lessonId = jsonObject.getInt("lessonId");
            this.why = jsonObject.getInt("why");
            this.gender = jsonObject.getInt("gender");
            this.firstName = jsonObject.getString("firstName");
            this.middleName = jsonObject.getString("middleName");
            this.lastName = jsonObject.getString("lastName");
            this.photo = jsonObject.getString("photo");
            this.whyName = jsonObject.getString("whyName");
            this.color = jsonObject.getString("color");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    // endregion

    // region Getters

    public String getColor() {
        return this.color;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getFullDate() {
        return this.fullDate;
    }

    public int getGender() {
        return this.gender;
    }

    public String getInstitutionCode() {
        return this.institutionCode;
    }

    public String getLastName() {
        return this.lastName;
    }

    public int getLessonId() {
        return this.lessonId;
    }

    public int getLessonTime() {
        return this.lessonTime;
    }

    public String getMiddleName() {
        return this.middleName;
    }

    public int getPeriod() {
        return this.period;
    }

    public int getPeriodId() {
        return this.periodId;
    }

    public String getPhoto() {
        return this.photo;
    }

    public String getRecordTime() {
        return this.recordTime;
    }

    public int getSchoolId() {
        return this.schoolId;
    }

    public int getSchoolRoomId() {
        return this.schoolRoomId;
    }

    public int getStudentId() {
        return this.studentId;
    }

    public int getWhy() {
        return this.why;
    }

    public String getWhyName() {
        return this.whyName;
    }
    // endregion
}
