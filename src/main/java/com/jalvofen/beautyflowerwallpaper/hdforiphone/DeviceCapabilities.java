package com.jalvofen.beautyflowerwallpaper.hdforiphone;

import android.os.Build;

/**
 * What the device can do, read from the platform's Build fields.
 */
public final class DeviceCapabilities {
    private DeviceCapabilities() {
    }

    /** True where the platform has no WallpaperManager, which came with Eclair. */
    public static boolean isWallpaperUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
