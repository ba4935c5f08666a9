package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.SplashActivity;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.helper.UdemyAPIConstants;

/**
 * Runs only while the splash screen is visible; otherwise it does nothing and no next screen is
 * started.
 */
public class SplashStartupTask implements Runnable{

	final SplashActivity activity;
	
	public SplashStartupTask(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run()
	{
		if(activity.isVisible())
		{
			SharedPreferences sharedPref = UdemyApplication.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		
			// Presence of the stored bearer token decides the path; a stored null value still
			// counts as present.
			if(sharedPref.contains("com.veltaren.android.sa.modernpoetry.user.bearer_token"))
			{
				UdemyAPIConstants.bearerToken = sharedPref.getString("com.veltaren.android.sa.modernpoetry.user.bearer_token", null);
				activity.application.mLoggedUserEmail = sharedPref.getString("com.veltaren.android.sa.modernpoetry.user.logged_in_user_email", null);
							
				// With a token, the next step is left to the profile fetch task.
				new UserProfileFetchTask(this, activity).execute();
			}
			else
			{
				// Clearing both globals keeps a stale token or email from outliving the missing
				// preference.
				UdemyAPIConstants.bearerToken = null;
				activity.application.mLoggedUserEmail = null;
				
				// a deep link that needs no logged-in user can be opened right away
				if(activity.isDeepLinkLaunch && !sharedPref.getBoolean("deeplink_needs_logged_in_user", false) && !activity.application.isUfbApp())
				{
					SplashActivity.startWithoutLogin(activity);
					return;
				}
				else
				{
					SplashActivity.startLoginFlow(activity);
					return;
				}
			}
		}
	}
}
