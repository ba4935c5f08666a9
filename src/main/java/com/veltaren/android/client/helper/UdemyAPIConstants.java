package com.veltaren.android.client.helper;

/**
 * The request interceptor reads the token on every call. A blank token sends no Authorization
 * header.
 */
public class UdemyAPIConstants {

    /** The logged-in user's token; null when nobody is logged in. */
    public static String bearerToken;
}
