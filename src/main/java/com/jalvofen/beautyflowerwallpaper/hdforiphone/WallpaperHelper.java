package com.jalvofen.beautyflowerwallpaper.hdforiphone;

import android.app.Activity;
import android.content.Intent;

/**
 * How the galleries set a wallpaper where the platform's usual way is missing.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * Whether platforms older than Gingerbread still copy the photo and go through the "set as"
     * chooser instead of setting the asset directly. They set it directly.
     */
    public static boolean forceChooser() {
        return false;
    }

    /**
     * Whether runFallbackHandler takes over when no app handles the "set as" chooser. It does not:
     * the galleries then set the wallpaper from the asset themselves.
     */
    public static boolean hasFallbackHandler() {
        return false;
    }

    /** Opens the platform's wallpaper picker. */
    public static void runFallbackHandler(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
