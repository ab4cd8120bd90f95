/*
 * Binds the shared photo screen to this gallery's asset folder, title string and photo file list.
 */
package com.jalvofen.beautyflowerwallpaper.hdforiphone;

/**
 * Shows one photo of Gallery164556.
 */
public class Gallery164556_Content extends PhotoContentActivity {
    public Gallery164556_Content() {
        super("Gallery164556/gallery_840323_698072_164556", R.string.Gallery164556_activity_title, R.array.Gallery164556_photo_files);
    }
}
