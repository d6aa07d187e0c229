/*
 * Checks SdkManager's device values, its rate-us intent and its Facebook login flow under
 * Robolectric. The listener set in @Before collects every result from the message path, and it
 * also clears the current token so that a token left by an earlier test cannot skip a login. The
 * login helper walks the flow by hand: facebookLogin starts CustomFbLoginActivity, the test builds
 * that activity from the started intent and answers the login it starts for a result. It then
 * idles so that the profile request posted to the main looper can answer.
 */
package com.norvolix.sdk

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import ares.core.internal.status.StatusCodes
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SupportTest {

    private val results = mutableListOf<Triple<String, String, Int>>()
    /**
     * This is the profile the Graph request returns for token-ann; its fields come back as uid,
     * name, email and picUrl.
     */
    private val profile = """{"id":"42","name":"Ann","email":"ann@example.com","picture":{"data":{"url":"https://pic/ann"}}}"""

    @Before
    fun listen() {
        AccessToken.setCurrentAccessToken(null)
        DefaultMessageListener.realListener = object : MessageListener {
            override fun onResult(action: String, resultJson: String, statusCode: Int, errorMessage: String) {
                results += Triple(action, resultJson, statusCode)
            }
        }
    }

    @Test
    @Config(qualifiers = "de-rDE")
    fun supportValuesComeFromTheDeviceAndRateUsOpensTheStorePage() {
        val app = RuntimeEnvironment.getApplication()
        // Records the Play Store package as the installer, so getChannel has a value to report.
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.4.2"
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val (controller, sdk) = startSdk()

        assertEquals("1.4.2", sdk.getAppVersionName())
        assertEquals(Build.VERSION.RELEASE, sdk.getSystemVersion())
        assertEquals("a1b2c3", sdk.getDeviceId())
        // DE comes from the de-rDE qualifier, which sets the device locale.
        assertEquals("DE", sdk.getCountryCode())
        assertEquals("com.android.vending", sdk.getChannel())
        sdk.rateUs()
        val intent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The store page uses the market scheme with this app's own package.
        assertEquals("market://details?id=${app.packageName}", intent.dataString)
    }

    /** Runs facebookLogin; [answer] gives the login's result, or null when none is asked for. */
    private fun login(answer: Pair<Int, Intent?>?): Activity {
        val (controller, sdk) = startSdk()
        sdk.facebookLogin()
        val started = shadowOf(controller.get()).nextStartedActivity
        // The login activity is built from the intent that facebookLogin started, so it gets
        // whatever extras the SDK put on it.
        val loginActivity = Robolectric.buildActivity(CustomFbLoginActivity::class.java, started).setup().get()
        val request = shadowOf(loginActivity).nextStartedActivityForResult
        // A null answer sends no result, for the case where an active token means no login is
        // started.
        if (answer != null) {
            assertEquals(LoginManager.ACTION_LOGIN, request.intent.action)
            // Delivers the result as if the login activity had returned it.
            shadowOf(loginActivity).receiveResult(request.intent, answer.first, answer.second)
        }
        // Idling runs the Graph request's posted answer, which is what produces the facebookLogin
        // result.
        idle()
        return loginActivity
    }

    @Test
    fun loginReportsTheUsersProfileAndFinishes() {
        GraphRequest.putProfile("token-ann", JSONObject(profile))
        val activity = login(Activity.RESULT_OK to Intent().putExtra("access_token", "token-ann"))

        // single() fails if the login reported anything other than exactly one result.
        val (action, json, status) = results.single()
        assertEquals("facebookLogin" to StatusCodes.IS_ACCOUNT_READY, action to status)
        val user = JSONObject(json)
        assertEquals(listOf("42", "Ann", "ann@example.com", "https://pic/ann"), listOf("uid", "name", "email", "picUrl").map(user::getString))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelledFailedAndEmaillessLoginsReportTheirStatus() {
        // Three logins run in one test: a cancel with no data, a cancel that carries an error, and
        // a success whose profile has no email.
        login(Activity.RESULT_CANCELED to null)
        login(Activity.RESULT_CANCELED to Intent().putExtra("error", "network down"))
        GraphRequest.putProfile("token-bob", JSONObject("""{"id":"7","name":"Bob"}"""))
        login(Activity.RESULT_OK to Intent().putExtra("access_token", "token-bob"))

        // An error extra gives IS_NOT_CANCEL, and a missing email is reported as an empty string.
        assertEquals(
            listOf(
                Triple("facebookLogin", "{}", StatusCodes.IS_CANCEL),
                Triple("facebookLogin", "{}", StatusCodes.IS_NOT_CANCEL),
                Triple("facebookLogin", """{"uid":"7","name":"Bob","email":""}""", StatusCodes.IS_ACCOUNT_READY)
            ),
            results.map { (action, json, status) -> Triple(action, JSONObject(json).toString(), status) }
        )
    }

    @Test
    fun activeTokenSkipsTheLoginAndAsksForTheProfileAtOnce() {
        GraphRequest.putProfile("token-ann", JSONObject(profile))
        // With a token already current, no login is started and the profile is asked for at once.
        AccessToken.setCurrentAccessToken(AccessToken("token-ann"))
        login(null)
        // An unknown token gets no profile, which gives IS_ACCOUNT_FAIL, and the activity still
        // finishes.
        AccessToken.setCurrentAccessToken(AccessToken("token-unknown"))
        val failed = login(null)

        assertEquals(listOf(StatusCodes.IS_ACCOUNT_READY, StatusCodes.IS_ACCOUNT_FAIL), results.map { it.third })
        assertTrue(failed.isFinishing)
    }
}
