/*
 * Callbacks through which offerwalls report availability, errors, opening, closing and new
 * credits.
 */
package com.norvolix.internal.ads.offerwall

import ares.sdk.core.error.AresAdError

interface AresOfferwallListener {
    fun onAvailable();
    fun onError(adError: AresAdError);
    fun onOpened();
    fun onClosed();
    fun onCredited();
}
