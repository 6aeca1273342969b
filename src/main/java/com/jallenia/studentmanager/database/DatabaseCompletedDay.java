/*
 * Holds one stored record per completed lesson, keyed by institution, period, school, room,
 * lesson, teacher, a date string and a lesson time; Sugar ORM maps each public field to a column
 * of its table.
 */
package com.jallenia.studentmanager.database;

import com.orm.SugarRecord;

public class DatabaseCompletedDay extends SugarRecord {
    public String institutionCode = "";
    public Integer periodId = 0;
    public Integer schoolId = 0;
    public Integer schoolRoomId = 0;
    public Integer lessonId = 0;
    public Integer teacherId = 0;
    public String fullDate = "";
    public Integer lessonTime = 0;

    /**
     * Sugar ORM creates instances through this no-argument constructor when it loads rows.
     */
    public DatabaseCompletedDay() {
    }

    public DatabaseCompletedDay(String institutionCode, Integer periodId,
                                Integer schoolId, Integer schoolRoomId, Integer lessonId, Integer teacherId,
                                String fullDate, Integer lessonTime) {
        this.institutionCode = institutionCode;
        this.periodId = periodId;
        this.schoolId = schoolId;
        this.schoolRoomId = schoolRoomId;
        this.lessonId = lessonId;
        this.teacherId = teacherId;
        this.fullDate = fullDate;
        this.lessonTime = lessonTime;
    }
}
