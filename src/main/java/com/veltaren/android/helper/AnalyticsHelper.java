/*
 * Builds analytics payloads. getDeviceParameters collects user, device, app, network, locale and
 * time-zone fields into one JSONObject. It reads them from the application singleton, its shared
 * preferences and the Android Build and Settings APIs. identifyUser sends an email and user id as
 * an Apsalar "user_identify" event. Both methods are static, keep no state, and log failures
 * through L rather than throwing.
 */
package com.veltaren.android.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.apsalar.sdk.Apsalar;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.model.User;

import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class AnalyticsHelper {

    public static JSONObject getDeviceParameters(String userId) {

        JSONObject parameters = new JSONObject();

        try {

            // A null user id is sent as an empty string, so any returned payload carries the
            // "user_id" key.
            if (userId == null) {
                parameters.put("user_id", "");
            } else {
                parameters.put("user_id", userId);
            }
            parameters.put("udid", Settings.Secure.getString(UdemyApplication.getInstance().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));

            // The device token is read here but added only at the end, and only when non-blank; a
            // missing preference yields null, which StringUtils.isBlank counts as blank.
            String gcmDeviceToken = UdemyApplication.getInstance().getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE).getString(Constants.DEVICE_TOKEN_KEY, null);

            PackageManager packageManager = UdemyApplication.getInstance().getPackageManager();
            ApplicationInfo applicationInformation = null;
            // A lookup failure here is ignored and leaves applicationInformation null, so app_name
            // falls back to "(unknown)" instead of discarding the whole payload.
            try {
                applicationInformation = packageManager.getApplicationInfo(UdemyApplication.getInstance().getPackageName(), 0);
            } catch (Exception e) {
            }

            parameters.put("app_name", (String) (applicationInformation != null ? packageManager.getApplicationLabel(applicationInformation) : "(unknown)"));

            parameters.put("appid", UdemyApplication.getInstance().getPackageName());

            String macAddress = UdemyApplication.getInstance().getNetworkInfo().getMacAddress();
            String ipAddress = UdemyApplication.getInstance().getNetworkInfo().getIpAddress();

            parameters.put("mac", macAddress);
            parameters.put("ip_address", ipAddress);

            parameters.put("device", Build.MODEL);
            parameters.put("system_version", Build.VERSION.RELEASE);
            // Unlike the label lookup, a getPackageInfo failure is not caught locally; it reaches
            // the outer catch and nulls the entire result.
            parameters.put("app_version", UdemyApplication.getInstance().getPackageManager().getPackageInfo(UdemyApplication.getInstance().getPackageName(), 0).versionName);
            parameters.put("system_name", "Android OS");

            parameters.put("country", Locale.getDefault().getCountry());
            parameters.put("lang", Locale.getDefault().getLanguage());
            parameters.put("timezone", TimeZone.getDefault().getDisplayName());
            // getRawOffset is milliseconds from GMT without daylight saving, e.g. 3600000 for a
            // zone one hour ahead.
            parameters.put("gmtoffset", TimeZone.getDefault().getRawOffset());
            parameters.put("a_id", "");
            parameters.put("v_id", "");
            parameters.put("ate", "0");

            if (!StringUtils.isBlank(gcmDeviceToken)) {
                parameters.put("deviceToken", gcmDeviceToken);
            }

        } catch (Throwable t) {

            // Any Throwable, Errors included, throws away the partly filled object, so callers
            // must handle a null return.
            parameters = null;
            L.e(t);
        }

        return parameters;
    }

    /**
     * Does nothing unless user is non-null and the application reports isMainApp; a null user id
     * makes the unboxing throw, which is only logged.
     */
    public static void identifyUser(String userEmail, User user) {

        if (user != null) {
            if (UdemyApplication.getInstance().isMainApp()) {

                try {
                    JSONObject id_data = new JSONObject();

                    id_data.put("email", userEmail);
                    id_data.put("userId", user.getId().longValue());

                    Apsalar.event("user_identify", id_data);
                } catch (Throwable t) {
                    L.e(t);
                }
            }
        }
    }
}
