/*
 * Stores one absence reason for an institution, school and period: its id, a default name, five
 * further name variants, a color and a coefficient held as a string, all read from a single JSON
 * object.
 */
package com.jallenia.studentmanager.database;

import com.orm.SugarRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabasePollingWhy extends SugarRecord {
    public Integer whyId = 0;
    public String institutionCode = "";
    public Integer schoolId = 0;
    public Integer periodId = 0;
    public String name = "";
    public String nameTr = "";
    public String nameEn = "";
    public String nameAr = "";
    public String nameBa = "";
    public String nameSo = "";
    public String color = "";
    public String coefficient = "";

    public DatabasePollingWhy() {
    }

    /**
     * Keys are read in field order. The first missing or unconvertible key throws JSONException,
     * which is printed and swallowed, so the object is still returned with the earlier fields set
     * and the rest at their defaults. For example, without "nameAr" the fields nameAr, nameBa,
     * nameSo, color and coefficient all stay empty.
     */
    public DatabasePollingWhy(JSONObject object) {
        try {
            this.whyId = object.getInt("id");
            this.institutionCode = object.getString("institutionCode");
            this.schoolId = object.getInt("schoolId");
            this.periodId = object.getInt("periodId");
            this.name = object.getString("name");
            this.nameTr = object.getString("nameTr");
            this.nameEn = object.getString("nameEn");
            this.nameAr = object.getString("nameAr");
            this.nameBa = object.getString("nameBa");
            this.nameSo = object.getString("nameSo");
            this.color = object.getString("color");
            this.coefficient = object.getString("coefficient");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
