/*
 * Marker interface typed by the AresAd subtype it works with.
 */
package com.norvolix.internal.ads.model

interface AdHolder<T : AresAd>
