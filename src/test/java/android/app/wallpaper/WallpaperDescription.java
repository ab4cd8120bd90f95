package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which the SDK 35 android-all
 * lacks; this empty one lets WallpaperManager load.
 */
public final class WallpaperDescription {
}
