/*
 * Holds process-wide state: the Dagger object graph and this instance, both set in onCreate and
 * null before it, plus helpers over the private user-info preferences. At start-up it copies the
 * stored bearer, visit and visitor tokens and the visit refresh time into the static fields that
 * the request interceptor reads. When no visit token is stored, it queues a SetupVisitJob. It also
 * posts device parameters through the API client and reports the Wi-Fi addresses.
 */
package com.veltaren.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.SetupVisitJob;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import dagger.ObjectGraph;
import retrofit.mime.TypedByteArray;

public class UdemyApplication extends Application {

    private static UdemyApplication instance;
    private static ObjectGraph objectGraph;

    public String mLoggedUserEmail;

    public static UdemyApplication getInstance() {
        return instance;
    }

    public static ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The graph is built first because the lines below fetch JobExecuter from it, and
        // activities and jobs inject from it.
        objectGraph = ObjectGraph.create(new UdemyModule(this));

        UdemyAPIConstants.bearerToken = getStringFromSharedPref(Constants.BEARER_TOKEN);
        UdemyAPIRequestInterceptor.visitToken = getStringFromSharedPref(Constants.VISIT_TOKEN_KEY);
        UdemyAPIRequestInterceptor.visitorToken = getStringFromSharedPref(Constants.VISITOR_TOKEN_KEY);
        UdemyAPIRequestInterceptor.visitLastRefreshTime = SetupVisitJob.getVisitRefreshTimer(this);
        // A missing key reads as null, so a first launch queues the job.
        if (UdemyAPIRequestInterceptor.visitToken == null) {
            objectGraph.get(JobExecuter.class).addJob(new SetupVisitJob());
        }
    }

    /** The app variant, one of Constants.BM_CHANNEL_*. */
    private String getChannel() {
        return getString(R.string.bm_channel);
    }

    public boolean isMainApp() {
        return Constants.BM_CHANNEL_MAIN_APP.equals(getChannel());
    }

    public boolean isUfbApp() {
        return Constants.BM_CHANNEL_UFB_APP.equals(getChannel());
    }

    private SharedPreferences getUserInfo() {
        return getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
    }

    public String getStringFromSharedPref(String key) {
        return getUserInfo().getString(key, null);
    }

    public void addToSharedPref(String key, String value) {
        // commit writes synchronously, so the value is stored before this method returns.
        getUserInfo().edit().putString(key, value).commit();
    }

    public void removeFromSharedPref(String key) {
        getUserInfo().edit().remove(key).commit();
    }

    /**
     * The logged-in user as stored by the profile fetch, or null.
     */
    public static User getCurrentUser(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
        // The contains check is needed because getLong returns 0 for a missing key, which would
        // otherwise pass as an id.
        if (!prefs.contains(Constants.LOGGED_IN_USER_ID)) {
            return null;
        }
        return new User(prefs.getLong(Constants.LOGGED_IN_USER_ID, 0), prefs.getString(Constants.UDEMY_LOGGED_USER_EMAIL, null));
    }

    public static void postDeviceParameters(UdemyApplication application, String event, JSONObject parameters) {
        // The JSON text goes out as UTF-8 bytes with an application/json type. The API method
        // returns a Response, so the request runs on the calling thread.
        byte[] body = parameters.toString().getBytes(StandardCharsets.UTF_8);
        objectGraph.get(UdemyAPI.UdemyAPIClient.class).postDeviceParameters(event, new TypedByteArray("application/json", body));
    }

    public NetworkInfo getNetworkInfo() {
        return new NetworkInfo(((WifiManager) getSystemService(Context.WIFI_SERVICE)).getConnectionInfo());
    }

    /**
     * The device's addresses on its Wi-Fi connection.
     */
    public static class NetworkInfo {
        private final WifiInfo wifiInfo;

        NetworkInfo(WifiInfo wifiInfo) {
            this.wifiInfo = wifiInfo;
        }

        public String getMacAddress() {
            return wifiInfo.getMacAddress();
        }

        @SuppressWarnings("deprecation")
        public String getIpAddress() {
            // formatIpAddress reads the int low byte first, as WifiInfo gives it, so 0x0100A8C0
            // becomes 192.168.0.1. The method is deprecated, hence the suppression.
            return Formatter.formatIpAddress(wifiInfo.getIpAddress());
        }
    }
}
