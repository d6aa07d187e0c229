/*
 * Mirrors the decrypted config's JSON: the ads with their app key and placements, the
 * GameAnalytics keys, and the remote config defaults. Gson fills fields by name and maps enums by
 * their constant names.
 */
package com.norvolix.sdk.model

/**
 * The game's config, decrypted from assets/ares/ares.json and parsed by Gson.
 */
data class AresConfig(
    val adsConfig: AdsConfig,
    val eventConfig: EventConfig,
    val remoteConfig: RemoteConfig
) {
    /**
     * Holds only the ads section, which carries the app key and the unit list.
     */
    data class AdsConfig(val ads: Ads) {
        /**
         * [appId] is the IronSource app key; [units] are the game's placements.
         */
        data class Ads(val appId: String, val units: List<Unit>) {
            /**
             * A placement: the game names it by [name]; [unitId] is the source's id for it (for
             * Fyber "appId,securityToken", for Tapjoy the SDK key).
             */
            data class Unit(
                val name: String,
                val type: AdType,
                val source: AdSource,
                val unitId: String,
                val serverCallBack: Boolean
            ) {
                /**
                 * The JSON must spell the type exactly as a constant, for example "OFFERWALL", as
                 * the tests' configs do.
                 */
                enum class AdType { INTER, REWARDED, BANNER, OFFERWALL, NATIVE }
                /**
                 * The source picks which ad network serves the unit and how its unitId is read.
                 */
                enum class AdSource { IRONSRC, TAPJOY, FYBER, FB }
            }
        }
    }

    /**
     * The GameAnalytics keys of the game.
     */
    data class EventConfig(val gameAnalyticsGameKey: String?, val gameAnalyticsSecretKey: String?)

    /**
     * Remote config values by key, used until fetched ones replace them.
     */
    data class RemoteConfig(val defaults: Map<String, String>?)
}
