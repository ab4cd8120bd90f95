package com.jalvofen.beautyflowerwallpaper.hdforiphone;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * A gallery's detail screen: shows the photo at the "index_position" extra, full size, under the
 * gallery's title. Up goes back to the gallery.
 */
public abstract class PhotoContentActivity extends AndromoActivity {
    private final String galleryName;
    private final int titleId;
    private final int photoFilesId;

    protected PhotoContentActivity(String galleryName, int titleId, int photoFilesId) {
        this.galleryName = galleryName;
        this.titleId = titleId;
        this.photoFilesId = photoFilesId;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleId);
        String[] photoFiles = getResources().getStringArray(photoFilesId);
        // The same asset folder that the gallery builds its paths from.
        String photoPath = galleryName + "/gallery_840323_698072_" + galleryName.substring("Gallery".length())
                + "/" + photoFiles[getIntent().getIntExtra("index_position", 0)];
        ImageView photo = (ImageView) findViewById(R.id.photo);
        photo.setTag(photoPath);
        BitmapDrawable drawable = ImageCache.getInstance(this).loadDrawable(photoPath, new ImageLoadCallback(photo, photoPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
    }
}
