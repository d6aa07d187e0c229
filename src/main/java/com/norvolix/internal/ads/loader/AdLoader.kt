/*
 * Declares the callback contract through which a loader reports either a loaded ad or an error.
 */
package com.norvolix.internal.ads.loader

import ares.sdk.core.error.AresAdError
import com.norvolix.internal.ads.model.AresAd

abstract class AdLoader {
    interface Listener {
        fun onAdLoaded(ad: AresAd);
        fun onAdFailed(error: AresAdError);
    }
}
