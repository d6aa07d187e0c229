/*
 * Stand-in for the IronSource mediation SDK (an ad network that no registry here serves):
 * only the members that the SDK calls.
 */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize SMART = new ISBannerSize();
}
