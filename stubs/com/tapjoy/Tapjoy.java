/*
 * Stand-in for the Tapjoy SDK (an ad network that no registry here serves): only the members
 * that the SDK calls. Connecting succeeds with a non-blank SDK key; answers come from the main
 * looper.
 */
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.Hashtable;

public class Tapjoy {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String CURRENCY = "coins";

    private static boolean connected;
    private static int balance;
    private static int reportedBalance;
    private static TJEarnedCurrencyListener earnedCurrencyListener;

    public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        MAIN.post(() -> {
            // Any non-blank key connects in this stub, while Tapjoy checks the key with its
            // servers and fails the connection for an invalid one.
            connected = sdkKey != null && !sdkKey.trim().isEmpty();
            if (connected) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure();
            }
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setUserID(String userId) {
        Log.d("Tapjoy", "user " + userId);
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(listener);
    }

    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
        earnedCurrencyListener = listener;
    }

    /** Answers the balance; currency earned since the last answer goes to the earned listener first. */
    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        MAIN.post(() -> {
            if (!connected) {
                listener.onGetCurrencyBalanceResponseFailure("Tapjoy is not connected");
                return;
            }
            int earned = balance - reportedBalance;
            reportedBalance = balance;
            if (earned > 0 && earnedCurrencyListener != null) {
                earnedCurrencyListener.onEarnedCurrency(CURRENCY, earned);
            }
            listener.onGetCurrencyBalanceResponse(CURRENCY, balance);
        });
    }

    /** The network's side: the user earns currency in the offerwall. */
    public static void earnCurrency(int amount) {
        balance += amount;
    }
}
