/*
 * Points the shared photo screen at this gallery's asset folder, title string and photo file list.
 */
package com.jalvofen.beautyflowerwallpaper.hdforiphone;

/**
 * Shows one photo of Gallery164628.
 */
public class Gallery164628_Content extends PhotoContentActivity {
    public Gallery164628_Content() {
        super("Gallery164628/gallery_840323_698072_164628", R.string.Gallery164628_activity_title, R.array.Gallery164628_photo_files);
    }
}
