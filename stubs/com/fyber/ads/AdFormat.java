/*
 * Stand-in for the Fyber SDK (an ad network that no registry here serves): only the members
 * that the SDK calls.
 */
package com.fyber.ads;

public enum AdFormat {
    OFFER_WALL
}
