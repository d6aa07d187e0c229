/*
 * Stand-in for the Fyber SDK (an ad network that no registry here serves): only the members
 * that the SDK calls.
 */
package com.fyber.requesters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.fyber.Fyber;
import com.fyber.currency.VirtualCurrencyResponse;

/** Answers with the coins earned since the last request. */
public class VirtualCurrencyRequester {
    private static double unclaimedCoins;

    private final VirtualCurrencyCallback callback;

    private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
        this.callback = callback;
    }

    public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
        return new VirtualCurrencyRequester(callback);
    }

    /** The network's side: the user earns coins in the offerwall. */
    public static void addCoins(double coins) {
        unclaimedCoins += coins;
    }

    /**
     * This stub never calls onError, because its coins come from a local count and not from
     * Fyber's server, which reports its errors that way.
     */
    public void request(Context context) {
        Log.d("Fyber", "currency request");
        boolean started = Fyber.startedAppId() != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) {
                callback.onRequestError(RequestError.SDK_NOT_STARTED);
                return;
            }
            double delta = unclaimedCoins;
            unclaimedCoins = 0;
            callback.onSuccess(new VirtualCurrencyResponse(delta));
        });
    }
}
