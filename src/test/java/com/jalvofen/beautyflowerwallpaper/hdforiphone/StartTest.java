/*
 * For each gallery, launches the app and checks that the start list holds three titles in
 * Host.GALLERIES order, that row g opens the activity named after gallery g under its title, that
 * its grid shows one square, correct thumbnail per index file and no ad view, and that Up restarts
 * MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.jalvofen.beautyflowerwallpaper.hdforiphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startListsTheGalleriesAndEachShowsItsPhotosAndGoesUpToTheStart() throws Exception {
        for (int g = 0; g < Host.GALLERIES.length; g++) {
            String gallery = Host.GALLERIES[g];
            Activity start = Host.launch();
            ListView list = Host.startList(start);
            // Fixed at three, so a gallery added to the title array must also be added here, to
            // Host.GALLERIES and to MainActivity's GALLERIES.
            assertEquals(3, list.getCount());
            int titleId = start.getResources().getIdentifier(gallery + "_activity_title", "string", start.getPackageName());
            assertEquals(start.getString(titleId), list.getItemAtPosition(g));

            list.performItemClick(list.getChildAt(g), g, g);
            Activity opened = Host.follow(start);
            assertEquals(gallery, opened.getClass().getSimpleName());
            assertEquals(start.getString(titleId), ((AppCompatActivity) opened).getSupportActionBar().getTitle());

            RecyclerView grid = (RecyclerView) opened.findViewById(R.id.recycler);
            // Thumbnails are checked against <gallery>_photo_index_files, a separate array from
            // the _photo_files that the photo screen reads.
            int indexResId = opened.getResources().getIdentifier(gallery + "_photo_index_files", "array", opened.getPackageName());
            String[] photos = opened.getResources().getStringArray(indexResId);
            // getChildCount counts only laid-out cells, so this holds only while every thumbnail
            // fits on the test screen.
            assertEquals(photos.length, grid.getChildCount());
            for (int i = 0; i < photos.length; i++) {
                ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
                assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
                assertEquals(Host.center(Host.decodeAsset(Host.assetPath(gallery, photos[i]))), Host.center(Host.shown(thumbnail)));
            }
            assertEquals(0, ((android.view.ViewGroup) opened.findViewById(R.id.contentAdLayout)).getChildCount());

            shadowOf(opened).clickMenuItem(android.R.id.home);
            assertTrue(opened.isFinishing());
            Intent up = shadowOf(opened).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
            // The gallery is not a detail screen, so Up starts its parent; CLEAR_TOP brings back
            // the running start activity instead of stacking a new one.
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }
}
