/*
 * Checks for every gallery that tapping its first and last thumbnail opens <gallery>_Content with
 * that index, the gallery's title and the matching photo, and that Up on it only finishes. Each
 * pass reopens the gallery from the launcher through Host.
 */
package com.jalvofen.beautyflowerwallpaper.hdforiphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoTapTest {

    @Test
    public void tappingTheFirstOrLastThumbnailShowsThatPhotoAndUpGoesBack() throws Exception {
        for (int g = 0; g < Host.GALLERIES.length; g++) {
            String gallery = Host.GALLERIES[g];
            Activity opened = Host.openGallery(g);
            String[] photos = Host.photoFiles(gallery);
            // Only the ends are tried, e.g. 0 and 11 for twelve photos; a one-photo gallery tests
            // 0 twice.
            for (int position : new int[] {0, photos.length - 1}) {
                RecyclerView grid = (RecyclerView) opened.findViewById(R.id.recycler);
                grid.getChildAt(position).performClick();
                Activity content = Host.follow(opened);
                assertEquals(gallery + "_Content", content.getClass().getSimpleName());
                assertEquals(position, content.getIntent().getIntExtra("index_position", -1));
                assertEquals(((AppCompatActivity) opened).getSupportActionBar().getTitle(),
                        ((AppCompatActivity) content).getSupportActionBar().getTitle());
                ImageView photo = (ImageView) content.findViewById(R.id.photo);
                // Photos match by their centre pixel, after Host.shown waits for the background
                // decode to reach the view.
                assertEquals(Host.center(Host.decodeAsset(Host.assetPath(gallery, photos[position]))),
                        Host.center(Host.shown(photo)));

                shadowOf(content).clickMenuItem(android.R.id.home);
                assertTrue(content.isFinishing());
                // As a detail screen, the photo screen starts no parent on Up.
                assertNull(shadowOf(content).getNextStartedActivity());
            }
        }
    }
}
