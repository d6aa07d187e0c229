/*
 * Runs a Facebook sign-in and reports the profile to DefaultMessageListener under the action
 * "facebookLogin". With an active current token it goes straight to a Graph "me" request.
 * Otherwise it registers a callback on LoginManager and starts a read-permission login, whose
 * result comes back through onActivityResult into callbackManager. Cancel and error are reported
 * at once, while success starts the Graph request that reads the user fields and finishes the
 * activity. loginSucceeded is the only state shared between the Graph callback and
 * onActivityResult.
 */
package com.norvolix.sdk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ares.core.internal.status.StatusCodes
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.gson.Gson

class CustomFbLoginActivity : Activity() {

    /**
     * This must be the same instance that is passed to registerCallback and fed in
     * onActivityResult, or the login result never reaches the FacebookCallback.
     */
    private val callbackManager = CallbackManager.Factory.create()

    private var loginSucceeded = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This dispatches to onSuccess, onCancel or onError. The activity then finishes here
        // unless the Graph callback has already set loginSucceeded.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        if (!loginSucceeded) {
            this@CustomFbLoginActivity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With an active token no login UI is shown and no callback is registered, so only the
        // Graph request reports a result.
        if (AccessToken.isCurrentAccessTokenActive()) {
            requestUserInfo(AccessToken.getCurrentAccessToken())
            return
        }
        // Nothing is ever put in this map, so cancel and error results always carry the JSON {}.
        val mUserInfoMap = HashMap<String, String>()
        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult?> {
                override fun onSuccess(loginResult: LoginResult?) {
                    requestUserInfo(loginResult?.accessToken)
                }

                override fun onCancel() {
                    DefaultMessageListener.onResult(
                        "facebookLogin",
                        Gson().toJson(mUserInfoMap),
                        StatusCodes.IS_CANCEL,
                        "cancel"
                    )
                }

                override fun onError(error: FacebookException) {
                    DefaultMessageListener.onResult(
                        "facebookLogin",
                        Gson().toJson(mUserInfoMap),
                        StatusCodes.IS_NOT_CANCEL,
                        error.message ?: "error"
                    )
                }
            })
        // This call comes after registerCallback so that the login outcome has a callback to land
        // in.
        LoginManager.getInstance()
            .logInWithReadPermissions(this, listOf("public_profile", "email"));
    }

    private fun requestUserInfo(accessToken: AccessToken?) {
        val parameters = Bundle()
        // picture.type(large) makes picture a nested object, which is read below as
        // picture.data.url.
        parameters.putString("fields", "id,email,name,picture.type(large)");
        val mUserInfoMap = HashMap<String, String>()
        val request = GraphRequest(
            accessToken,
            "me",
            parameters,
            HttpMethod.GET,
            GraphRequest.Callback { response: GraphResponse? ->
                if (response != null) {
                    // A missing id or name field, or any parse error, goes to the catch. It then
                    // reports IS_ACCOUNT_FAIL with the fields read so far and finishes the activity.
                    try {
                        val json = response.jsonObject
                        mUserInfoMap["uid"] = json["id"].toString()
                        mUserInfoMap["name"] = json["name"].toString()
                        // optString gives "" when the email field is absent, for example when that
                        // permission was not granted, so a missing email does not fail the login.
                        mUserInfoMap["email"] = json.optString("email")
                        if (json.has("picture")) {
                            val pictureJson = json.getJSONObject("picture")
                            val dataJson = pictureJson.getJSONObject("data")
                            val url = dataJson.getString("url")
                            mUserInfoMap["picUrl"] = url
                        }
                        DefaultMessageListener.onResult(
                            "facebookLogin",
                            Gson().toJson(mUserInfoMap),
                            StatusCodes.IS_ACCOUNT_READY,
                            "unknwon"
                        )
                        this@CustomFbLoginActivity.finish()
                        // The flag is set after finish() and is read only by onActivityResult.
                        loginSucceeded = true
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        DefaultMessageListener.onResult(
                            "facebookLogin",
                            Gson().toJson(mUserInfoMap),
                            StatusCodes.IS_ACCOUNT_FAIL,
                            "unknwon"
                        )
                        this@CustomFbLoginActivity.finish()
                    }
                }
            })
        request.executeAsync()
    }
}
