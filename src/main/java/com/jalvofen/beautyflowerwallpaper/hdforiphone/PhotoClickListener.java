package com.jalvofen.beautyflowerwallpaper.hdforiphone;

/**
 * Told when a gallery's thumbnail is tapped.
 */
public interface PhotoClickListener {
    void onPhotoSelected(int position);
}
