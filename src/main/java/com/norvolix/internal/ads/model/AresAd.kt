/*
 * Base type for ad objects passed to AdLoader.Listener.onAdLoaded.
 */
package com.norvolix.internal.ads.model

abstract class AresAd
