/*
 * Stand-in for the IronSource mediation SDK (an ad network that no registry here serves):
 * only the members that the SDK calls.
 */
package com.ironsource.adapters.supersonicads;

public class SupersonicConfig {
    private static final SupersonicConfig CONFIG = new SupersonicConfig();

    /** Whether the offerwall reports credits to the app rather than to the game's server. */
    public boolean clientSideCallbacks;

    public static SupersonicConfig getConfigObj() {
        return CONFIG;
    }
}
