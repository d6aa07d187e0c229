/*
 * Wraps one Tapjoy offerwall placement. Building it registers the earned-currency listener and
 * connects; a successful connect sets the user id and asks for the balance. requestContent then
 * loads the placement named after the unit, and showContent shows it once it is ready. Each
 * placement event is passed to the AresOfferwallListener. Earned amounts go to BaseOfferwall's
 * credits under the Tapjoy key, and the listener is told only when addCredits returns more than
 * zero.
 */
package com.norvolix.internal.ads.offerwall

import android.app.Activity
import ares.sdk.core.error.AresAdError
import ares.sdk.core.util.AresLogger
import com.norvolix.sdk.model.AresConfig
import com.tapjoy.TJConnectListener
import com.tapjoy.TJError
import com.tapjoy.TJGetCurrencyBalanceListener
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.Tapjoy

/**
 * Connects to Tapjoy with the unit's key, and the user id where there is one, when it is built.
 * The offerwall placement is named after the unit; currency earned is stored as Tapjoy credits.
 */
class TapjoyOfferWall(override val activity: Activity,
                      private val userId: String?,
                      private val unit: AresConfig.AdsConfig.Ads.Unit,
                      private val listener: AresOfferwallListener): BaseOfferwall(
    activity,
    buildCreditsKey(AresConfig.AdsConfig.Ads.Unit.AdSource.TAPJOY)){

    /**
     * Null until the first requestContent made while connected; each later request replaces it.
     */
    private var placement: TJPlacement? = null

    private val placementListener = object : TJPlacementListener {
        override fun onRequestSuccess(placement: TJPlacement) {
            AresLogger.log("tapjoy offerwall request success")
        }

        override fun onRequestFailure(placement: TJPlacement, error: TJError) {
            // Tapjoy's message and code are passed on unchanged.
            listener.onError(AresAdError(error.message, error.code))
        }

        override fun onContentReady(placement: TJPlacement) {
            listener.onAvailable()
        }

        override fun onContentShow(placement: TJPlacement) {
            listener.onOpened()
        }

        // Currency earned in the offerwall is asked for once it closes.
        override fun onContentDismiss(placement: TJPlacement) {
            // The listener hears of the close before the balance is asked for.
            listener.onClosed()
            fetchCredits()
        }
    }

    init {
        // Registered through Tapjoy's static API before connecting.
        Tapjoy.setEarnedCurrencyListener { currencyName, amount ->
            AresLogger.log("tapjoy offerwall earned $amount $currencyName")
            // When addCredits returns zero or less, the amount is only logged and the listener is
            // not told.
            if (addCredits(amount) > 0) {
                listener.onCredited()
            }
        }
        // The unit's id is used as the Tapjoy SDK key, and no connect flags are passed.
        Tapjoy.connect(activity, unit.unitId, null, object : TJConnectListener {
            override fun onConnectSuccess() {
                // The user id is set only after the connection succeeds, and only when one was
                // given.
                userId?.let { Tapjoy.setUserID(it) }
                fetchCredits()
            }

            override fun onConnectFailure() {
                // The code falls back to -1, since Tapjoy gives none here.
                listener.onError(AresAdError("tapjoy connect failed"))
            }
        })
    }

    /**
     * Requests the offerwall's content; onContentReady tells that it can be shown.
     */
    fun requestContent() {
        // Without a connection no placement is built, and the error is reported at once; placement
        // keeps its earlier value.
        if (!Tapjoy.isConnected()) {
            listener.onError(AresAdError("tapjoy is not connected"))
            return
        }
        // The placement's events go to placementListener, and the content counts as ready only
        // once onContentReady fires.
        placement = Tapjoy.getPlacement(unit.name, placementListener).also { it.requestContent() }
    }

    /**
     * False before any request and until the current placement's content has loaded.
     */
    fun isContentReady(): Boolean = placement?.isContentReady ?: false

    /**
     * Does nothing when no content is ready, and the listener is not told.
     */
    fun showContent() {
        if (isContentReady()) {
            placement?.showContent()
        }
    }

    /**
     * Only logs the balance or the failure; nothing here changes the credits or tells the
     * listener.
     */
    fun fetchCredits() {
        Tapjoy.getCurrencyBalance(object : TJGetCurrencyBalanceListener {
            override fun onGetCurrencyBalanceResponse(currencyName: String, balance: Int) {
                AresLogger.log("tapjoy balance $balance $currencyName")
            }

            override fun onGetCurrencyBalanceResponseFailure(error: String) {
                AresLogger.log("tapjoy balance failed:$error")
            }
        })
    }
}
