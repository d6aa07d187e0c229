package com.norvolix.internal.ads.offerwall

/**
 * Common type for BaseOfferwall and its Fyber and IronSource subclasses.
 */
interface Offerwall
