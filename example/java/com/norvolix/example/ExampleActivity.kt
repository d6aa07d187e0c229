/*
 * Gets the SDK for this Activity in onCreate and sets the two listeners the game implements. Each
 * listener only prints every callback it receives, with all of its arguments, on one line. This
 * makes the order and content of the SDK's callbacks visible when the example runs.
 */
package com.norvolix.example

import android.app.Activity
import android.os.Bundle
import com.norvolix.sdk.AdListener
import com.norvolix.sdk.MessageListener
import com.norvolix.sdk.SdkManager

/** The game's Activity: it gets the SDK and prints each callback. */
class ExampleActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate, so the Activity is already created when the SDK is handed
        // it.
        val sdk = SdkManager.getInstance(this)
        sdk.setAdListener(object : AdListener {
            override fun initSuccessful() = println("ad: initSuccessful")
            override fun ready(type: String, unitName: String) = println("ad: ready $type $unitName")
            override fun opened(type: String, unitName: String) = println("ad: opened $type $unitName")
            override fun closed(type: String, unitName: String) = println("ad: closed $type $unitName")
            override fun clicked(type: String, unitName: String) = println("ad: clicked $type $unitName")
            override fun rewarded(type: String, unitName: String) = println("ad: rewarded $type $unitName")
            override fun rewardedStarted(type: String, unitName: String) = println("ad: rewardedStarted $type $unitName")
            override fun rewardedCompleted(type: String, unitName: String) = println("ad: rewardedCompleted $type $unitName")
            override fun shown(type: String, unitName: String) = println("ad: shown $type $unitName")
            // Only error carries a code and a message; every other ad callback names just the ad's
            // type and placement.
            override fun error(type: String, unitName: String, code: Int, message: String) =
                println("ad: error $type $unitName $code $message")
        })
        // Results arrive as JSON text with a status code, such as those in StatusCodes, and an
        // error message.
        sdk.setMessageCallBackListener(object : MessageListener {
            override fun onResult(action: String, resultJson: String, statusCode: Int, errorMessage: String) =
                println("message: $action $resultJson $statusCode $errorMessage")
        })
    }
}
