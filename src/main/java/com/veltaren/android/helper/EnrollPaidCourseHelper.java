/*
 * Completes a paid course purchase. It loads the cached course for its local price, calls the
 * server to enroll, saves the returned course as one of the user's courses, consumes the purchase
 * through PaymentController, and announces the result. Dependencies are injected from the
 * application object graph in the constructor, so that graph must exist first. Each call posts
 * exactly one CourseEnrollCompleteEvent from the finally block, whether enrollment succeeded or
 * threw.
 */
package com.veltaren.android.helper;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.controller.PaymentController;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.CourseEnrollCompleteEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class EnrollPaidCourseHelper {
    @Inject
    CourseModel courseModel;
    @Inject
    PaymentController paymentController;
    @Inject
    UdemyAPI.UdemyAPIClient apiClient;
    @Inject
    EventBus eventBus;
    @Inject
    UdemyApplication application;

    public EnrollPaidCourseHelper() {
        UdemyApplication.getObjectGraph().inject(this);
    }

    public void enrollToCourse(String receipt, String signature, long courseId, long productPrice, String purchaseFromApp, String store_name, String subscription_id) {
        Boolean success = false;
        String errorString = "";

        try {

            Course oCourse_copy = courseModel.load(courseId);

            // A missing country preference defaults to "US", and a blank currency code on the
            // cached course defaults to "USD".
            String countryString = application.getStringFromSharedPref("com.veltaren.android.sa.modernpoetry.country");
            if (StringUtils.isBlank(countryString)) {
                countryString = "US";
            }

            String currencyCode = "USD";
            if (StringUtils.isNotBlank(oCourse_copy.getLocalPriceCurrencyCode())) {
                currencyCode = oCourse_copy.getLocalPriceCurrencyCode();
            }

            Float price = 0f;

            // The local price is stored in micros, so 4990000 becomes 4.99f; with no local price
            // the server receives 0.
            if (oCourse_copy.getLocalPriceAmountMicros() != null) {
                price = (float) oCourse_copy.getLocalPriceAmountMicros() / 1000000f;
            }


            Course course = apiClient.enrollPaidCourse(courseId, signature, productPrice, purchaseFromApp, store_name, price, currencyCode, countryString, subscription_id);

            course.setIsMyCourse(true);
            courseModel.saveMyCourse(course);

            if (course != null) {
                // Consumption happens only after the enroll call and the local save returned
                // without throwing, so a failed enrollment leaves the purchase unconsumed.
                paymentController.consume(receipt, signature);
            }
            success = true;
        } catch (Throwable t) {
            L.e(t);
            // errorString stays empty on success; on failure it takes the exception message, which
            // can be null.
            errorString = t.getMessage();
        } finally {
            eventBus.post(new CourseEnrollCompleteEvent(courseId, success, errorString));
        }
    }
}
