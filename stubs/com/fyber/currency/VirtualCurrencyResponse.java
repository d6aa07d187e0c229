/*
 * Stand-in for the Fyber SDK (an ad network that no registry here serves): only the members
 * that the SDK calls.
 */
package com.fyber.currency;

public class VirtualCurrencyResponse {
    private final double deltaOfCoins;

    public VirtualCurrencyResponse(double deltaOfCoins) {
        this.deltaOfCoins = deltaOfCoins;
    }

    /** The coins earned since the last request. */
    public double getDeltaOfCoins() {
        return deltaOfCoins;
    }
}
