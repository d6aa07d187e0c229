/*
 * Stand-in for the IronSource mediation SDK (an ad network that no registry here serves):
 * only the members that the SDK calls.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.ironsource.mediationsdk.sdk.BannerListener;

/** The banner's view: a plain grey bar with the word "Ad" once it has loaded. */
public class IronSourceBannerLayout extends FrameLayout {
    BannerListener listener;
    private boolean destroyed;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    void showAd() {
        TextView text = new TextView(getContext());
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.DKGRAY);
        // The ad here is a fixed 150-pixel grey bar whatever the banner size, unlike IronSource,
        // which shows a network's creative.
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, 150));
    }

    void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
