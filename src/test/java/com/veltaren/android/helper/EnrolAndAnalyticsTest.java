/*
 * Checks paid enrolment, device token registration and user identification against the stub server
 * and billing store. enrol() puts a purchase in the store, optionally stores the course locally,
 * listens on the helper's event bus and calls enrollToCourse. Each test then checks the completion
 * event, the store, the local course and what the server received.
 */
package com.veltaren.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.PlayBilling;
import com.apsalar.sdk.Apsalar;
import com.veltaren.android.AppTest;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.event.CourseEnrollCompleteEvent;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import unnamed.DeviceTokenRegistrar;

public class EnrolAndAnalyticsTest extends AppTest {

    /**
     * Event bus subscriber that keeps the latest enrolment completion event it receives.
     */
    public static class Events {
        public CourseEnrollCompleteEvent event;

        public void onEvent(CourseEnrollCompleteEvent event) {
            this.event = event;
        }
    }

    @Before
    public void logInPayer() {
        server.addUser(41, "payer@example.com", "pw", "token-41");
        // Sets the in-memory token so the enrolment requests are made as this user.
        UdemyAPIConstants.bearerToken = "token-41";
    }

    /** Enrols the payer in the course with a purchase that the store holds; returns the event. */
    private static CourseEnrollCompleteEvent enrol(long courseId, boolean storedLocally, String purchaseToken) throws Exception {
        PlayBilling.addPurchase(purchaseToken);
        EnrollPaidCourseHelper helper = new EnrollPaidCourseHelper();
        if (storedLocally) {
            helper.courseModel.save(new Course(courseId, "Odes", 0, false, "EUR", 4990000L));
        }
        Events events = new Events();
        helper.eventBus.register(events);
        // The event is read as soon as this call returns, so the completion event must be posted
        // before enrollToCourse returns.
        helper.enrollToCourse(new JSONObject().put("purchaseToken", purchaseToken).toString(), "signature", courseId, 499, "true", "google", null);
        return events.event;
    }

    @Test
    public void paidEnrolmentSavesCourseAndConsumesPurchase() throws Exception {
        server.addCourse(51, "Odes", "EUR", 4990000L);
        CourseEnrollCompleteEvent event = enrol(51, true, "purchase-51");
        assertTrue(event.success);
        assertTrue(UdemyApplication.getObjectGraph().get(com.veltaren.android.dao.CourseModel.class).load(51).isMyCourse());
        // A successful enrolment consumes the purchase from the store.
        assertFalse(PlayBilling.owns("purchase-51"));
        // The last enrolment the server received carries the price as 4.99, in EUR, with US as the
        // country.
        Map<String, String> sent = server.enrolments.get(server.enrolments.size() - 1);
        assertEquals("4.99", sent.get("price"));
        assertEquals("EUR", sent.get("currency_code"));
        assertEquals("US", sent.get("country"));
    }

    @Test
    public void refusedOrUnknownEnrolmentKeepsPurchase() throws Exception {
        server.addCourse(52, "Elegies", null, null);
        CourseEnrollCompleteEvent first = enrol(52, true, "purchase-52a");
        assertTrue(first.success);
        // Enrolling again in the same course is refused with a 400, and the purchase stays in the
        // store.
        CourseEnrollCompleteEvent refused = enrol(52, true, "purchase-52b");
        assertFalse(refused.success);
        assertEquals("400 Bad Request", refused.error);
        assertTrue(PlayBilling.owns("purchase-52b"));

        int sent = server.enrolments.size();
        // Course 53 is neither stored locally nor known to the server; enrolment fails before any
        // request, so the server's count does not change.
        CourseEnrollCompleteEvent notStored = enrol(53, false, "purchase-53");
        assertFalse(notStored.success);
        assertTrue(PlayBilling.owns("purchase-53"));
        assertEquals(sent, server.enrolments.size());
    }

    @Test
    public void deviceTokenRegistrationSendsParameters() throws Exception {
        // The stored user id goes into the registration parameters as the string user_id.
        prefs().edit().putLong(Constants.LOGGED_IN_USER_ID, 42).commit();
        new DeviceTokenRegistrar(UdemyApplication.getInstance(), "device-42", Constants.UM_EVENT_DEVICE_TOKEN).run();
        JSONObject sent = new JSONObject(server.deviceParameters.get(Constants.UM_EVENT_DEVICE_TOKEN));
        assertEquals("42", sent.getString("user_id"));
        assertEquals("device-42", sent.getString("deviceToken"));
        assertEquals("com.veltaren.android", sent.getString("appid"));
        assertEquals("Veltaren", sent.getString("app_name"));
        assertEquals("1.0", sent.getString("app_version"));
        // Registration also stores the device token locally.
        assertEquals("device-42", prefs().getString(Constants.DEVICE_TOKEN_KEY, null));
    }

    @Test
    public void identifyUserSendsEventForAUserOnly() {
        Apsalar.events.clear();
        // A null user sends no identify event.
        AnalyticsHelper.identifyUser("ida@example.com", null);
        assertTrue(Apsalar.events.isEmpty());
        AnalyticsHelper.identifyUser("ida@example.com", new User(43L, "ida@example.com"));
        assertEquals("user_identify {\"email\":\"ida@example.com\",\"userId\":43}", Apsalar.events.get(0));
    }
}
