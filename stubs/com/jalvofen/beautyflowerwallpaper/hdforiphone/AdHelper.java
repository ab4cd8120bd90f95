package com.jalvofen.beautyflowerwallpaper.hdforiphone;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, a service that is not rebuilt here: it loads no ad and leaves
 * the ad layout empty.
 */
public final class AdHelper {
    private AdHelper() {
    }

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
    }
}
