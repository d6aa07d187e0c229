/*
 * Stand-in for the Tapjoy SDK (an ad network that no registry here serves): only the members
 * that the SDK calls.
 */
package com.tapjoy;

public interface TJEarnedCurrencyListener {
    void onEarnedCurrency(String currencyName, int amount);
}
