package com.jalvofen.beautyflowerwallpaper.hdforiphone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

/** Drives the app as Android would: from its launcher activity, one started activity after another. */
final class Host {
    static final String[] GALLERIES = {"Gallery164556", "Gallery164628", "Gallery164677"};

    private Host() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the manifest names as the launcher. */
    static Activity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull(intent);
        return build(intent);
    }

    /** Builds, starts and shows the activity that an intent names, and lets the main looper run. */
    static Activity build(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one asked for last. */
    static Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return build(intent);
    }

    /** Opens the gallery at position in the start list. */
    static Activity openGallery(int position) throws Exception {
        Activity start = launch();
        ListView list = startList(start);
        list.performItemClick(list.getChildAt(position), position, position);
        return follow(start);
    }

    static ListView startList(Activity start) {
        return (ListView) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Long-presses a view and returns the context menu that Android shows for it. */
    static AlertDialog longPress(View view) {
        assertTrue(view.performLongClick());
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Chooses the entry of a shown context menu whose title is the given string. */
    static void choose(AlertDialog menu, int titleId) {
        ListAdapter entries = menu.getListView().getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            if (((MenuItem) entries.getItem(i)).getTitle().toString().equals(app().getString(titleId))) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + app().getString(titleId));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the view to show a decoded photo, and returns it. */
    static Bitmap shown(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(view.getDrawable());
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static String assetPath(String gallery, String file) {
        return gallery + "/gallery_840323_698072_" + gallery.substring(7) + "/" + file;
    }

    static String[] photoFiles(String gallery) {
        Context app = app();
        return app.getResources().getStringArray(app.getResources().getIdentifier(gallery + "_photo_files", "array", app.getPackageName()));
    }

    static byte[] assetBytes(String path) throws Exception {
        try (InputStream in = app().getAssets().open(path)) {
            return readAll(in);
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Bitmap decodeAsset(String path) throws Exception {
        try (InputStream in = app().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static int center(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
