/*
 * Retrofit declaration of the server calls for login, the current user, courses, paid enrolment,
 * the fraud check, visits and device parameters. Methods that return a value run synchronously on
 * the calling thread and convert the JSON body to the model type. On failure they throw a
 * RetrofitError.
 */
package com.veltaren.android.client;

import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.dao.model.Visit;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedOutput;

public class UdemyAPI {

    public interface UdemyAPIClient {

        /**
         * Form-encoded, so the email and password travel as fields in the POST body rather than in
         * the URL.
         */
        @FormUrlEncoded
        @POST("/api-2.0/auth/login")
        User login(@Field("email") String email, @Field("password") String password);

        @GET("/api-2.0/users/me")
        User getMe();

        @GET("/api-2.0/courses/{courseId}")
        Course getCourse(@Path("courseId") long courseId);

        @FormUrlEncoded
        @POST("/api-2.0/courses/{courseId}/enroll-paid")
        Course enrollPaidCourse(@Path("courseId") long courseId, @Field("signature") String signature,
                                @Field("product_price") long productPrice, @Field("purchase_from_app") String purchaseFromApp,
                                @Field("store_name") String storeName, @Field("price") Float price,
                                @Field("currency_code") String currencyCode, @Field("country") String country,
                                @Field("subscription_id") String subscriptionId);

        @GET("/api-2.0/users/{userId}/fraud-check")
        User checkFraudUser(@Path("userId") Long userId);

        /**
         * This is the only asynchronous call: it returns void and delivers the Visit, or the
         * error, to the callback.
         */
        @GET("/api-2.0/visits/me")
        void getVisitHash(@Query("utm_id") String utmId, @Query("utm_source") String utmSource,
                          @Query("utm_term") String utmTerm, @Query("utm_medium") String utmMedium,
                          @Query("utm_matchtype") String utmMatchType, @Query("utm_content") String utmContent,
                          @Query("utm_name") String utmName, Callback<Visit> callback);

        @POST("/api-2.0/device-parameters/{event}")
        Response postDeviceParameters(@Path("event") String event, @Body TypedOutput parameters);
    }
}
