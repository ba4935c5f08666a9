/*
 * Shows the splash layout and, after a delay, runs SplashStartupTask on the main thread with this
 * activity. A launch whose intent carries any data URI counts as a deep link. A deep link gets its
 * own delay, and it first stores in the user-info preferences whether the link asks for a
 * logged-in user. The visible flag follows onResume and onPause and is exposed by isVisible. The
 * static helpers leave the splash for the main or the login screen.
 */
package com.veltaren.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.veltaren.android.helper.Constants;

import unnamed.SplashStartupTask;

public class SplashActivity extends Activity {

    public UdemyApplication application;
    public boolean isDeepLinkLaunch;
    private boolean visible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        application = (UdemyApplication) getApplication();

        Uri link = getIntent().getData();
        isDeepLinkLaunch = link != null;
        if (isDeepLinkLaunch) {
            // parseBoolean yields false for a missing parameter or for anything other than "true"
            // in any case. commit stores the value before the delayed task runs.
            application.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE).edit()
                    .putBoolean(Constants.DL_NEEDS_LOGGED_IN_USER,
                            Boolean.parseBoolean(link.getQueryParameter(Constants.NOTIFICATION_NEEDS_LOGGED_IN_USER_KEY)))
                    .commit();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new SplashStartupTask(this),
                isDeepLinkLaunch ? Constants.SPLASH_SCREEN_TIME_OUT_DEEPLINK : Constants.SPLASH_SCREEN_TIME_OUT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
    }

    public boolean isVisible() {
        return visible;
    }

    public static void startWithoutLogin(SplashActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    public static void startLoginFlow(SplashActivity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
