/*
 * Declares the one callback through which the game receives every action's result.
 */
package com.norvolix.sdk

import androidx.annotation.Keep

/**
 * Receives the JSON results of the SDK's actions, such as "facebookLogin".
 */
@Keep
interface MessageListener {
    fun onResult(action: String, resultJson: String, statusCode: Int, errorMessage: String)
}
