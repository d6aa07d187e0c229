/*
 * Keeps a running offerwall credit balance in AresPreferences under a key chosen by the subclass,
 * as built by buildCreditsKey. addCredits adds a positive amount to the stored total and returns
 * the new total. claimCredits hands out the total and resets it to zero.
 */
package com.norvolix.internal.ads.offerwall

import android.app.Activity
import android.os.Handler
import android.os.Looper
import ares.sdk.core.util.AresLogger
import ares.sdk.core.util.AresPreferences
import com.norvolix.sdk.model.AresConfig

abstract class BaseOfferwall(activity: Activity,
                             private val sharepreferenceKey: String):Offerwall {
    protected val mainHandler = Handler(Looper.getMainLooper())

    abstract val activity: Activity

    companion object {
        fun buildCreditsKey(source: AresConfig.AdsConfig.Ads.Unit.AdSource): String {
            return "credits${source.name}"
        }
    }
    /**
     * add credits persistent
     */
    fun addCredits(credits: Int?): Int {
        // Null, zero or negative credits leave the store unchanged, but the current total is still
        // returned.
        if (credits != null && credits > 0) {
            val pref = AresPreferences.getPreferences(activity)
            pref.edit().apply {
                AresLogger.log("${sharepreferenceKey} save credits:${credits}")
                // commit writes synchronously, so the re-read below sees the new value; for
                // example, 5 stored plus 3 credits stores and returns 8.
                putInt(sharepreferenceKey, credits + pref.getInt(sharepreferenceKey, 0))
            }.commit()
        }
        val newPref = AresPreferences.getPreferences(activity)
        return newPref.getInt(sharepreferenceKey, 0)
    }
    /**
     * Returns the stored credits and resets them to zero.
     */
    fun claimCredits():Int{
        val pref = AresPreferences.getPreferences(activity)
        val credits = pref.getInt(sharepreferenceKey,0)
        pref.edit().apply {
            putInt(sharepreferenceKey,0)
            apply()
        }
        AresLogger.log("${sharepreferenceKey} get credits is:${credits}")
        return credits
    }
}
