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
        SetupVisitJob.updateVisitRefreshTimer(application);
        application.removeFromSharedPref("com.veltaren.android.sa.modernpoetry.visit");
        UdemyAPIRequestInterceptor.visitToken = null;
    }

	@Override
	public void onRun() {

		try {
            // Load must come before removal; reversed, the values would already be gone. Once
            // removed they are not sent again even if the request fails, since this job never
            // reruns.
            loadUtmParameters();
            removeUtmParameters();
            // The result arrives through VisitCallback, so an error reported there is not caught
            // here.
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
	 * Keeps the in-memory refresh time and the stored copy set to the same instant.
	 */
	public static void updateVisitRefreshTimer(Context context) {
	    long now = System.currentTimeMillis();
        UdemyAPIRequestInterceptor.visitLastRefreshTime = now;
        SharedPreferences.Editor editor = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        editor.putLong("com.veltaren.android.sa.modernpoetry.visit_refresh_timer", now);
        editor.commit();
	}

	/**
	 * Returns 0 when no refresh was ever recorded.
	 */
	public static long getVisitRefreshTimer(Context context) {
	    SharedPreferences prefs = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
	    return prefs.getLong("com.veltaren.android.sa.modernpoetry.visit_refresh_timer", 0);
	}
	
	private void loadUtmParameters() {
	    utmId = application.getStringFromSharedPref("utm_id");
	    utmSource = application.getStringFromSharedPref("utm_source");
	    utmTerm = application.getStringFromSharedPref("utm_term");
	    utmMedium = application.getStringFromSharedPref("utm_medium");
	    utmContent = application.getStringFromSharedPref("utm_content");
	    utmName = application.getStringFromSharedPref("utm_name");
	    utmMatchType = application.getStringFromSharedPref("utm_matchtype");
	}
	    
	private void removeUtmParameters() {
	    // Removes whatever keys Constants.UTM_CONSTANTS_ARRAY lists, which need not match the
	    // seven keys read above.
	    for(int i = 0; i < Constants.UTM_CONSTANTS_ARRAY.length; i++) {
	        application.removeFromSharedPref(Constants.UTM_CONSTANTS_ARRAY[i]);
	    }
    	}
    
}
