/*
 * Wraps the Fyber offerwall. startFyber starts the SDK from the app id and token in the unit id.
 * requestOffers caches an offerwall intent, which showOfferwall launches. Credits come from
 * Fyber's virtual currency service only when the unit has no server callback, and each delta goes
 * through addCredits. Fetches repeat through delayed posts on the main-thread handler.
 */
package com.norvolix.internal.ads.offerwall

import android.app.Activity
import android.content.Intent
import ares.sdk.core.error.AresAdError
import ares.sdk.core.util.AresLogger
import com.norvolix.sdk.model.AresConfig
import com.fyber.Fyber
import com.fyber.ads.AdFormat
import com.fyber.currency.VirtualCurrencyErrorResponse
import com.fyber.currency.VirtualCurrencyResponse
import com.fyber.requesters.OfferWallRequester
import com.fyber.requesters.RequestCallback
import com.fyber.requesters.RequestError
import com.fyber.requesters.VirtualCurrencyCallback
import com.fyber.requesters.VirtualCurrencyRequester
import java.util.concurrent.TimeUnit

class FyberOfferwall(override val activity: Activity,
                     private val userId: String?,
                     private val unit: AresConfig.AdsConfig.Ads.Unit,
                     private val listener: AresOfferwallListener): BaseOfferwall(
    activity,
    buildCreditsKey(AresConfig.AdsConfig.Ads.Unit.AdSource.FYBER)){

    /**
     * Intent from the last successful offer request; null means no offer is available and a new
     * request will be made.
     */
    private var offerIntent:Intent? = null

    private var currencyCallback = object: VirtualCurrencyCallback {
        override fun onError(error: VirtualCurrencyErrorResponse?) {
            // A currency error retries after 60 seconds and a request error after 2 seconds;
            // because each failed retry schedules another, fetching repeats until one succeeds.
            val delayTime = TimeUnit.SECONDS.toMillis(60)
            mainHandler.postDelayed(object: Runnable{
                override fun run() {
                    fetchCredits()
                }
            },delayTime)
            AresLogger.log("fyber offerwall onerror:${error?.error}")
        }

        override fun onRequestError(error: RequestError?) {
            val delayTime = TimeUnit.SECONDS.toMillis(2)
            mainHandler.postDelayed(object: Runnable{
                override fun run() {
                    fetchCredits()
                }
            },delayTime)
            AresLogger.log("fyber offerwall onRequestError:${error}")
        }

        override fun onSuccess(response: VirtualCurrencyResponse?) {
            val delta = response?.deltaOfCoins
            val total = addCredits(delta?.toInt())
            // onCredited fires whenever the stored total is positive, even if this response added
            // nothing, since unclaimed earlier credits count too.
            if (total > 0) {
                listener.onCredited()
            }
        }
    }

    private var requestCallback = object: RequestCallback {
        override fun onAdNotAvailable(format: AdFormat?) {
            offerIntent = null
            listener.onError(AresAdError("fyber offerwall ad not available"))
            AresLogger.log("fyber offerwall:No ad available")
        }

        override fun onAdAvailable(intent: Intent) {
            offerIntent = intent
            listener.onAvailable()
            AresLogger.log("fyber offerwall:Offers are available")

        }

        override fun onRequestError(requestError: RequestError) {
            offerIntent = null
            listener.onError(AresAdError(requestError.description))
            AresLogger.log("fyber offerwall:Something went wrong with the request: ${requestError.description}")
        }

    }

    fun requestOffers(){
        mainHandler.post(object :Runnable{
            override fun run() {
                // A cached intent skips the request; only the not-available and request-error
                // callbacks clear it.
                if (offerIntent == null) {
                    val offers = OfferWallRequester.create(requestCallback).closeOnRedirect(true)
                    userId?.let {
                        // pub0 carries the user id only when it is non-blank.
                        if (userId.isNotBlank()) {
                            offers.addParameter("pub0", userId)
                        }
                    }
                    offers.request(activity)
                }
            }
        })
        // The credit fetch runs right away on the calling thread and again five minutes later,
        // whether or not offers were requested.
        fetchCredits()
        val delayTime = TimeUnit.MINUTES.toMillis(5)
        mainHandler.postDelayed(object:Runnable{
            override fun run() {
                fetchCredits()
            }
        },delayTime)
    }

    fun fetchCredits(){
        // With serverCallBack set, no virtual currency request is made here.
        if (!unit.serverCallBack) {
            VirtualCurrencyRequester.create(currencyCallback).request(activity)
        }
    }

     fun showOfferwall() {
        // Nothing happens unless an intent is cached; after launching it, credits are fetched now
        // and after five minutes.
        if (isOfferAvailable()) {
            offerIntent?.let {
                activity.startActivity(it)
                listener.onOpened()
            }
            fetchCredits()
            val delayTime = TimeUnit.MINUTES.toMillis(5)
            mainHandler.postDelayed(object:Runnable{
                override fun run() {
                    fetchCredits()
                }
            },delayTime)
        }
    }


     fun isOfferAvailable() : Boolean {
         return offerIntent != null
     }


    fun startFyber() {
        mainHandler.post(object:Runnable{
            override fun run() {
                // unit id holds "appId,securityToken"
                val ids = unit.unitId.split(",")
                // Both parts must be non-blank, otherwise the exception is thrown inside the
                // posted Runnable on the main thread, not to the caller.
                if(ids[0].isNotBlank() && ids[1].isNotBlank()){
                    val fyber = Fyber.with(ids[0], activity).withSecurityToken(ids[1])
                    // With server callbacks, a null userId throws NullPointerException here.
                    if (unit.serverCallBack) {
                        fyber.withUserId(userId!!)
                    }
                    fyber.start()
                }else{
                    throw IllegalArgumentException("fyber offerwall id and secret is invalidate")
                }
            }
        })
    }
 }
