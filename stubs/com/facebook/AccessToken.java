/*
 * Stand-in for Facebook login and the Graph API (a sign-in service): only the members that the
 * SDK calls.
 */
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    /**
     * Tokens are never checked for expiry here, unlike the real SDK.
     */
    public static boolean isCurrentAccessTokenActive() {
        return current != null;
    }
}
