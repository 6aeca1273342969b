/*
 * Checks the runtime permissions held by the calling process or by the app itself.
 */
package com.jallenia.studentmanager.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckPermission {


    public static boolean check(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean check(Context context, String... permission) {
        boolean allPermission = true;
        // Checks every permission even after one fails. Returns true only if all are granted, and
        // true for an empty list.
        for (String eachPermission : permission) {
            if (!check(context, eachPermission)) {
                allPermission = false;
            }
        }
        return allPermission;
    }
}
