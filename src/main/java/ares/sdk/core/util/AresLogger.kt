/*
 * Writes every SDK message to android.util.Log under the one tag AresSdk, so filtering on that tag
 * shows them all. log and debug both write at debug level, and logError and error both write at
 * error level.
 */
package ares.sdk.core.util

import android.util.Log

/**
 * The SDK's logger: every line goes to android.util.Log under one tag.
 */
object AresLogger {
    private const val TAG = "AresSdk"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun logError(message: String, error: Throwable?) {
        Log.e(TAG, message, error)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }

    /**
     * Unlike logError, this lets the caller leave out the throwable.
     */
    fun error(message: String, error: Throwable? = null) {
        Log.e(TAG, message, error)
    }
}
