/*
 * Answers each query at call time from the Activity's package manager, resources, settings or
 * Build fields, and caches nothing. Values that may be missing come back as empty strings. The two
 * actions each start an activity from the same Activity.
 */
package ares.core.internal.support

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.os.ConfigurationCompat
import com.norvolix.sdk.CustomFbLoginActivity

/**
 * Reads each value from the device and the app's package.
 */
class SupportManager(private val activity: Activity) : SupportApi {

    override fun getAppVersionName(): String =
        activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: ""

    /** The channel is the store that installed the app; "" when no store did. */
    @Suppress("DEPRECATION")
    override fun getChannel(): String = try {
        // From API 30 the installer is read through getInstallSourceInfo; older devices use the
        // deprecated getInstallerPackageName. A null from either becomes "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.packageManager.getInstallSourceInfo(activity.packageName).installingPackageName
        } else {
            activity.packageManager.getInstallerPackageName(activity.packageName)
        } ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    /**
     * Only the first locale of the current configuration is used; a locale with no country, or no
     * locale at all, gives "".
     */
    override fun getCountryCode(): String =
        ConfigurationCompat.getLocales(activity.resources.configuration)[0]?.country ?: ""

    /**
     * A null from the secure settings becomes "".
     */
    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String =
        Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    override fun getSystemVersion(): String = Build.VERSION.RELEASE

    override fun facebookLogin() {
        // Only starts the login activity; the result is delivered later to the MessageListener,
        // not returned here.
        activity.startActivity(Intent(activity, CustomFbLoginActivity::class.java))
    }

    override fun rateUs() {
        val page = "details?id=${activity.packageName}"
        try {
            // The market scheme opens the store app. When no app handles it, the same details?id
            // path is opened over https in a browser instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://$page")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/$page"))
            )
        }
    }
}
