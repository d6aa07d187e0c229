/*
 * Receives Firebase Cloud Messaging callbacks and passes each one to the base service. It then
 * only writes a debug log line, and a refreshed token is logged as it is.
 */
package com.norvolix.internal.service

import android.util.Log
import androidx.annotation.Keep
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

@Keep
class CloudMessageService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Log.d("test", "test")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        Log.d("received", token)
    }

}
