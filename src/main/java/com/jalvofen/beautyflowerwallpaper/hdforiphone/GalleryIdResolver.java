package com.jalvofen.beautyflowerwallpaper.hdforiphone;

import android.content.Context;

/**
 * Gives a gallery's id: the number in the name of its activity's class.
 */
public final class GalleryIdResolver {
    private GalleryIdResolver() {
    }

    public static int resolve(Context context) {
        return Integer.parseInt(context.getClass().getSimpleName().replaceAll("\\D", ""));
    }
}
