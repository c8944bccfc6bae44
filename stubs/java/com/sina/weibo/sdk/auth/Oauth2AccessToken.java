// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the app calls.
package com.sina.weibo.sdk.auth;

/** A signed-in Weibo user's token. */
public class Oauth2AccessToken {
    private final String accessToken;
    private final String uid;
    private final long expiresTime;

    public Oauth2AccessToken(String accessToken, String uid, long expiresTime) {
        this.accessToken = accessToken;
        this.uid = uid;
        this.expiresTime = expiresTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
