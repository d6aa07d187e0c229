/*
 * Stand-in for Facebook Audience Network (an ad network; its served AAR loads its code from a
 * DEX at run time, which a JVM cannot): only the members that the SDK calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;

/** The colours a native ad is drawn in; unset ones keep a readable default. */
public class NativeAdViewAttributes {
    int backgroundColor = Color.WHITE;
    int titleTextColor = Color.BLACK;
    int descriptionTextColor = Color.DKGRAY;
    int buttonColor = Color.BLUE;
    int buttonTextColor = Color.WHITE;
    int buttonBorderColor = Color.BLUE;

    public NativeAdViewAttributes(Context context) {
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setDescriptionTextColor(int color) {
        descriptionTextColor = color;
    }

    public void setButtonColor(int color) {
        buttonColor = color;
    }

    public void setButtonTextColor(int color) {
        buttonTextColor = color;
    }

    public void setButtonBorderColor(int color) {
        buttonBorderColor = color;
    }
}
