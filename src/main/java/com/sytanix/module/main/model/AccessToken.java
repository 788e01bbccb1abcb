/*
 * Immutable holder for the access token string returned by the face service.
 */
package com.sytanix.module.main.model;

/**
 * 人脸在线接口的 access_token
 */
public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
