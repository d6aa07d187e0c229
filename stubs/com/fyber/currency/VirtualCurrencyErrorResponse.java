/*
 * Stand-in for the Fyber SDK (an ad network that no registry here serves): only the members
 * that the SDK calls.
 */
package com.fyber.currency;

public class VirtualCurrencyErrorResponse {
    private final String error;

    public VirtualCurrencyErrorResponse(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
