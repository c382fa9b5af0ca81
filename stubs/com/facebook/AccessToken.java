// Stand-in for the Facebook SDK's access token: the current one is set by a login result and cleared by logout.
package com.facebook;

public class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final long expiresAtMillis;

    public AccessToken(String token, long expiresAtMillis) {
        this.token = token;
        this.expiresAtMillis = expiresAtMillis;
    }

    public static AccessToken getCurrentAccessToken() { return currentAccessToken; }

    public static void setCurrentAccessToken(AccessToken accessToken) { currentAccessToken = accessToken; }

    public String getToken() { return token; }

    public boolean isExpired() { return System.currentTimeMillis() >= expiresAtMillis; }
}
