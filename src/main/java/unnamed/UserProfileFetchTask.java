/*
 * Loads the signed-in user's profile in the background, then picks the next screen on the main
 * thread. A 401 reply drops the token and starts login. Any other outcome opens the app without
 * login; when a profile arrived, it first stores the user id, identifies the user for analytics
 * and queues a fraud check.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.veltaren.android.SplashActivity;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.AnalyticsHelper;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.GetFraudUserJob;
import com.veltaren.android.job.JobExecuter;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * Fetches the logged-in user; a refused token is forgotten and the login flow starts, otherwise
 * the main screen opens.
 */
public class UserProfileFetchTask extends AsyncTask<Void, Void, User> {

    @Inject
    UdemyAPI.UdemyAPIClient apiClient;
    @Inject
    JobExecuter jobExecuter;
    final SplashStartupTask startupTask;
    final SplashActivity activity;
    boolean tokenRefused;

    public UserProfileFetchTask(SplashStartupTask startupTask, SplashActivity activity) {
        this.startupTask = startupTask;
        this.activity = activity;
        // Injection runs in the constructor, so both injected fields are filled before execute
        // starts the background work.
        UdemyApplication.getObjectGraph().inject(this);
    }

    @Override
    protected User doInBackground(Void... params) {
        try {
            return apiClient.getMe();
        } catch (RetrofitError e) {
            L.e(e);
            // Only an HTTP 401 counts as refused; an error with no response, such as a lost
            // connection, leaves the token in place.
            tokenRefused = e.getResponse() != null && e.getResponse().getStatus() == 401;
            return null;
        }
    }

    @Override
    protected void onPostExecute(User user) {
        if (tokenRefused) {
            // Dropping both the stored and the in-memory copy keeps the refused token from being
            // used again.
            activity.application.removeFromSharedPref(Constants.BEARER_TOKEN);
            UdemyAPIConstants.bearerToken = null;
            SplashActivity.startLoginFlow(activity);
            return;
        }
        // A null user here means a failure other than 401: these steps are skipped, but the app
        // still opens.
        if (user != null) {
            activity.application.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE).edit()
                    .putLong(Constants.LOGGED_IN_USER_ID, user.getId()).commit();
            AnalyticsHelper.identifyUser(activity.application.mLoggedUserEmail, user);
            jobExecuter.addJob(new GetFraudUserJob(user.getId()));
        }
        SplashActivity.startWithoutLogin(activity);
    }
}
