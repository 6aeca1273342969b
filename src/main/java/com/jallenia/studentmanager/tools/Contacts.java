/*
 * Groups fixed network settings. Interface fields are implicitly public static final, so they are
 * compile-time constants.
 */
package com.jallenia.studentmanager.tools;

public class Contacts {

    public interface URLS {

        String API_KEY = "YOUR_API_KEY";
        String BASE_API_URL = "https://203.0.113.10:90/api/";

        String BASE_IMAGE_URL = "https://school-app.example/Library/Upl/Student/";

        String ipAdress = "http://203.0.113.10";

    }

}
