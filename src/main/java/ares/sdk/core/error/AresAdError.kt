package ares.sdk.core.error

/**
 * The SDK's ad error: what went wrong and a code, -1 where the ad source gives none.
 */
class AresAdError(override val message: String, val code: Int = -1) : Exception(message)
