/*
 * Declares the ad callbacks the game implements. Every one except initSuccessful names the ad's
 * type and placement, and only error adds a code and a message.
 */
package com.norvolix.sdk

import androidx.annotation.Keep

/**
 * Receives ad callbacks. [type] is "inter", "rewarded", "banner", "offerwall" or "native";
 * [unitName] is the placement where the ad source tells it, else "unknown".
 */
@Keep
interface AdListener {
    fun initSuccessful()
    /**
     * The "unknown" default applies only to Kotlin calls that leave unitName out. error has no
     * default, so its caller must always name the unit.
     */
    fun ready(type: String, unitName: String = "unknown")
    fun opened(type: String, unitName: String = "unknown")
    fun closed(type: String, unitName: String = "unknown")
    fun clicked(type: String, unitName: String = "unknown")
    fun rewarded(type: String, unitName: String = "unknown")
    fun rewardedStarted(type: String, unitName: String = "unknown")
    fun rewardedCompleted(type: String, unitName: String = "unknown")
    fun shown(type: String, unitName: String = "unknown")
    fun error(type: String, unitName: String, code: Int, message: String)
}
