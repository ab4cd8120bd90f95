/*
 * Shows the bundled flower photos as a grid of square thumbnails and lets the user open one, share
 * it, or set it as wallpaper. onCreate sizes the cells from the display and gives a PhotoAdapter
 * the thumbnail size. Each ThumbnailViewHolder reports taps through onPhotoSelected and builds a
 * long-press menu whose item ids carry the adapter position. onContextItemSelected sends that menu
 * either to a share intent with a content provider URI or, after a storage permission check, to
 * setAsWallpaper, which copies the asset into the public pictures folder, registers it with the
 * media store and offers a system chooser. The wallpaperPending flag is shared with a
 * WALLPAPER_CHANGED receiver, registered in onCreate and unregistered in onDestroy, so a success
 * toast follows only a direct WallpaperManager write.
 */
package com.jalvofen.beautyflowerwallpaper.hdforiphone;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity that shows the index of all photos.
 */
public class Gallery164628 extends AndromoActivity implements PhotoClickListener {
    /**
     * Not reassigned in this class, so share handling stays on; it is static so the static nested
     * view holder can read it.
     */
    private static boolean shareEnabled = true;
    /**
     * Computed once, when the class loads, from DeviceCapabilities; it gates the wallpaper menu
     * entry, the permission request and setAsWallpaper itself.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    /**
     * Shared by every instance of this activity and used only by isParentReachable.
     */
    private static ParentReachabilityChecker navigationHelper = new ParentReachabilityChecker();
    /**
     * Built in onCreate, and only when the layout contains the recycler view.
     */
    PhotoAdapter adapter;
    /**
     * The recycler view used to provide a grid of images.
     */
    protected RecyclerView recyclerView;
    /**
     * Grid or linear manager, chosen in onCreate from layoutType.
     */
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Stored before the rationale dialog is shown so its listener can pass it to
     * requestPermissions; onRequestPermissionsResult acts only on code 2, the value set here.
     */
    int permissionRequestCode;
    /**
     * -1 means not yet resolved; onCreate fills it from GalleryIdResolver only in that case.
     */
    int galleryIndex = -1;
    private int lastIndex = -1;
    /**
     * Set just before a direct WallpaperManager write and cleared either by WallpaperReceiver
     * after its toast or by the IOException handlers; the chooser path leaves it untouched.
     */
    private boolean wallpaperPending = false;
    /**
     * Final so that the same instance is registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * The requested square thumbnail size.
     */
    private int thumbnailSize = 0;
    /**
     * The number of grid columns.
     */
    private int spanCount = 0;
    /**
     * The layout type used - list (0) or grid (1).
     */
    private int layoutType = 1;
    /**
     * Adapter position kept while the storage permission request is pending, then read back in
     * onRequestPermissionsResult.
     */
    private int pendingPosition;

    private Uri saveImageToPictures(int position, boolean isWallpaper) {
        Uri destUri = null;
        String assetPath = getAssetPath(position);
        if (assetPath != "") {
            Uri sourceUri = Uri.parse(assetPath);
            if (sourceUri != null) {
                String srcFileName = sourceUri.getLastPathSegment();
                // The extension keeps its leading dot, so rose.jpg gives .jpg.
                String extension = srcFileName.substring(srcFileName.lastIndexOf("."));
                if (isWallpaper) {
                    if (srcFileName == null || "".equals(srcFileName)) {
                        srcFileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = srcFileName.substring(srcFileName.lastIndexOf("."));
                        srcFileName = "wallpaper";
                    }
                } else {
                    if (srcFileName == null || "".equals(srcFileName)) {
                        srcFileName = "image";
                        extension = ".jpg";
                    }
                }
                // Save the copy to the user's pictures directory.
                File destDir = null;
                // FROYO added getExternalStoragePublicDirectory; older versions build the same
                // Pictures subfolder path by hand from the storage root.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Beautiful Flowers HD Wallpaper");
                else
                    destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Beautiful Flowers HD Wallpaper");
                // mkdirs also creates any missing parent folders.
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                String destFile = destDir.getAbsolutePath();
                if (destFile != null) {
                    destFile = buildUniqueFileUrl(destFile, srcFileName, extension);
                }
                File imageFile = null;
                if (destFile != null) {
                    destUri = Uri.parse(destFile);
                    if (destUri != null)
                        imageFile = new File(destUri.getPath());
                }

                if (imageFile != null) {
                    try {
                        // Copy asset to the destination.
                        copyAsset(getResources().getAssets().openFd(assetPath), imageFile);
                        // The scan broadcast lets the media store index the new file so galleries
                        // and the wallpaper chooser can list it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
                        sendBroadcast(intent);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        imageFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return destUri;
    }

    private static String buildUniqueFileUrl(String baseDir, String baseFileName, String extension) {
        String name = baseFileName + extension;
        File dstFile = new File(baseDir, name);
        // The following is not 100% correct but good enough.
        int i = 0;
        while (dstFile.exists()) {
            i++;
            name = baseFileName + i + extension;
            dstFile = new File(baseDir, name);
        }
        return "file://" + baseDir + File.separator + name;
    }

    /**
     * Streams the asset into dst in buffered chunks of up to 8192 bytes and writes only the count
     * each read returns, so the last partial chunk gains no padding. Both streams are closed in
     * the finally block even when the copy fails. Any IOException is printed and rethrown so the
     * caller can delete dst.
     */
    private static void copyAsset(AssetFileDescriptor src, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            // Copy the bits from asset stream to output stream
            int read;
            byte[] buffer = new byte[8192];
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                // Closing out also flushes the buffered output; without it the tail of the file
                // would not reach storage.
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps an adapter position to the full-size photo's asset path through the photo_files array,
     * indexed by the same position the adapter uses for thumbnails. An empty entry yields an empty
     * string, which callers treat as no photo. A position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int position) {
        String assetPath = "";
        String[] photoAssets = getResources().getStringArray(R.array.Gallery164628_photo_files);
        if (!"".equals(photoAssets[position])) {
            assetPath = "Gallery164628" + File.separator + "gallery_840323_698072_164628" + File.separator + photoAssets[position];
        }
        return assetPath;
    }

    /**
     * Does nothing when wallpaperEnabled is false. On GINGERBREAD or later, or when
     * WallpaperHelper.forceChooser() returns true, it saves a copy, finds or creates its media
     * store row and opens an ACTION_ATTACH_DATA chooser. Other devices get the asset written
     * straight into WallpaperManager.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.forceChooser()) {
                if (wallpaperEnabled) {
                    String assetPath = getAssetPath(position);
                    if (assetPath != "") {
                        Uri uri = saveImageToPictures(position, wallpaperEnabled);
                        File file = new File(uri.getPath());
                        String absolutePath = file.getAbsolutePath();
                        // The query matches on the DATA column, which holds the absolute file
                        // path, so a copy the scanner already indexed reuses its row rather than
                        // getting a second one.
                        String[] projection = {MediaStore.Images.Media._ID};

                        // Match on the file path
                        String selection = MediaStore.Images.Media.DATA + "=? ";
                        String[] selectionArgs = new String[]{absolutePath};
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                projection, selection, selectionArgs, null);
                        Uri mediaUri = null;
                        // Only the first matching row is used. If none matches but the file
                        // exists, a row holding just the path is inserted, which covers a copy the
                        // scanner has not indexed yet.
                        if (cursor != null && cursor.moveToFirst()) {
                            // We found the ID.
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    String.valueOf(id));
                        } else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, absolutePath);
                            mediaUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (mediaUri != null) {
                            // ACTION_ATTACH_DATA offers the image to apps that accept one, such as
                            // a wallpaper picker; the grant flags let the chosen app open the
                            // media store URI.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(mediaUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException ex) {
                                if (WallpaperHelper.hasFallbackHandler()) {
                                    WallpaperHelper.runFallbackHandler(this);
                                } else {
                                    try {
                                        // Check for the asset path, then give up
                                        if (assetPath != "") {
                                            try {
                                                // Set before setStream so that the WALLPAPER_CHANGED
                                                // broadcast the write causes finds the flag set and
                                                // shows the success toast.
                                                wallpaperPending = true;
                                                InputStream asset = getResources().getAssets().open(assetPath);
                                                WallpaperManager wallpaperManager =
                                                        WallpaperManager.getInstance(this);
                                                wallpaperManager.setStream(asset);
                                                asset.close();
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e) {
                                                wallpaperPending = false;
                                                Toast.makeText(this,
                                                        R.string.failed_to_set_wallpaper,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ex2) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Without the chooser, the full-size asset stream goes straight to
                // WallpaperManager, and no copy is saved to storage.
                String assetPath = getAssetPath(position);
                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream asset = getResources().getAssets().open(assetPath);
                        WallpaperManager wallpaperManager =
                                WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(asset);
                        asset.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this,
                                R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Opens the detail activity for the tapped photo, looking up its class by name at run time; if
     * that class is absent, the tap is silently ignored. CLEAR_TOP closes any activities above an
     * existing instance of that activity in the task, and the position travels in the
     * index_position extra.
     */
    @Override
    public final void onPhotoSelected(int position) {
        try {
            Class<?> activity =
                    Class.forName("com.jalvofen.beautyflowerwallpaper.hdforiphone.Gallery164628_Content");
            Intent galleryIntent = new Intent(this, activity);
            galleryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            galleryIntent.putExtra("index_position", position);
            ActivityLauncher.launch(this, galleryIntent);
        } catch (ClassNotFoundException ex) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
		// Returns the localized screen title that is reported to analytics.
		return getString(R.string.Gallery164628_activity_title);
}

    @Override
    protected String getActivityTypeForAnalytics() {
        // The same type label is reported to analytics for this photo index screen.
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
                return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared checker with the fixed key material.
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position given to menu.add in onCreateContextMenu.
        // RecyclerView.NO_POSITION stands for a holder no longer bound to a row.
        final int position = item.getItemId();
        // Items built while the holder had no position are left to the base class.
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        // Group ids match those used by menu.add in ThumbnailViewHolder.onCreateContextMenu: 1 is
        // wallpaper and 3 is share; group 2 is consumed with no action.
        switch (item.getGroupId()) {
            case 1: {
                if (wallpaperEnabled) {
                    // If WRITE_EXTERNAL_STORAGE is already held, the wallpaper is set at once.
                    // Otherwise the position is kept in pendingPosition, and
                    // onRequestPermissionsResult with code 2 resumes the work, after an
                    // explanation dialog when the system says one is due.
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Explain to the user why we need to write to storage
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button requests the permission; cancel
                                    // just closes the dialog and no wallpaper is set.
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery164628.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                    }
                                }
                            };
                            AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener);
                            dialog.create().show();
                            // Returning here skips the direct request below, because the dialog's
                            // listener makes it instead.
                            return true;
                        }

                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                    } else {
                        setAsWallpaper(position);
                    }
                }
                return true;
            }

            case 2:
                return true;

            // Shares the original asset rather than a saved copy, through a content URI whose path
            // is the asset path under the app's FileAssetProvider authority, so this path makes no
            // storage permission check.
            case 3: {
                if (shareEnabled) {
                    // Handle share
                    Intent share = null;
                    if (shareEnabled) {
                        share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpeg");
                        String assetPath = getAssetPath(position);
                        if (assetPath != "") {
                            share.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.jalvofen.beautyflowerwallpaper.hdforiphone.provider.FileAssetProvider/" + assetPath));
                            // The chooser makes the system ask each time instead of going straight
                            // to a default app.
                            share = Intent.createChooser(share, getString(R.string.share_using));
                        } else {
                            share = null;
                        }
                    }
                    if (share != null) {
                        startActivity(share);
                    }
                }
                return true;
            }
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver stays registered from here until onDestroy, so it also hears wallpaper
        // changes made while the screen is paused or stopped.
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        if (galleryIndex == -1) {
            galleryIndex = GalleryIdResolver.resolve(this);
        }
        // Set the toolbar title
        setToolbarTitle(R.string.Gallery164628_activity_title);
        // Find the recycler view
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Determine the thumbnail size
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // A third of the shorter side, then enough columns to cover the width (rounded up),
            // then cells widened to split the width evenly. At 1080x1920 this gives 360, 3 columns
            // and 360 px cells. At 1920x1080, 1920/360 is 5 in integer division but 5.33 exactly,
            // so there are 6 columns of 320 px.
            thumbnailSize = Math.min(display.getWidth(), display.getHeight()) / 3;
            spanCount = display.getWidth() / thumbnailSize;
            if (spanCount < (double) (display.getWidth()) / thumbnailSize) {
                spanCount++;
            }
            thumbnailSize = display.getWidth() / spanCount;

            // The list's own size does not depend on its items, so RecyclerView can skip relayout
            // of the view itself when items change.
            recyclerView.setHasFixedSize(true);
            // layoutType is 1 unless changed, which gives a grid of spanCount columns; any other
            // value falls back to a vertical list.
            switch (layoutType) {
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Set up the adapter
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            // Spacing is added only in grid mode.
            if (layoutType == 1)
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            recyclerView.setAdapter(adapter);
        }
        // Load a content ad
        AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        // Reloads the content ad into the same container that onCreate used.
        super.onDelayedAdLoad();
        AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; a receiver left registered past onDestroy leaks
        // the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
                super.onPause();
        
    }
	
    @Override
        public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        // Only code 2, the wallpaper request, is handled here, and other codes go to the base
        // class. An empty grantResults array means the request was cancelled; a cancel or a denial
        // leaves pendingPosition unused.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission was granted.
                    setAsWallpaper(pendingPosition);

                }
                // Returns without calling super for this code.
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onResume() {
		super.onResume();
			}
	
    @Override
    protected void onStart() {
                super.onStart();	
        
    }	

    @Override
    protected void onStop() {
                super.onStop();
    }

    @Override
    protected void setContentView() {
        // Supplies the layout that holds the recycler view and the ad container.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Provides an adapter for loading and displaying thumbnail images.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        /**
         * Shared cache from ImageCache.getInstance; loads it cannot satisfy at once are completed
         * through ImageLoadCallback.
         */
        private ImageCache imageLoader = null;
        private final LayoutInflater inflater;
        /**
         * Its entry count sets getItemCount, and its file names are joined to the same asset
         * folder as the full-size photos.
         */
        int photoIndexFilesId = R.array.Gallery164628_photo_index_files;
        Resources resources;
        String[] photoPaths;
        /**
         * The size of the views that contain images.
         */
        private int thumbnailSize;
        /**
         * The listener to inform when the user clicks on an item.
         */
        private PhotoClickListener itemClickListener;
        /**
         * Reads the thumbnail list once; photoPaths is not reassigned, so the item count stays
         * fixed for the adapter's life.
         */
        public PhotoAdapter(Context context, int size, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoPaths = resources.getStringArray(photoIndexFilesId);
            thumbnailSize = size;
            itemClickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoPaths.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
            if (viewHolder == null || viewHolder.thumbnail == null) {
                return;
            }
            final String assetPath = "Gallery164628" + File.separator + "gallery_840323_698072_164628" + File.separator + photoPaths[position];
            ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnail, assetPath);
            viewHolder.thumbnail.setTag(assetPath);
            BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, callback);
            if (drawable != null) {
                viewHolder.thumbnail.setImageDrawable(drawable);
                viewHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same grid entry layout, and the holder sizes its thumbnail from
            // the adapter's thumbnailSize.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(v, thumbnailSize, itemClickListener);
        }

        /**
         * References the views that show the thumbnail and provides other
         * functionality.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            /**
             * The listener to inform when the user clicks on an item.
             */
            private PhotoClickListener clickListener;
            /**
             * The thumbnail image view.
             */
            ImageView thumbnail = null;

            /**
             * The click listener covers the whole cell. The context menu listener is attached only
             * when wallpaper or share is enabled, so otherwise a long press opens no menu.
             */
            public ThumbnailViewHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // The size is used for both width and height, so every cell is square.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // This can be RecyclerView.NO_POSITION when the holder is no longer bound, and
                    // that value reaches onPhotoSelected unchanged.
                    final int position = getAdapterPosition();

                    clickListener.onPhotoSelected(position);
                }

            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo
                    menuInfo) {
                // Each item's id is this position and its group id picks the action in
                // onContextItemSelected; with equal order values, wallpaper is listed above share.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

        }
    }

    /**
     * An inner class, so it can read and clear the activity's wallpaperPending flag.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Every WALLPAPER_CHANGED broadcast arrives here, including changes made by other
            // apps. The toast shows only while a direct write from this screen is pending, and
            // clearing the flag limits it to one toast per write.
            if (wallpaperPending) {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

}
