/*
 * Logging shortcuts that tag every message with one fixed tag.
 */
package com.veltaren.android.helper;

import android.util.Log;

public class L {

    private static final String TAG = "Udemy";

    public static void e(Throwable t) {
        // valueOf logs "null" when the throwable has no message.
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
