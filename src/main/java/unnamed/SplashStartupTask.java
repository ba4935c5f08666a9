/*
 * Chooses the splash screen's next step and does nothing once the activity is no longer visible.
 * With a stored bearer token it restores the token and the signed-in email, then fetches the user
 * profile; otherwise it clears both and starts either the path without login or the login flow.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.SplashActivity;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.helper.Constants;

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
			SharedPreferences sharedPref = UdemyApplication.getInstance().getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
		
			if(sharedPref.contains(Constants.BEARER_TOKEN))
			{
				// The token goes into a static field, so the restored value is seen across the
				// whole process.
				UdemyAPIConstants.bearerToken = sharedPref.getString(Constants.BEARER_TOKEN, null);
				activity.application.mLoggedUserEmail = sharedPref.getString(Constants.UDEMY_LOGGED_USER_EMAIL, null);
							
				new UserProfileFetchTask(this, activity).execute();
			}
			else
			{
				// Clearing both keeps values from an earlier session out of the static field and
				// the application.
				UdemyAPIConstants.bearerToken = null;
				activity.application.mLoggedUserEmail = null;
				
				// a deep link that needs no logged-in user can be opened right away
				if(activity.isDeepLinkLaunch && !sharedPref.getBoolean(Constants.DL_NEEDS_LOGGED_IN_USER, false) && !activity.application.isUfbApp())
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
