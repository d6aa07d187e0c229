/*
 * Stand-in for the IronSource mediation SDK (an ad network that no registry here serves):
 * only the members that the SDK calls.
 */
package com.ironsource.mediationsdk.model;

/** The placement a rewarded video was shown for; the SDK reads none of it. */
public class Placement {
}
