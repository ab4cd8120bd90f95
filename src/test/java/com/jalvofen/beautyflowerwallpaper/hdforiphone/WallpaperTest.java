/*
 * Covers the wallpaper entry of a thumbnail's long-press menu in each gallery. With storage
 * permission it must copy the asset into a Pictures subfolder under successive names, announce the
 * copy to the media scanner and MediaStore, and open an ACTION_ATTACH_DATA chooser. Without
 * permission it must ask, with or without a rationale, and act only on a granted result. When no
 * app can take the chooser, the asset must become the system wallpaper, with one toast per change.
 */
package com.jalvofen.beautyflowerwallpaper.hdforiphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The permission the gallery is expected to request, and that the tests grant or deny on the
     * shadow application.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The folder the copies are expected in: the public Pictures directory plus the app's own
     * folder name.
     */
    private final Application app = (Application) Host.app();
    private final File wallpaperDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "Beautiful Flowers HD Wallpaper");

    /**
     * With no media provider registered, ShadowContentResolver answers the gallery's MediaStore
     * insert itself, and the tests read it back through getInsertStatements.
     */
    @Before
    public void useLegacyMediaStore() {
        // Takes out Robolectric's scoped-storage media provider, which refuses inserts that set _data.
        ShadowContentResolver.registerProviderInternal("media", null);
    }

    /**
     * The grid child at position is that photo's cell only while the grid's first laid-out cell is
     * position 0.
     */
    private static View cell(Activity gallery, int position) {
        return ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position);
    }

    /**
     * Resets the copy names so that the next save is wallpaper.jpg again; listFiles gives null
     * when the folder does not yet exist, which the loop guard covers.
     */
    private void clearWallpaperDir() {
        File[] copies = wallpaperDir.listFiles();
        for (int i = 0; copies != null && i < copies.length; i++) {
            copies[i].delete();
        }
    }

    /**
     * Fails unless the named copy holds the asset's exact bytes.
     */
    private void assertCopied(String name, String assetPath) throws Exception {
        try (InputStream in = new FileInputStream(new File(wallpaperDir, name))) {
            assertArrayEquals(Host.assetBytes(assetPath), Host.readAll(in));
        }
    }

    @Test
    public void longPressOffersBothEntriesAndEachSetCopiesThePhotoAndStartsTheChooser() throws Exception {
        // Granting up front takes the direct copy path, with no permission request.
        shadowOf(app).grantPermissions(STORAGE);
        for (int g = 0; g < Host.GALLERIES.length; g++) {
            String gallery = Host.GALLERIES[g];
            Activity opened = Host.openGallery(g);
            String[] photos = Host.photoFiles(gallery);
            int last = photos.length - 1;

            AlertDialog menu = Host.longPress(cell(opened, last));
            assertEquals(app.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
            assertEquals(2, menu.getListView().getAdapter().getCount());
            MenuItem wallpaper = (MenuItem) menu.getListView().getAdapter().getItem(0);
            MenuItem share = (MenuItem) menu.getListView().getAdapter().getItem(1);
            assertEquals(app.getString(R.string.photo_context_menu_wallpaper), wallpaper.getTitle().toString());
            // Groups 1 and 3 tell the two entries apart, and both carry the pressed position as
            // item id, e.g. 11 for the last of twelve photos.
            assertEquals(1, wallpaper.getGroupId());
            assertEquals(3, share.getGroupId());
            assertEquals(last, wallpaper.getItemId());
            assertEquals(last, share.getItemId());

            // After clearing, the first save is expected as wallpaper.jpg and the second as
            // wallpaper1.jpg, even though they copy different photos.
            clearWallpaperDir();
            String[] names = {"wallpaper.jpg", "wallpaper1.jpg"};
            int[] positions = {0, last};
            for (int i = 0; i < names.length; i++) {
                Host.choose(Host.longPress(cell(opened, positions[i])), R.string.photo_context_menu_wallpaper);
                File copy = new File(wallpaperDir, names[i]);
                assertCopied(names[i], Host.assetPath(gallery, photos[positions[i]]));

                // The latest broadcast must be the media-scanner request for the new copy's path.
                Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
                assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
                assertEquals(copy.getAbsolutePath(), scan.getData().getPath());
                ShadowContentResolver media = shadowOf(app.getContentResolver());
                // The latest MediaStore insert must carry the copy's absolute path in the _data
                // column.
                assertEquals(copy.getAbsolutePath(), media.getInsertStatements().get(media.getInsertStatements().size() - 1)
                        .getContentValues().getAsString(MediaStore.Images.Media.DATA));

                Intent chooser = shadowOf(opened).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
                assertEquals("image/*", attach.getType());
                // The chooser's data must be a MediaStore image URI, not the file path or the
                // asset provider's URI.
                assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(), attach.getData().getAuthority());
            }
        }
    }

    /**
     * Without a rationale the request goes out at once with code 2; with one, a dialog shows
     * file_save_permission_request, its negative button requests nothing and its positive button
     * requests. The result then decides: denied copies and starts nothing, granted copies the
     * pressed photo.
     */
    @Test
    public void withoutPermissionItIsRequestedAndTheResultSetsThePressedPhotoOnlyWhenGranted() throws Exception {
        PackageManager packageManager = app.getPackageManager();
        for (int g = 0; g < Host.GALLERIES.length; g++) {
            String gallery = Host.GALLERIES[g];
            Activity opened = Host.openGallery(g);
            ShadowActivity shadow = shadowOf(opened);
            String[] photos = Host.photoFiles(gallery);
            int last = photos.length - 1;

            shadowOf(packageManager).setShouldShowRequestPermissionRationale(STORAGE[0], false);
            Host.choose(Host.longPress(cell(opened, last)), R.string.photo_context_menu_wallpaper);
            assertEquals(2, shadow.getLastRequestedPermission().requestCode);
            assertArrayEquals(STORAGE, shadow.getLastRequestedPermission().requestedPermissions);

            // A fresh gallery screen has no recorded request, so the null check below reflects
            // this screen alone.
            opened = Host.openGallery(g);
            shadow = shadowOf(opened);
            shadowOf(packageManager).setShouldShowRequestPermissionRationale(STORAGE[0], true);
            Host.choose(Host.longPress(cell(opened, last)), R.string.photo_context_menu_wallpaper);
            android.app.Dialog rationale = ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.file_save_permission_request),
                    ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
            ((android.support.v7.app.AlertDialog) rationale).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Host.idle();
            assertNull(shadow.getLastRequestedPermission());
            Host.choose(Host.longPress(cell(opened, last)), R.string.photo_context_menu_wallpaper);
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.idle();
            assertEquals(2, shadow.getLastRequestedPermission().requestCode);

            clearWallpaperDir();
            shadow.clearNextStartedActivities();
            // Calling onRequestPermissionsResult directly plays the system's answer; the expected
            // copy is photos[last], so the screen must keep the pressed position across the
            // request.
            opened.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
            assertFalse(new File(wallpaperDir, "wallpaper.jpg").exists());
            assertNull(shadow.getNextStartedActivity());

            // Both the shadow grant and the GRANTED result are set, so the outcome does not hang
            // on which one the gallery checks.
            shadowOf(app).grantPermissions(STORAGE);
            opened.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
            assertCopied("wallpaper.jpg", Host.assetPath(gallery, photos[last]));
            assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
            // Revoking again makes the next gallery's pass start without permission, as its first
            // step expects a request.
            shadowOf(app).denyPermissions(STORAGE);
        }
    }

    @Test
    public void withNoAppForTheChooserTheAssetBecomesTheWallpaperAndTheChangeIsToldOnce() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // checkActivities(true) makes Robolectric refuse intents that no activity resolves, so the
        // chooser cannot start and the gallery must set the wallpaper from the asset itself.
        shadowOf(app).checkActivities(true);
        for (int g = 0; g < Host.GALLERIES.length; g++) {
            String gallery = Host.GALLERIES[g];
            Activity opened = Host.openGallery(g);
            String[] photos = Host.photoFiles(gallery);
            int last = photos.length - 1;
            // Toasts from earlier passes are counted first, so only this pass's toasts are
            // compared.
            int toasts = ShadowToast.shownToastCount();

            Host.choose(Host.longPress(cell(opened, last)), R.string.photo_context_menu_wallpaper);
            assertEquals(Host.center(Host.decodeAsset(Host.assetPath(gallery, photos[last]))),
                    Host.center(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)));

            // The change broadcast is sent by hand and the main looper idled, so any receiver runs
            // before the toast count is read.
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            Host.idle();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
            // A second change must add no toast.
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            Host.idle();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        }
    }
}
