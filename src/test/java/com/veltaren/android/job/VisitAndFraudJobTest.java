/*
 * Tests the visit setup job and the fraud check job through the job executor against the stub
 * server. The visit tests compare the visit and visitor tokens held in preferences and in the
 * request interceptor. The fraud test waits for the can-buy flag. The re-run test feeds built HTTP
 * errors to shouldReRunOnThrowable.
 */
package com.veltaren.android.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.veltaren.android.AppTest;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.Visit;
import com.veltaren.android.helper.Constants;

import java.util.Collections;

import org.junit.Test;

import retrofit.RetrofitError;
import retrofit.client.Response;
import unnamed.VisitCallback;

public class VisitAndFraudJobTest extends AppTest {

    private static JobExecuter jobs() {
        return UdemyApplication.getObjectGraph().get(JobExecuter.class);
    }

    @Test
    public void visitSendsUtmValuesAndStoresTokens() throws Exception {
        // The next visit reply reports this country.
        server.country = "DE";
        // The visit that the app's start set up.
        await(() -> prefs().contains(Constants.VISIT_TOKEN_KEY));
        String firstVisit = prefs().getString(Constants.VISIT_TOKEN_KEY, null);
        String visitor = prefs().getString(Constants.VISITOR_TOKEN_KEY, null);

        prefs().edit().putString(Constants.UTM_SOURCE, "newsletter").putString(Constants.UTM_MATCH_TYPE, "exact").commit();
        int sent = server.visitQueries.size();
        jobs().addJob(new SetupVisitJob());
        // Waits for a new visit query and a stored token, since the job runs on the executor.
        await(() -> server.visitQueries.size() > sent && prefs().contains(Constants.VISIT_TOKEN_KEY));

        assertEquals("newsletter", server.visitQueries.get(sent).get("utm_source"));
        assertEquals("exact", server.visitQueries.get(sent).get("utm_matchtype"));
        // The UTM values are sent once and then removed.
        assertFalse(prefs().contains(Constants.UTM_SOURCE) || prefs().contains(Constants.UTM_MATCH_TYPE));
        // A new visit token replaces the old one in the interceptor and in preferences, while the
        // visitor token stays the same.
        assertNotEquals(firstVisit, UdemyAPIRequestInterceptor.visitToken);
        assertEquals(UdemyAPIRequestInterceptor.visitToken, prefs().getString(Constants.VISIT_TOKEN_KEY, null));
        assertEquals(visitor, UdemyAPIRequestInterceptor.visitorToken);
        assertEquals("DE", prefs().getString(Constants.USER_COUNTRY_KEY, null));
    }

    @Test
    public void blankVisitHashLeavesStoredTokens() throws Exception {
        await(() -> prefs().contains(Constants.VISIT_TOKEN_KEY));
        String visit = prefs().getString(Constants.VISIT_TOKEN_KEY, null);
        SetupVisitJob job = new SetupVisitJob();
        // Set by hand because the callback is driven directly here, not through a job run.
        job.application = UdemyApplication.getInstance();
        // A blank hash: the callback then keeps both the stored and the in-memory visit token and
        // ignores the country.
        new VisitCallback(job).handleVisit(new Gson().fromJson("{\"hash\":\" \",\"country\":{\"id\":\"FR\"}}", Visit.class), null);
        assertEquals(visit, prefs().getString(Constants.VISIT_TOKEN_KEY, null));
        assertEquals(visit, UdemyAPIRequestInterceptor.visitToken);
        assertFalse("FR".equals(prefs().getString(Constants.USER_COUNTRY_KEY, null)));
    }

    @Test
    public void fraudCheckStoresWhetherTheUserCanBuy() throws Exception {
        server.addUser(21, "flagged@example.com", "pw", "token-21");
        server.flagUser(21);
        UdemyAPIConstants.bearerToken = "token-21";
        jobs().addJob(new GetFraudUserJob(21L));
        await(() -> prefs().contains(Constants.LOGGED_IN_USER_CAN_BUY_COURSES));
        assertFalse(prefs().getBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, true));

        // Clearing preferences lets the next wait see the new result rather than the old flag.
        prefs().edit().clear().commit();
        // User 22 was never added, so the server does not flag it and buying is allowed.
        jobs().addJob(new GetFraudUserJob(22L));
        await(() -> prefs().contains(Constants.LOGGED_IN_USER_CAN_BUY_COURSES));
        assertTrue(prefs().getBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, false));
    }

    @Test
    public void notAuthorised405IsNotRerun() {
        GetFraudUserJob job = new GetFraudUserJob(1L);
        // A 405 is not retried; a 500 is.
        assertFalse(job.shouldReRunOnThrowable(httpError(405)));
        assertTrue(job.shouldReRunOnThrowable(httpError(500)));
    }

    static RetrofitError httpError(int status) {
        // A Retrofit HTTP error whose response carries only the given status.
        return RetrofitError.httpError("http://127.0.0.1/", new Response("http://127.0.0.1/", status, "", Collections.emptyList(), null), null, null);
    }
}
