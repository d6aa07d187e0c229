/*
 * Base for adapters tied to one AresAd subtype T.
 */
package com.norvolix.internal.ads.model

abstract class AdAdapter<T : AresAd> : AdHolder<T>
