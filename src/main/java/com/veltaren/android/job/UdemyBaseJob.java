/*
 * Base for the app's jobs. It builds queue Params from a priority, a network requirement and an
 * optional delay in milliseconds, and it offers a check for a 405 response.
 */
package com.veltaren.android.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

public abstract class UdemyBaseJob extends Job {

    public UdemyBaseJob(boolean requiresNetwork, Priority priority) {
        this(requiresNetwork, priority, 0);
    }

    public UdemyBaseJob(boolean requiresNetwork, Priority priority, int delay) {
        this(new Params(priority.value).setRequiresNetwork(requiresNetwork).delayInMs(delay));
    }

    protected UdemyBaseJob(Params params) {
        super(params);
    }

    /**
     * True for a RetrofitError whose response is a 405 (not authorised).
     */
    protected boolean isNotAuth405Exception(Throwable throwable) {
        // A network failure has no response, so the null check keeps it from counting as a 405.
        return throwable instanceof RetrofitError && ((RetrofitError) throwable).getResponse() != null
                && ((RetrofitError) throwable).getResponse().getStatus() == 405;
    }
}
