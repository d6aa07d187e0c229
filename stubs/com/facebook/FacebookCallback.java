/*
 * Stand-in for Facebook login and the Graph API (a sign-in service): only the members that the
 * SDK calls.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);
    void onCancel();
    void onError(FacebookException error);
}
