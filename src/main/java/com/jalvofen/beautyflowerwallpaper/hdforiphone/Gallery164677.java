/*
 * Shows bundled asset photos in a grid and lets the user open one, or long-press it to set it as
 * wallpaper or share it. onCreate sizes square thumbnails from the screen, then builds a
 * PhotoGridAdapter whose view holders load thumbnails through ImageCache and report taps and
 * context-menu choices back to this activity by adapter position. Setting a wallpaper first needs
 * WRITE_EXTERNAL_STORAGE. Once it is granted, the asset is copied into a Pictures subfolder,
 * registered with the media provider and offered through an ACTION_ATTACH_DATA chooser, with
 * WallpaperManager as a fallback. The wallpaperPending flag and a receiver registered in onCreate
 * and removed in onDestroy turn the system's wallpaper-changed broadcast into a success toast.
 */
package com.jalvofen.beautyflowerwallpaper.hdforiphone;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
 * Activity that lists the gallery and also acts as the PhotoClickListener its adapter calls back
 * into, so taps and menu commands on a cell come back here with that cell's adapter position.
 */
public class Gallery164677 extends AndromoActivity implements PhotoClickListener {

    /**
     * Static so the static nested view holder can read it without an activity reference; it
     * decides whether the share entry is added to the context menu and whether the share command
     * builds an intent.
     */
    private static boolean shareEnabled = true;
    /**
     * Evaluated once when the class loads; it gates the wallpaper menu entry, the wallpaper
     * command in onContextItemSelected and the whole of setAsWallpaper.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    /**
     * One checker is shared by every instance of this activity.
     */
    private static ParentReachabilityChecker parentChecker =
            new ParentReachabilityChecker();

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared checker with the key "material".
        return parentChecker.isReachable(this, "material");
    }

    /**
     * -1 marks the id as not yet resolved; onCreate resolves it only while it still holds -1.
     */
    int galleryId = -1;
    /**
     * Set to 2 just before the wallpaper permission flow, because the rationale dialog's click
     * listener reads it when it finally requests the permission; 2 is also the case handled in
     * onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Adapter position chosen from the context menu, kept so setAsWallpaper can still find the
     * photo after the permission prompt returns.
     */
    private int selectedItemId;

    private int savedIndex = -1;
    /**
     * Set to true just before WallpaperManager.setStream and cleared on an IOException or by the
     * receiver after its toast. The chooser path never sets it, so a wallpaper applied through
     * another app shows no toast from here.
     */
    private boolean wallpaperPending = false;
    /**
     * Created with the activity; onCreate registers it for ACTION_WALLPAPER_CHANGED and onDestroy
     * unregisters it, so both calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    PhotoGridAdapter photoAdapter;

    protected RecyclerView photoRecycler;

    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Edge length in pixels of each square thumbnail, worked out in onCreate from the screen size
     * and handed to the adapter.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid layout and the spacing decoration; 0 or any other value gives a
     * single-column linear list.
     */
    private int layoutType = 1;

    /**
     * Copies the asset's bytes into destFile through buffered streams, closing both in the finally
     * block; any IOException is printed and rethrown so the caller can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File destFile)
            throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Chunks of 8192 bytes: a 20000-byte asset usually takes reads of 8192, 8192 and 3616
            // bytes before read returns -1.
            final byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private static String buildUniqueFileUri(String destFolder, String name, String ext) {
        String fileUri = name + ext;
        File file = new File(destFolder, fileUri);
        int counter = 0;
        while (file.exists()) {
            // Pre-increment makes the first retry suffix 1, not 0.
            fileUri = name + ++counter + ext;
            file = new File(destFolder, fileUri);
        }
        return "file://" + destFolder + File.separator + fileUri;
    }

    /**
     * Maps a grid position to an asset path via the photo_files array; an empty entry yields "".
     * The index must be within that array, and its order must line up with the adapter's
     * photo_index_files array, because both are indexed by the same position.
     */
    private String getPhotoPath(int index) {
        String[] fileNames = getResources().getStringArray(R.array.Gallery164677_photo_files);
        if (!"".equals(fileNames[index])) {
            String fileName = fileNames[index];
            return "Gallery164677/gallery_840323_698072_164677/" + fileName;
        }
        return "";
    }

    private Uri copyPhotoToPictures(int index, boolean forWallpaper) {
        String photoPath = getPhotoPath(index);
        File destFile = null;
        Uri fileUri = null;
        if (photoPath != "") {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                // The extension includes the dot, so rose.jpg gives .jpg; asset names need a dot,
                // since lastIndexOf would return -1 and substring(-1) would throw.
                String fileExt = fileName.substring(fileName.lastIndexOf("."));
                if (forWallpaper) {
                    // Assign a predefined name if no filename is available.
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    // Assign a predefined name if no filename is available.
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }
                File destFolder;
                // From API 8 the platform supplies the public Pictures directory; older builds
                // assemble the same location from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destFolder = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Beautiful Flowers HD Wallpaper");
                } else {
                    //noinspection deprecation
                    destFolder = new File(Environment.getExternalStorageDirectory() +
                            File.separator + Environment.DIRECTORY_PICTURES +
                            File.separator + "Beautiful Flowers HD Wallpaper");
                }
                // The result of mkdirs is ignored; if the folder still cannot be made, the copy
                // below fails with an IOException and takes the toast branch.
                if (!destFolder.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    destFolder.mkdirs();
                }
                String destFileUri = destFolder.getAbsolutePath();
                if (destFileUri != null) {
                    // The unique name is checked against files already on disk, so an earlier copy
                    // is never overwritten.
                    destFileUri = buildUniqueFileUri(destFileUri, fileName, fileExt);
                }
                if (destFileUri != null) {
                    fileUri = Uri.parse(destFileUri);
                    if (fileUri != null) {
                        destFile = new File(fileUri.getPath());
                    }
                }
                // The media scanner is told about the file only after the copy returns without an
                // exception, so the gallery app indexes the new picture. An IOException here is
                // printed, the partial copy removed and a failure toast shown; the URI is still
                // returned.
                if (destFile != null) {
                    try {
                        // openFd works only on assets stored uncompressed in the package; for a
                        // compressed asset it throws an IOException, which lands in the catch
                        // below.
                        AssetFileDescriptor assetFileDescriptor = getResources().getAssets()
                                .openFd(photoPath);
                        copyAssetToFile(assetFileDescriptor, destFile);
                        // Notify the media scanner to notice the addition of the new picture.
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Deletes whatever part of the file was written so a truncated picture is
                        // not left in the gallery folder.
                        destFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return fileUri;
    }

    /**
     * Sets the photo at index as wallpaper. On API 9 and later, or when WallpaperHelper forces it,
     * the photo is saved to Pictures, given a media content URI and offered to other apps through
     * a chooser. Otherwise the asset stream goes straight to WallpaperManager.
     */
    private void setAsWallpaper(int index) {
        if (!wallpaperEnabled) {
            return;
        }
        //noinspection deprecation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
                WallpaperHelper.forceChooser()) {
            String photoPath = getPhotoPath(index);
            if (wallpaperEnabled) {
                if (photoPath != "") {
                    // wallpaperEnabled is true here, so the copy is named wallpaper plus the
                    // asset's extension.
                    Uri imageUri = copyPhotoToPictures(index, wallpaperEnabled);
                    // imageUri is non-null on this branch because the photo path is non-empty.
                    File destImage = new File(imageUri.getPath());
                    String imagePath = destImage.getAbsolutePath();
                    // See if an entry for the newly-created file exists in the media content
                    // provider. If not, create one.
                    String[] projection = {MediaStore.Images.Media._ID };
                    // Matches the media row whose stored DATA path equals the copied file's
                    // absolute path.
                    String selection = MediaStore.Images.Media.DATA + "=? ";
                    String[] selectionArgs = new String[] { imagePath };
                    ContentResolver contentResolver = getContentResolver();
                    Cursor queryCursor = contentResolver.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                            selectionArgs, null);
                    Uri contentUri = null;
                    // An existing media row is reused; only if none is found and the file exists
                    // is a new row inserted.
                    if (queryCursor != null && queryCursor.moveToFirst()) {
                        final int columnId = queryCursor.getColumnIndex(
                                MediaStore.Images.Media._ID);
                        int mediaProviderId = queryCursor.getInt(columnId);
                        // Builds the item URI by appending the row id, e.g. id 42 gives
                        // .../images/media/42.
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                String.valueOf(mediaProviderId));
                    } else if (destImage.exists()) {
                        // The desired entry is missing from the media content provider.
                        // Insert a new entry.
                        ContentValues newValues = new ContentValues();
                        newValues.put(MediaStore.Images.Media.DATA, imagePath);
                        // Only the DATA column is filled; insert returns the new row's content
                        // URI, or null if the insert fails, in which case no chooser is shown.
                        contentUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                newValues);
                    }
                    // The cursor is closed whichever branch produced the URI.
                    if (queryCursor != null) {
                        queryCursor.close();
                    }
                    if (contentUri != null) {
                        // ACTION_ATTACH_DATA lets the receiving app use the image as a wallpaper
                        // or in another role; the extra repeats the MIME type for receivers that
                        // read it from the extras.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(contentUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The grant flags let the chosen app open the content URI without holding
                        // storage permission itself.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        // Create a chooser to allow the user to perform the action
                        // using any app that handles it.
                        String wallpaperSetTitle = getString(R.string.set_as_chooser_title);
                        Intent chooser = Intent.createChooser(intent, wallpaperSetTitle);
                        // NEW_TASK lets the chooser start as a separate task from this activity.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // Probably no app to handle the Intent is available.
                            if (WallpaperHelper.hasFallbackHandler()) {
                                WallpaperHelper.runFallbackHandler(this);
                            } else {
                                try {
                                    if (photoPath != "") {
                                        try {
                                            // Raised before setStream so the
                                            // ACTION_WALLPAPER_CHANGED broadcast that follows
                                            // finds it set and shows the success toast.
                                            wallpaperPending = true;
                                            InputStream photoStream = getResources().getAssets().open(photoPath);
                                            WallpaperManager.getInstance(this).setStream(photoStream);
                                            photoStream.close();
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e1) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e1) {
                                    // Ignored.
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Set the wallpaper directly from the asset stream.
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                try {
                    wallpaperPending = true;
                    InputStream photoStream = getResources().getAssets().open(photoPath);
                    WallpaperManager.getInstance(this).setStream(photoStream);
                    photoStream.close();
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Inner, non-static receiver, so it reads and clears the outer activity's wallpaperPending
     * flag.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Display toast to notify the user that the new wallpaper
            // is now the active one.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Static adapter that shows one cell per entry of the photo_index_files array; cell position i
     * stands for the same photo as getPhotoPath(i).
     */
    public static final class PhotoGridAdapter extends RecyclerView.Adapter {

        /**
         * Holds one grid cell and forwards clicks and context-menu creation, tagged with the
         * cell's adapter position, to the listener and the activity.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            /**
             * Squares the thumbnail to thumbnailSize using LinearLayout params, so the thumbnail's
             * parent in index_grid_entry must be a LinearLayout. The context-menu listener is
             * attached only when at least one menu action is enabled.
             */
            public PhotoViewHolder(View root, int thumbnailSize, PhotoClickListener listener) {
                super(root);
                clickListener = listener;
                root.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    root.setOnCreateContextMenuListener(this);
                }
                thumbnail = root.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the adapter is updating;
                    // the value is passed to the listener as it is.
                    final int position = getAdapterPosition();
                    clickListener.onPhotoSelected(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item's id and the group id selects the action: 1
                // for wallpaper, 3 for share, matching the cases in onContextItemSelected.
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

        String[] photoFiles;
        Resources resources;
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;

        /**
         * Thumbnails come from this index array, while full photos come from the photo_files array
         * in getPhotoPath.
         */
        int photoFilesArrayId = R.array.Gallery164677_photo_index_files;
        private int thumbnailSize;
        private PhotoClickListener clickListener;

        public PhotoGridAdapter(Context context, int thumbnailSize,  PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            // ImageCache.getInstance is called with the context, so the adapter uses the cache
            // that call returns rather than creating its own.
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = listener;
        }

        @Override
        public int getItemCount() {
            return photoFiles .length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder , int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // The full asset path serves both as the cache key and as the view's tag.
                final String photoFileName = "Gallery164677/gallery_840323_698072_164677/" +
                photoFiles[position];
                ImageLoadCallback thumbnailViewCallback =
                        new ImageLoadCallback(photoViewHolder.thumbnail, photoFileName);
                // The tag records which photo this recycled view now expects before the load
                // starts.
                photoViewHolder.thumbnail.setTag(photoFileName);
                // A non-null result is a ready bitmap, shown at once with the tag cleared; on null
                // this method does nothing more and leaves the thumbnail to thumbnailViewCallback.
                BitmapDrawable bitmap = imageCache.loadDrawable(photoFileName, thumbnailViewCallback);
                if (bitmap != null) {
                    photoViewHolder.thumbnail.setImageDrawable(bitmap);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View root = layoutInflater.inflate(R.layout.index_grid_entry, parent, false);
            // Every cell gets the same thumbnailSize and click listener given to the adapter's
            // constructor.
            return new PhotoViewHolder(root, thumbnailSize, clickListener);
        }
    }

    /**
     * Registers the wallpaper receiver, resolves the gallery id, sizes the grid from the screen,
     * attaches the adapter and loads the content ad. The recycler setup is skipped if the layout
     * has no recycler view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        if (galleryId == -1) {
            galleryId = GalleryIdResolver.resolve(this);
        }
        setToolbarTitle(R.string.Gallery164677_activity_title);

        photoRecycler = findViewById(R.id.recycler);
        if (photoRecycler != null) {
            // Get the screen's metrics.
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();

            // Fit at least three thumbnails across the shorter side, then
            // spread the columns evenly over the screen width.
            thumbnailSize = Math.min(screenWidth / 3, screenHeight / 3);
            columnCount = screenWidth / thumbnailSize;
            // Rounds the column count up: 1920 / 360 is 5 in integers but 5.33 as a double, so it
            // becomes 6; at 1080 / 360 = 3 exactly it stays 3.
            if (columnCount < (double) screenWidth / thumbnailSize) {
                columnCount++;
            }
            // Spreads the width evenly over the columns: 1920 / 6 = 320 and 1080 / 3 = 360 pixels
            // per thumbnail.
            thumbnailSize = screenWidth / columnCount;

            // Set the RecyclerView to its default size, as its contents
            // have no effect on its size.
            photoRecycler.setHasFixedSize(true);

            // Set GridLayoutManager.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // The span count equals the computed column count, so each span is one
                    // thumbnailSize wide.
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            photoRecycler.setLayoutManager(layoutManager);

            photoAdapter = new PhotoGridAdapter(this, thumbnailSize, this);

            // Add decoration for dividers between list item
            if (layoutType == 1) {
                // Spacing of 4f between cells is added only in grid mode.
                photoRecycler.addItemDecoration(new GridSpacingDecoration(this, 4f));
            }

            photoRecycler.setAdapter(photoAdapter);
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // Loads the content ad into the layout's ad container when the activity is created;
        // onDelayedAdLoad repeats this later.
        AdHelper.loadContentAd(this, contentAdLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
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
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void setContentView() {
        // The layout set here must contain the recycler and contentAdLayout ids that onCreate
        // looks up.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery164677_activity_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the content ad again into the same container when the base class signals a delayed
        // ad load.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdHelper.loadContentAd(this, contentAdLayout);
    }

    @Override
    public void onPhotoSelected(int position) {
        Class<?> activityClass = null;
        try {
            activityClass = Class.forName("com.jalvofen.beautyflowerwallpaper.hdforiphone.Gallery164677_Content");
        } catch (ClassNotFoundException e) {
            return;
        }
        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("index_position", position);
        ActivityLauncher.launch(this, intent);
    }

    /**
     * Routes a context-menu choice by group id, using the item id as the photo position. Commands
     * it handles, including ones that end up doing nothing, return true; unknown groups go to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Process context menu commands.
        int itemId = item.getItemId();
        // An item id of NO_POSITION means the holder had no adapter position when the menu was
        // built, so there is no photo to act on.
        if (itemId != RecyclerView.NO_POSITION) {
            int groupId = item.getGroupId();
            switch (groupId) {
                case 1: { // Set as wallpaper
                    if (wallpaperEnabled) {
                        // Both values must be stored before any permission request, because the
                        // dialog listener and onRequestPermissionsResult read them later.
                        permissionRequestCode = 2;
                        selectedItemId = itemId;
                        // Here, we are checking if the WRITE_EXTERNAL_STORAGE permission is granted.
                        // If it is, setAsWallpaper is called immediately.
                        // If the permission is not granted, then the request will be made to the user.
                        if (ContextCompat.checkSelfPermission(this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            // If the user previously denied this permission then show a message
                            // explaining why this permission is needed.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String permissionMessage = getString(
                                        R.string.file_save_permission_request);
                                AlertDialog.Builder alertDialog =
                                        new AlertDialog.Builder(this);
                                // Only the positive button requests the permission; cancel just
                                // closes the dialog and no wallpaper is set.
                                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int btnId) {
                                        switch (btnId) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Request the permission.
                                                ActivityCompat.requestPermissions(
                                                        Gallery164677.this,
                                                        new String[]{android.Manifest.permission
                                                                .WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;
                                        }
                                    }
                                };
                                alertDialog.setMessage(permissionMessage)
                                        .setPositiveButton(android.R.string.ok, clickListener)
                                        .setNegativeButton(android.R.string.cancel, clickListener)
                                        .create()
                                        .show();
                            } else {
                                // The permission has not yet been explicitly denied by the user.
                                // Request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[] { android.Manifest.permission
                                                .WRITE_EXTERNAL_STORAGE },
                                        2);
                            }
                        } else {
                            setAsWallpaper(selectedItemId);
                        }
                        // True is returned whether the wallpaper was set now or is waiting on the
                        // permission result.
                        return true;
                    } else {
                        // Breaking here reaches the final return true, so a disabled wallpaper
                        // command is still reported as handled.
                        break;
                    }
                }
                // The view holder never adds group 2, so this case only falls through to return
                // true.
                case 2: { // Set as contact photo
                    break;
                }
                case 3: { // Share
                    Intent contentIntent = null;
                    // To share an image, we create an Uri to the image file in the FileAssetProvider,
                    // then launch an intent chooser to give the user the choice of which application
                    // will receive the action.
                    if (shareEnabled) {
                        // The MIME type is fixed at image/jpeg whatever the asset's extension. The
                        // stream URI is the provider authority plus the asset path, so the asset
                        // is shared without copying it to storage.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String photoPath = getPhotoPath(itemId);
                        if (photoPath != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.jalvofen.beautyflowerwallpaper.hdforiphone.provider.FileAssetProvider/"
                                            + photoPath));
                            String chooserTitle = getString(R.string.share_using);
                            contentIntent = Intent.createChooser(shareIntent, chooserTitle);
                        }
                    }
                    if (contentIntent != null) {
                        startActivity(contentIntent);
                        return true;
                    }
                    // Also reached when sharing is disabled or the path is empty; it then returns
                    // true without starting anything.
                    break;
                }
                default: {
                    return super.onContextItemSelected(item);
                }
            }
            // Shared exit for handled commands that broke out of the switch.
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 2, the wallpaper storage request, is handled here; any other code goes
        // to the superclass.
        switch (requestCode) {
            case 2: {
                // If a non-empty request was made and the user has consented to the Storage permission,
                // then we will proceed with allowing the wallpaper to be set.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first result is checked, as a single permission was requested. A
                    // denial or an empty result, as when the prompt is interrupted, sets nothing.
                    setAsWallpaper(selectedItemId);
                }
                return;
            }
            default : {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
    }
}
