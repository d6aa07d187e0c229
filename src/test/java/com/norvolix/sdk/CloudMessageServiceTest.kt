/*
 * Checks that the manifest sends Firebase messaging events to CloudMessageService alone, and that
 * the service handles both a message and a new token. logs(tag) gives the messages recorded under
 * a tag.
 */
package com.norvolix.sdk

import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.norvolix.internal.service.CloudMessageService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CloudMessageServiceTest {

    @Test
    fun messagingEventsReachTheServiceWhichHandlesMessagesAndTokens() {
        val app = RuntimeEnvironment.getApplication()
        // Asks the package manager, built by Robolectric from the manifest, which services in this
        // package take the messaging action; single() fails on none or on more than one.
        val services = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0
        )
        assertEquals(CloudMessageService::class.java.name, services.single().serviceInfo.name)

        val service = Robolectric.buildService(CloudMessageService::class.java).create().get()
        // A message with an empty bundle and no data is enough to reach the handler.
        service.onMessageReceived(RemoteMessage(Bundle()))
        service.onNewToken("token-1")

        // The message handler logs "test" under the tag test, and the token under the tag
        // received.
        assertEquals(listOf("test"), logs("test"))
        assertEquals(listOf("token-1"), logs("received"))
    }
}
