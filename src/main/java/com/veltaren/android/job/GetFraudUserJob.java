/*
 * Background job that asks the server whether a user id is flagged and records the answer as the
 * can_buy_courses boolean in the "UserInfo" preferences. A returned user with the same id sets the
 * flag to false. A 404 response sets it to true. Any other outcome leaves the stored flag
 * unchanged.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.model.User;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class GetFraudUserJob extends UdemyBaseJob {

    @Inject
    transient UdemyAPI.UdemyAPIClient apiClient;
    @Inject
    transient UdemyApplication application;
    @Inject
    transient EventBus eventBus;
    private Long userID;


    public GetFraudUserJob(Long userID) {
        super(true , Priority.USER_FACING);
        this.userID = userID;
    }

    public GetFraudUserJob(Long userID, int delay) {
        super(true, Priority.USER_FACING, delay);
        this.userID = userID;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {

        SharedPreferences prefs = application.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

        try {
            User fraudulentUser = apiClient.checkFraudUser(userID);
            // Comparing ids ignores a response for a different user; a null userID makes the
            // unboxing throw inside the try, which is silently swallowed.
            if(fraudulentUser != null && fraudulentUser.getId().longValue() == userID.longValue()) {


                prefs.edit().putBoolean("com.veltaren.android.sa.modernpoetry.can_buy_courses", false).commit();
            }
        } catch (Throwable t) {

            if (t instanceof RetrofitError){
                RetrofitError re = (RetrofitError) t;

                if (re.getResponse() != null) {
                    // Only an HTTP 404 grants buying; errors without a response, such as network
                    // failures, leave the flag as it was.
                    if (re.getResponse().getStatus() == 404) {
                        prefs.edit().putBoolean("com.veltaren.android.sa.modernpoetry.can_buy_courses", true).commit();
                    }
                }
            }
        }
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return !isNotAuth405Exception(throwable);
    }

    @Override
    protected void onCancel() {
    }

}
