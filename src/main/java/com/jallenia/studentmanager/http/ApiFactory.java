/*
 * Creates one ApiFactory lazily on the first getInstance() call. The method is synchronized so
 * that concurrent first calls share the same object. Each of the four HTTP services is built once
 * with the factory and exposed both as a public final field and through a getter. The test base
 * class reads the fields directly to count running calls and to re-point the services at other
 * base URLs.
 */
package com.jallenia.studentmanager.http;

import com.jallenia.studentmanager.http.api.HttpLessonService;
import com.jallenia.studentmanager.http.api.HttpPollingService;
import com.jallenia.studentmanager.http.api.HttpStudentService;
import com.jallenia.studentmanager.http.api.HttpUsersService;

/**
 * Hands out one instance of each HTTP service.
 */
public class ApiFactory {

    /**
     * Stays null until the first getInstance() call.
     */
    private static ApiFactory instance;

    public final HttpUsersService httpUsersService = new HttpUsersService();
    public final HttpLessonService httpLessonService = new HttpLessonService();
    public final HttpPollingService httpPollingService = new HttpPollingService();
    public final HttpStudentService httpStudentService = new HttpStudentService();

    public static synchronized ApiFactory getInstance() {
        if (instance == null) instance = new ApiFactory();
        return instance;
    }

    public HttpUsersService getHttpUsersService() {
        return httpUsersService;
    }

    public HttpLessonService getHttpLessionService() {
        return httpLessonService;
    }

    public HttpPollingService getHttpPollingService() {
        return httpPollingService;
    }

    public HttpStudentService getHttpStudentService() {
        return httpStudentService;
    }
}
