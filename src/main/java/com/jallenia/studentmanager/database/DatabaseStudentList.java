/*
 * Stores one student of a school room as a Sugar ORM row. It holds identity, contact, status,
 * barcode and placement ids (grade, room, school, period), copied from a flat JSON object whose
 * keys match the field names.
 */
package com.jallenia.studentmanager.database;

import com.orm.SugarRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseStudentList extends SugarRecord {
    public Integer studentId = 0;
    public String institutionCode = "";
    public String firstName = "";
    public String middleName = "";
    public String lastName = "";
    public String photo = "";
    public String birthday = "";
    public Integer gender = 0;
    public String phone = "";
    public Integer status = 0;
    public String barcode = "";
    public Integer gradeId = 0;
    public Integer schoolRoomId = 0;
    public Integer schoolId = 0;
    public Integer periodId = 0;
    public String mail = "";

    public DatabaseStudentList() {
    }

    /**
     * Keys are read from top to bottom. A missing or unconvertible key throws JSONException, which
     * is printed and swallowed. For example, a record without "phone" keeps studentId through
     * gender but leaves phone, status, barcode, the placement ids and mail at their defaults.
     */
    public DatabaseStudentList(JSONObject object) {
        try {
            this.studentId = object.getInt("studentId");
            this.institutionCode = object.getString("institutionCode");
            this.firstName = object.getString("firstName");
            this.middleName = object.getString("middleName");
            this.lastName = object.getString("lastName");
            this.photo = object.getString("photo");
            this.birthday = object.getString("birthday");
            this.gender = object.getInt("gender");
            this.phone = object.getString("phone");
            this.status = object.getInt("status");
            this.barcode = object.getString("barcode");
            this.gradeId = object.getInt("gradeId");
            this.schoolRoomId = object.getInt("schoolRoomId");
            this.schoolId = object.getInt("schoolId");
            this.periodId = object.getInt("periodId");
            this.mail = object.getString("mail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
