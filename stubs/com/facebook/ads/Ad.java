/*
 * Stand-in for Facebook Audience Network (an ad network; its served AAR loads its code from a
 * DEX at run time, which a JVM cannot): only the members that the SDK calls.
 */
package com.facebook.ads;

public interface Ad {
}
