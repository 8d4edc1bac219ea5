// Stand-in for the ad service's control, which can't be had here: it serves no ad, so the text-link
// views stay as the caller left them.
package com.priravan.adssdk.control;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AzadveriseControl {
    private static final AzadveriseControl INSTANCE = new AzadveriseControl();

    public static AzadveriseControl getInstance() {
        return INSTANCE;
    }

    public void azInitTextLink(Activity activity, LinearLayout layout, TextView textView, ImageView imageView) {
    }
}
