/*
 * Connects the IronSource offerwall to AresOfferwallListener and the stored credit balance.
 * initialize registers one global offerwall listener with IronSource and configures the user id.
 * Its callbacks then forward opening, closing, availability and errors, and add each credited
 * amount through addCredits. Availability checks, credit fetches and showing go straight to static
 * IronSource calls.
 */
package com.norvolix.internal.ads.offerwall

import android.app.Activity
import ares.sdk.core.error.AresAdError
import com.norvolix.sdk.model.AresConfig
import com.ironsource.adapters.supersonicads.SupersonicConfig
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.OfferwallListener
import java.util.concurrent.TimeUnit

class IronSourceOfferwall(override val activity: Activity,
                          private val userId: String?,
                          unit: AresConfig.AdsConfig.Ads.Unit,
                          private val listener: AresOfferwallListener):
    BaseOfferwall(activity,
        buildCreditsKey(AresConfig.AdsConfig.Ads.Unit.AdSource.IRONSRC)){
    fun initialize(){
        IronSource.setOfferwallListener(object: OfferwallListener {
            override fun onOfferwallOpened() {
                listener.onOpened()
                // Opening triggers a credit fetch, whose result arrives through
                // onOfferwallAdCredited or onGetOfferwallCreditsFailed.
                fetchCredits()
            }

            override fun onGetOfferwallCreditsFailed(error: IronSourceError?) {
                // A missing error falls back to the message "error" and code -1.
                listener.onError(AresAdError(error?.errorMessage ?: "error", error?.errorCode ?: -1))
            }

            override fun onOfferwallShowFailed(error: IronSourceError?) {
                listener.onError(
                    AresAdError(
                        error?.errorMessage ?: "show failed", error?.errorCode ?: -1
                    )
                )
            }

            override fun onOfferwallAdCredited(credits: Int, creditsTotal: Int, totalCreditsFlag: Boolean): Boolean {
                val total = addCredits(credits)
                if (total > 0) {
                    listener.onCredited()
                }
                // Returning true tells IronSource that the credits were received.
                return true
            }

            override fun onOfferwallAvailable(available: Boolean) {
                if (available) {
                    listener.onAvailable()
                }
            }

            override fun onOfferwallClosed() {
                listener.onClosed()
                fetchCredits()
                // After closing, credits are fetched now and again five minutes later.
                val delayTime = TimeUnit.MINUTES.toMillis(5)
                mainHandler.postDelayed(object:Runnable{
                    override fun run() {
                        fetchCredits()
                    }
                },delayTime)
            }

        })
        val supersonicConfig = SupersonicConfig.getConfigObj()
        // Client-side credit callbacks are enabled only when a user id is given.
        supersonicConfig.clientSideCallbacks = userId != null
        if (userId != null) {
            IronSource.setUserId(userId)
        }
    }

    fun release(){
        // nothing to release for IronSource
    }


    fun isOfferAvailable():Boolean{
        return IronSource.isOfferwallAvailable()
    }

    fun fetchCredits(){
        IronSource.getOfferwallCredits()
    }

    fun showOfferwall(){
        // Showing is skipped silently when IronSource reports no offerwall available.
        if (isOfferAvailable()) {
            IronSource.showOfferwall()
        }
    }
}
