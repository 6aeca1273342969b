/*
 * Sets up the application object: Sugar ORM starts through the superclass, the preference store is
 * bound to the application context, and a listener is registered. MultiDex is installed when the
 * base context is attached.
 */
package com.jallenia.studentmanager;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.orm.SugarApp;

import lib.preference.store.PreferenceManager;

import e.i.a.a;
import e.i.a.c_2;

public class App extends SugarApp {
    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.getInstance()
                .init(this);
        // Adds the listener to the library's shared listener list
        a listener = new a();
        c_2.a.a.add(listener);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, after super.attachBaseContext and before onCreate, so
        // classes held in secondary dex files can be loaded later.
        MultiDex.install(this);
    }
}
