package ares.core.internal.remoteconfig

/**
 * Remote config values by key.
 */
interface RemoteConfigApi {
    /** The fetched value of [key], else its default, else "". */
    fun getRemoteConfig(key: String): String

    /** True once the fetch has completed. */
    fun isRemoteConfigReady(): Boolean
}
