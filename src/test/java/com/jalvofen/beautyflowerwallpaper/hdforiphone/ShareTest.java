/*
 * Checks, for the first and last photo of each gallery, that the long-press Share entry starts a
 * chooser around an image/jpeg ACTION_SEND whose stream URI names FileAssetProvider and the asset
 * path, and that reading that URI gives the asset's type and exact bytes.
 */
package com.jalvofen.beautyflowerwallpaper.hdforiphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void sharingAPhotoHandsItsAssetBytesToTheReceivingApp() throws Exception {
        for (int g = 0; g < Host.GALLERIES.length; g++) {
            String gallery = Host.GALLERIES[g];
            Activity opened = Host.openGallery(g);
            String[] photos = Host.photoFiles(gallery);
            for (int position : new int[] {0, photos.length - 1}) {
                RecyclerView grid = (RecyclerView) opened.findViewById(R.id.recycler);
                Host.choose(Host.longPress(grid.getChildAt(position)), R.string.photo_context_menu_share);

                Intent chooser = shadowOf(opened).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, share.getAction());
                assertEquals("image/jpeg", share.getType());
                String path = Host.assetPath(gallery, photos[position]);
                Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
                // The URI is the provider authority followed by the asset path, which
                // FileAssetProvider turns back into the path by dropping the leading slash.
                assertEquals("content://com.jalvofen.beautyflowerwallpaper.hdforiphone.provider.FileAssetProvider/" + path,
                        stream.toString());

                // Going through the app's own ContentResolver routes getType and openInputStream
                // to FileAssetProvider, as a receiving app's read would.
                ContentResolver receiver = Host.app().getContentResolver();
                assertEquals("image/jpeg", receiver.getType(stream));
                try (InputStream in = receiver.openInputStream(stream)) {
                    // The bytes are compared whole, so any change made while serving the asset
                    // fails the test.
                    assertArrayEquals(Host.assetBytes(path), Host.readAll(in));
                }
            }
        }
    }
}
