/*
 * Registers a device token as a Runnable: it builds device parameters for the current user, adds
 * the token, saves the token in the user info preferences, then posts the parameters under the
 * given event name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.helper.AnalyticsHelper;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;

import org.json.JSONObject;

public class DeviceTokenRegistrar implements Runnable {
	
	final UdemyApplication application;
	final String deviceToken;
	final String eventName;
	public DeviceTokenRegistrar(UdemyApplication app, String token, String eventName)
	{
		this.application = app;
		this.deviceToken = token;
		this.eventName = eventName;
	}
	
	@Override
	public void run() 
	{
		try
		{
			// userId stays null when no user is signed in or the user has no id, and
			// getDeviceParameters is then called with null.
			String userId = null;
			if(UdemyApplication.getCurrentUser(application) != null && UdemyApplication.getCurrentUser(application).getId() != null)
			{
				userId = UdemyApplication.getCurrentUser(application).getId().toString();
			}
			
			JSONObject deviceParameters = AnalyticsHelper.getDeviceParameters(userId);
			
			deviceParameters.put("deviceToken", deviceToken);
			
			SharedPreferences sharedPref = application.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
			// commit() writes synchronously, so the token is stored before the parameters are
			// posted.
			sharedPref.edit().putString(Constants.DEVICE_TOKEN_KEY, deviceToken).commit(); 
			
			UdemyApplication.postDeviceParameters(application, eventName, deviceParameters);
		}
		catch(Throwable t)
		{
			L.e(t);
		}
	}
}
