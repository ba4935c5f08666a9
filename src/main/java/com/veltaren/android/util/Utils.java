package com.veltaren.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.helper.Constants;

public class Utils {

    /**
     * True when the job under this key last ran more than the given minutes ago, or never; then
     * records now as its last run.
     */
    public static boolean isJobTimeoutReached(String keyPrefix, int minutes) {
        SharedPreferences prefs = UdemyApplication.getInstance().getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // A key never written reads as 0, so a first call always passes. The 60000L keeps the
        // product a long; for example, 5 minutes gives a 300000 ms window. Exactly equal still
        // returns false.
        if (now - prefs.getLong(keyPrefix, 0) <= minutes * 60000L) {
            return false;
        }
        // commit writes synchronously, so an immediate second call sees this time and returns
        // false.
        prefs.edit().putLong(keyPrefix, now).commit();
        return true;
    }
}
