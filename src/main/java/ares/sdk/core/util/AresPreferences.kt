/*
 * Returns the SDK's private SharedPreferences file, ares_sdk, for any Context; the same name
 * always opens the same file.
 */
package ares.sdk.core.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's own preferences file, kept apart from the game's.
 */
object AresPreferences {
    private const val NAME = "ares_sdk"

    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
}
