/*
 * Flattens one JSON entry describing a lesson taught in a school room into a single Sugar ORM row.
 * The entry holds four nested objects, for the room-lesson assignment, the lesson, the room and
 * the school, plus a top-level student count. The constructor copies the values of each nested
 * object into this one set of public fields, renaming some keys on the way.
 */
package com.jallenia.studentmanager.database;

import com.orm.SugarRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseSchoolRoomLessons extends SugarRecord {
    public Integer schoolId = 0;
    public Integer periodId = 0;
    public Integer gradeId = 0;
    public Integer schoolRoomId = 0;
    public Integer teacherId = 0;
    public Integer lessonId = 0;
    public Integer lessonHour = 0;
    public String institutionCode = "";
    public String lessonCode = "";
    public String lessonName = "";
    public String lessonColor = "";
    public String roomName = "";
    public Integer quota = 0;
    public Integer guideTeacherID = 0;
    public Integer guideTeacher2ID = 0;
    public Integer asistanDirectorID = 0;
    public String schoolRoomColor = "";
    public String schoolName = "";
    public String schoolShortName = "";
    public String schoolLogo = "";
    public String schoolWebSite = "";
    public String schoolMotto = "";
    public Boolean isInstitutionSchool = false;
    public Integer studentCount = 0;

    public DatabaseSchoolRoomLessons() {
    }

    /**
     * Sections are read in this order: schoolRoomLessonData, lessonData, schoolRoomData,
     * schoolData, then studentCount. A JSONException anywhere is printed and stops the copy. For
     * example, a missing "lessonData" keeps the seven assignment values but leaves the lesson,
     * room and school fields and studentCount at their defaults.
     */
    public DatabaseSchoolRoomLessons(JSONObject object) {
        try {
            JSONObject schoolRoomLessonData = object.getJSONObject("schoolRoomLessonData");
            this.schoolId = schoolRoomLessonData.getInt("schoolId");
            this.periodId = schoolRoomLessonData.getInt("periodId");
            this.gradeId = schoolRoomLessonData.getInt("gradeId");
            this.schoolRoomId = schoolRoomLessonData.getInt("schoolRoomId");
            this.teacherId = schoolRoomLessonData.getInt("teacherId");
            this.lessonId = schoolRoomLessonData.getInt("lessonId");
            this.lessonHour = schoolRoomLessonData.getInt("lessonHour");

            JSONObject lessonData = object.getJSONObject("lessonData");
            // institutionCode is taken from the lesson object, not from the room-lesson
            // assignment.
            this.institutionCode = lessonData.getString("institutionCode");
            this.lessonCode = lessonData.getString("code");
            this.lessonName = lessonData.getString("name");
            this.lessonColor = lessonData.getString("color");

            JSONObject schoolRoomData = object.getJSONObject("schoolRoomData");
            this.roomName = schoolRoomData.getString("roomName");
            this.quota = schoolRoomData.getInt("quota");
            this.guideTeacherID = schoolRoomData.getInt("guideTeacherID");
            this.guideTeacher2ID = schoolRoomData.getInt("guideTeacher2ID");
            this.asistanDirectorID = schoolRoomData.getInt("asistanDirectorID");
            // The room's "color" key is stored in schoolRoomColor, kept apart from lessonColor,
            // which comes from the lesson's "color".
            this.schoolRoomColor = schoolRoomData.getString("color");

            JSONObject schoolData = object.getJSONObject("schoolData");
            this.schoolName = schoolData.getString("schoolName");
            this.schoolShortName = schoolData.getString("schoolShortName");
            this.schoolWebSite = schoolData.getString("schoolWebSite");
            this.schoolLogo = schoolData.getString("schoolLogo");
            this.schoolMotto = schoolData.getString("schoolMotto");
            this.isInstitutionSchool = schoolData.getBoolean("isInstitutionSchool");

            // studentCount is read from the top-level object, not from any nested section, and it
            // is the last value set.
            this.studentCount = object.getInt("studentCount");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
