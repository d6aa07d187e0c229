/*
 * Declares what the game can ask about the installed app and the device, plus two actions:
 * Facebook login and opening the store page.
 */
package ares.core.internal.support

/**
 * Facts about the app and the device, the store page and Facebook login.
 */
interface SupportApi {
    fun getAppVersionName(): String
    fun getChannel(): String
    fun getCountryCode(): String
    fun getDeviceId(): String
    fun getSystemVersion(): String

    /** Runs the login; its result reaches the MessageListener as "facebookLogin". */
    fun facebookLogin()

    /** Opens the app's own store page. */
    fun rateUs()
}
