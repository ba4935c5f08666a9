/*
 * Starts a new visit session with the server. When queued, the job resets the refresh timer and
 * drops the stored visit token from both preferences and the request interceptor. When run, it
 * reads any saved UTM campaign values, deletes them from preferences, and requests a visit hash
 * whose response goes to VisitCallback. The static helpers keep the last refresh time in the
 * interceptor's static field and in shared preferences, so it outlives the process. The job is
 * never retried; failures are only logged.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;

import javax.inject.Inject;

import unnamed.VisitCallback;

public class SetupVisitJob extends UdemyBaseJob {

	@Inject
	UdemyAPI.UdemyAPIClient	apiClient;
	@Inject
    public UdemyApplication application;

    String utmId = null;
    String utmSource = null;
    String utmTerm = null;
    String utmMedium = null;
    String utmContent = null;
    String utmName = null;
    String utmMatchType = null;


    public SetupVisitJob() {
		super(true, Priority.USER_FACING);
	}

	@Override
	public void onAdded() {
        // The reset happens at queue time, so the old token is gone from preferences and from the
        // interceptor's static field before onRun asks for a new one.
        SetupVisitJob.updateVisitRefreshTimer(application);
        application.removeFromSharedPref(Constants.VISIT_TOKEN_KEY);
        UdemyAPIRequestInterceptor.visitToken = null;
    }

	@Override
	public void onRun() {

		try {
            // Loading must precede removal, because removal clears the keys listed in
            // Constants.UTM_CONSTANTS_ARRAY; values never saved stay null and are passed as null.
            loadUtmParameters();
            removeUtmParameters();
            apiClient.getVisitHash(utmId, utmSource, utmTerm, utmMedium, utmMatchType, utmContent, utmName, new VisitCallback(this));

        } catch (Throwable t) {
			L.e(t);
		}
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		return false;
	}

	@Override
	protected void onCancel() {
	}

	/**
	 * Memory and disk get the same millisecond timestamp; commit writes synchronously before
	 * returning.
	 */
	public static void updateVisitRefreshTimer(Context context) {
	    long now = System.currentTimeMillis();
        UdemyAPIRequestInterceptor.visitLastRefreshTime = now;
        SharedPreferences.Editor editor = context.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE).edit();
        editor.putLong(Constants.VISIT_REFRESH_TOKEN_KEY, now);
        editor.commit();
	}

	/**
	 * Returns 0 when no refresh was ever recorded, which is earlier than any real timestamp.
	 */
	public static long getVisitRefreshTimer(Context context) {
	    SharedPreferences prefs = context.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
	    return prefs.getLong(Constants.VISIT_REFRESH_TOKEN_KEY, 0);
	}
	
	private void loadUtmParameters() {
	    utmId = application.getStringFromSharedPref(Constants.UTM_ID);
	    utmSource = application.getStringFromSharedPref(Constants.UTM_SOURCE);
	    utmTerm = application.getStringFromSharedPref(Constants.UTM_TERM);
	    utmMedium = application.getStringFromSharedPref(Constants.UTM_MEDIUM);
	    utmContent = application.getStringFromSharedPref(Constants.UTM_CONTENT);
	    utmName = application.getStringFromSharedPref(Constants.UTM_NAME);
	    utmMatchType = application.getStringFromSharedPref(Constants.UTM_MATCH_TYPE);
	}
	    
	private void removeUtmParameters() {
	    for(int i = 0; i < Constants.UTM_CONSTANTS_ARRAY.length; i++) {
	        application.removeFromSharedPref(Constants.UTM_CONSTANTS_ARRAY[i]);
	    }
    	}
    
}
