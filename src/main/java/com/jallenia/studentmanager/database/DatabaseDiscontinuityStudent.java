/*
 * Stores one student's absence from one lesson. It keeps a copy of the student's name, photo and
 * gender, and the lesson context: institution, period, school, room, lesson, teacher and lesson
 * time. The date is kept twice, once as a full date string and once as separate year, month and
 * day integers. The reason is given by id, text and color. Each public field is a Sugar ORM
 * column, filled either one field at a time or through the all-arguments constructor.
 */
package com.jallenia.studentmanager.database;

import com.orm.SugarRecord;

public class DatabaseDiscontinuityStudent extends SugarRecord {
    public String firstName = "";
    public String middleName = "";
    public String lastName = "";
    public String photo = "";
    public Integer gender = 0;
    public String institutionCode = "";
    public Integer periodId = 0;
    public String recordTime = "";
    public String fullDate = "";
    public Integer year = 0;
    public Integer month = 0;
    public Integer day = 0;
    public Integer lessonTime = 0;
    public Integer schoolId = 0;
    public Integer schoolRoomId = 0;
    public Integer studentId = 0;
    public Integer lessonId = 0;
    public Integer teacherId = 0;
    public Integer whyId = 0;
    public String whyText = "";
    public String whyColor = "";

    /**
     * Sugar ORM needs this no-argument constructor to create instances when it reads rows.
     */
    public DatabaseDiscontinuityStudent() {
    }

    /**
     * Copies every argument as given, so a null argument replaces the field's default. The date
     * arrives both as fullDate and as year, month and day, and nothing here checks that the two
     * agree.
     */
    public DatabaseDiscontinuityStudent(String firstName, String middleName, String lastName,
                                        String photo, Integer gender, String institutionCode,
                                        Integer periodId, String recordTime, String fullDate,
                                        Integer year, Integer month, Integer day, Integer lessonTime,
                                        Integer schoolId, Integer schoolRoomId, Integer studentId,
                                        Integer lessonId, Integer teacherId, Integer whyId,
                                        String whyText, String whyColor) {
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.photo = photo;
        this.gender = gender;
        this.institutionCode = institutionCode;
        this.periodId = periodId;
        this.recordTime = recordTime;
        this.fullDate = fullDate;
        this.year = year;
        this.month = month;
        this.day = day;
        this.lessonTime = lessonTime;
        this.schoolId = schoolId;
        this.schoolRoomId = schoolRoomId;
        this.studentId = studentId;
        this.lessonId = lessonId;
        this.teacherId = teacherId;
        this.whyId = whyId;
        this.whyText = whyText;
        this.whyColor = whyColor;
    }
}
