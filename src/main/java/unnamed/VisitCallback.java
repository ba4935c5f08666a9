/*
 * Retrofit callback that handles the visit result for SetupVisitJob. A visit with a non-blank hash
 * becomes the static visit token, is saved to shared preferences and updates the visit refresh
 * timer; the visitor token and country id are saved only when present and non-blank. Failures are
 * only logged.
 */
package unnamed;

import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.Visit;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.SetupVisitJob;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VisitCallback implements Callback
{
	final SetupVisitJob job;
	
	public VisitCallback(SetupVisitJob job) 
	{
		this.job = job;
	}
	
	@Override
	public void success(Object visitObject, Response response) 
	{
		// The unchecked cast throws ClassCastException if the response body is not a Visit.
		Visit result = (Visit)visitObject;
		handleVisit(result, response);
	}
	
	public void handleVisit(Visit result, Response response) 
	{
		if(result != null && StringUtils.isNotBlank(result.getHash())) 
		{
			UdemyAPIRequestInterceptor.visitToken = result.getHash();
			job.application.addToSharedPref(Constants.VISIT_TOKEN_KEY, UdemyAPIRequestInterceptor.visitToken);
			SetupVisitJob.updateVisitRefreshTimer(job.application);

			// A blank visitor hash leaves the previously stored visitor token unchanged.
			if(result.getVisitor() != null && StringUtils.isNotBlank(result.getVisitor().getHash())) 
			{
				UdemyAPIRequestInterceptor.visitorToken = result.getVisitor().getHash();
				job.application.addToSharedPref(Constants.VISITOR_TOKEN_KEY, UdemyAPIRequestInterceptor.visitorToken);
			}
			
			if(result.getCountry() != null && StringUtils.isNotBlank(result.getCountry().getId()))
			{
				job.application.addToSharedPref(Constants.USER_COUNTRY_KEY, result.getCountry().getId());
			}
		}
	}

	@Override
	public void failure(RetrofitError error)
	{
		L.e(error);
	}
}
