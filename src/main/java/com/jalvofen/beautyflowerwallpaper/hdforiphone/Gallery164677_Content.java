/*
 * Gives the shared photo screen this gallery's asset folder, its title string and its photo file
 * list.
 */
package com.jalvofen.beautyflowerwallpaper.hdforiphone;

/**
 * Shows one photo of Gallery164677.
 */
public class Gallery164677_Content extends PhotoContentActivity {
    public Gallery164677_Content() {
        super("Gallery164677/gallery_840323_698072_164677", R.string.Gallery164677_activity_title, R.array.Gallery164677_photo_files);
    }
}
