package com.jalvofen.beautyflowerwallpaper.hdforiphone;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * A gallery's detail screen: shows the photo at the "index_position" extra, full size, under the
 * gallery's title. Up goes back to the gallery.
 */
public abstract class PhotoContentActivity extends AndromoActivity {
    private final String photoFolder;
    private final int titleId;
    private final int photoFilesId;

    /** photoFolder is the asset folder that the gallery builds its photo paths from. */
    protected PhotoContentActivity(String photoFolder, int titleId, int photoFilesId) {
        this.photoFolder = photoFolder;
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
        String photoPath = photoFolder + "/" + photoFiles[getIntent().getIntExtra("index_position", 0)];
        ImageView photo = findViewById(R.id.photo);
        photo.setTag(photoPath);
        BitmapDrawable drawable = ImageCache.getInstance(this).loadDrawable(photoPath, new ImageLoadCallback(photo, photoPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
    }
}
