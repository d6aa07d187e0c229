/*
 * Stand-in for the Fyber SDK (an ad network that no registry here serves): only the members
 * that the SDK calls.
 */
package com.fyber.requesters;

import android.content.Intent;
import com.fyber.ads.AdFormat;

public interface RequestCallback {
    void onAdAvailable(Intent intent);
    void onAdNotAvailable(AdFormat format);
    void onRequestError(RequestError requestError);
}
