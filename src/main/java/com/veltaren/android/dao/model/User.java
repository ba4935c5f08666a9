/*
 * A user as returned by the API, or rebuilt from stored preferences.
 */
package com.veltaren.android.dao.model;

public class User {

    private Long id;
    private String email;
    /**
     * No constructor or setter sets it; it is filled only from a response body.
     */
    private String accessToken;

    public User(Long id, String email) {
        this.id = id;
        this.email = email;
    }

    public Long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
