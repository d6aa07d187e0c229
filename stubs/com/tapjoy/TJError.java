/*
 * Stand-in for the Tapjoy SDK (an ad network that no registry here serves): only the members
 * that the SDK calls.
 */
package com.tapjoy;

public class TJError {
    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
