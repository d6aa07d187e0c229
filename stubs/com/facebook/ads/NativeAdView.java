/*
 * Stand-in for Facebook Audience Network (an ad network; its served AAR loads its code from a
 * DEX at run time, which a JVM cannot): only the members that the SDK calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Draws a native ad as a title, a description and a button, in the attributes' colours. */
public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd, NativeAdViewAttributes attributes) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(attributes.backgroundColor);
        TextView title = new TextView(context);
        title.setText("Sponsored");
        title.setTextColor(attributes.titleTextColor);
        TextView description = new TextView(context);
        // Shows the placement id instead of the ad's own text, which the real template draws.
        description.setText(nativeAd.placementId);
        description.setTextColor(attributes.descriptionTextColor);
        Button button = new Button(context);
        button.setText("Open");
        button.setTextColor(attributes.buttonTextColor);
        GradientDrawable buttonShape = new GradientDrawable();
        buttonShape.setColor(attributes.buttonColor);
        buttonShape.setStroke(4, attributes.buttonBorderColor);
        button.setBackground(buttonShape);
        view.addView(title);
        view.addView(description);
        view.addView(button);
        return view;
    }
}
