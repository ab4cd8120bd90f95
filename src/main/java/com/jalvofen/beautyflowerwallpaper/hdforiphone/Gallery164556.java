/*
 * Shows a grid of bundled asset photos and lets the user open one, set one as wallpaper or share
 * one. The adapter builds square thumbnails from one string array of asset names, while the
 * wallpaper and share actions look up the same position in a second array, so both arrays must
 * list the photos in the same order. A tap opens a detail activity with the position. A long-press
 * menu carries the position as its item id and the action as its group id. Setting a wallpaper may
 * first wait for a storage permission, so the position is kept in pendingPosition. A receiver
 * registered in onCreate shows a success toast only while wallpaperPending is set.
 */
package com.jalvofen.beautyflowerwallpaper.hdforiphone;

import android.Manifest;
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

public class Gallery164556 extends AndromoActivity implements PhotoClickListener {
	/**
	 * Read by the context menu code both when the listener is attached and when items are added;
	 * together with wallpaperEnabled it decides whether a long-press menu appears at all.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Evaluated once when the class loads, so the wallpaper option stays fixed for the life of the
	 * process.
	 */
	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private static AndromoActivity.ParentReachabilityChecker parentNavigator = new AndromoActivity.ParentReachabilityChecker();
	
	int galleryId = -1;

	protected RecyclerView.LayoutManager layoutManager;

	private int selectedIndex = -1;
	/**
	 * Set just before WallpaperManager.setStream and cleared on failure or by the receiver after
	 * its toast; the chooser path never sets it, so no success toast follows a chooser pick.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	protected RecyclerView recyclerView;
	GalleryAdapter adapter;
	/**
	 * Both values are derived in onCreate from the display size before the adapter is created.
	 */
	private int columnWidth = 0;
	private int columnCount = 0;
	/**
	* 0 = List View, 1 = Grid View
	*/
	private int layoutType = 1;

	private Uri copyPhotoToStorage(int index, boolean isWallpaper) {
		String photoUri = getPhotoAssetPath(index);
		File photoFile = null;
		Uri photoFileUri = null;

		if (photoUri != "") {
			Uri photoAssetUri = Uri.parse(photoUri);
			if (photoAssetUri != null) {
				String fileName = photoAssetUri.getLastPathSegment(); // getLastPathSegment will return the decoded string.
				// The extension keeps its dot, e.g. "rose.jpg" gives ".jpg".
				String fileNameExt = fileName.substring(fileName.lastIndexOf("."));
				String fileNameNoExt;
				// Wallpaper copies all share the base name "wallpaper", so repeated sets produce
				// wallpaper.jpg, wallpaper1.jpg and so on instead of overwriting.
				if (isWallpaper) {
					if (fileName != null && !"".equals(fileName)) {
						fileNameNoExt = "wallpaper";
						fileNameExt = fileName.substring(fileName.lastIndexOf("."));
					} else {
						fileNameNoExt = "wallpaper";
						fileNameExt = ".jpg";
					}
				} else {
					if (fileName != null && !"".equals(fileName)) {
						fileNameNoExt = fileName;
					} else {
						fileNameNoExt = "image";
						fileNameExt = ".jpg";
					}
				}

				File destDir;
				// API 8 added getExternalStoragePublicDirectory; older devices build the same
				// Pictures path by hand from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					destDir = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), File.separator + "Beautiful Flowers HD Wallpaper");
				} else {
					destDir = new File(android.os.Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Beautiful Flowers HD Wallpaper");
				}

				if (!destDir.exists()) {
					destDir.mkdirs();
				}
				String destFileUri = destDir.getAbsolutePath();
				if (destFileUri != null) {
					destFileUri = uniqueFileUri(destFileUri, fileNameNoExt, fileNameExt);
				}

				if (destFileUri != null) {
					Uri destFileUriParsed = Uri.parse(destFileUri);
					photoFileUri = destFileUriParsed;
					if (destFileUriParsed != null) {
						photoFile = new File(destFileUriParsed.getPath());
					}
				}

				if (photoFile != null) {
					try {
						// openFd works only on assets stored uncompressed; otherwise it throws an
						// IOException, which lands in the catch below.
						AssetFileDescriptor photoFileDescriptor = this.getResources().getAssets().openFd(photoUri);

						copyAssetToFile(photoFileDescriptor, photoFile);

						// Scanning lets the media store index the new file, although
						// setAsWallpaper also inserts a row itself if the scan has not finished.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoFileUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// Removes any partly written file so a later call will not find a broken
						// file under this name.
						photoFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		return photoFileUri;
	}

	private static String uniqueFileUri(String destPath, String name, String ext) {
		File f = new File(destPath, name + ext);
		int n = 0;
		while (f.exists()) {
			n++;
			f = new File(destPath, name + n + ext);
		}
		return "file://" + destPath + File.separator + (n == 0 ? (name + ext) : name + n + ext);
	}

	/**
	 * Streams the asset into the file in 8 KB chunks. Errors are logged and rethrown so the caller
	 * can delete the file, and the finally block closes whichever streams were opened.
	 */
	private static void copyAssetToFile (AssetFileDescriptor photoFileDescriptor, File photoFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {

			in = new BufferedInputStream(photoFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(photoFile));
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
				}
		finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
					}
		}
	}

	/**
	 * Maps a position to its asset path, or "" when that entry in the photo array is empty. The
	 * index must lie within the array, otherwise the lookup throws.
	 */
	private String getPhotoAssetPath(int index) {
		String photoAssetUri = "";

		String[] photoFiles = this.getResources().getStringArray(R.array.Gallery164556_photo_files);
		if (!"".equals(photoFiles[index])) {
			photoAssetUri = "Gallery164556/gallery_840323_698072_164556" + "/" + photoFiles[index];
		}

		return photoAssetUri;
	}

	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
			// From Gingerbread on, or when the helper forces it, the photo is copied to shared
			// storage and handed to a chooser. Older devices write the asset straight to
			// WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.forceChooser()) {
				if (wallpaperEnabled) {
					String photoUri = getPhotoAssetPath(index);
					if (photoUri != "") {
						// wallpaperEnabled is true here, so the copy is named with the "wallpaper"
						// base.
						Uri photoFileUri = copyPhotoToStorage(index, wallpaperEnabled);
						File photoFile = new File(photoFileUri.getPath());
						String photoFilePath = photoFile.getAbsolutePath();
						ContentResolver cr = getContentResolver();
						String projection[] = {MediaStore.Images.Media._ID};
						Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ",
								new String[] {photoFilePath}, null);
						Uri mediaURI = null;
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							// For example, id 42 gives the images collection Uri with "/42"
							// appended.
							mediaURI = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (photoFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, photoFilePath);
							mediaURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}

						if (mediaURI != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(mediaURI, "image/*");
							intent.putExtra("mimeType", "image/*");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							// NEW_TASK is added so the chooser opens as its own task.
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							getActivityTitleForAnalytics();

							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException e) {
								if (WallpaperHelper.hasFallbackHandler()) {
									WallpaperHelper.runFallbackHandler(this);
								} else {
									try {
										if (photoUri != "") {
											// The flag is raised before setStream so the
											// WALLPAPER_CHANGED broadcast that follows finds it
											// set.
											wallpaperPending = true;
											InputStream photoStream = this.getResources().getAssets().open(photoUri);
											WallpaperManager wpm = WallpaperManager.getInstance(this);
											// setStream reads the asset stream directly, so this
											// path needs no copy on storage.
											wpm.setStream(photoStream);
											photoStream.close();

											getActivityTitleForAnalytics();

										}
									} catch (IOException e2) {
										wallpaperPending = false;
										Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
										toast.show();
									} catch (NullPointerException e3) {
									}
								}
							}
						}
					}
				}
			} else {
				// Pre-Gingerbread path: no storage copy, the wallpaper is written straight from
				// the asset.
				String photoUri = getPhotoAssetPath(index);
				if (photoUri != "") {
					try {
						wallpaperPending = true;
						InputStream photoStream = this.getResources().getAssets().open(photoUri);
						WallpaperManager wpm = WallpaperManager.getInstance(this);
						wpm.setStream(photoStream);
						photoStream.close();

						getActivityTitleForAnalytics();

					} catch (IOException e) {
						wallpaperPending = false;
						Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
						toast.show();
					}
				}
			}

		}
	}

	/**
	 * Inner, non-static class so it can read and clear the activity's wallpaperPending. Clearing
	 * the flag keeps later wallpaper changes made by other apps from showing the toast.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent data) {
			if (wallpaperPending) {
				Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
				toast.show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Keeps the long-pressed position while the permission request is in progress, so
	 * onRequestPermissionsResult can apply the same photo.
	 */
	private int pendingPosition;
	/**
	 * Set to 2 before the rationale dialog uses it, and onRequestPermissionsResult matches on 2;
	 * the direct request below passes the literal 2, so the two must stay equal.
	 */
	int permissionRequestCode;

	@Override
	public final void onPhotoSelected(int index) {
		try {
			Class photoClass = Class.forName("com.jalvofen.beautyflowerwallpaper.hdforiphone.Gallery164556_Content");
			Intent intent = new Intent(this, photoClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException ignore) {
		}
	}

	/**
	 * Static adapter that builds one square thumbnail cell per entry of the photo index array, and
	 * routes taps to the listener and long-presses to the context menu.
	 */
	public static final class GalleryAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private ImageCache imageCache = null;
		int photoFilesResId = R.array.Gallery164556_photo_index_files;
		String[] photoFiles;
		Resources resources;
		private int thumbnailSize;
		private PhotoClickListener clickListener;

		/**
		 * Static nested holder; it can still read the outer class's static share and wallpaper
		 * flags.
		 */
		public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;

			public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
				// The adapter position may be RecyclerView.NO_POSITION during a pending layout; it
				// is stored as the menu item id, and onContextItemSelected skips that value.
				int position = getAdapterPosition();

				contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// The group id picks the action (1 wallpaper, 3 share), and the item id
					// carries the photo position for onContextItemSelected.
					contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}

			public final void onClick(View view) {
				if (clickListener != null) {
					int position = getAdapterPosition();
					clickListener.onPhotoSelected(position);
				}
			}

			public ThumbnailViewHolder(View view, int columnWidth, PhotoClickListener clickListener) {
				super(view);
				this.clickListener = clickListener;
				view.setOnClickListener(this);
				// A context menu listener is attached only if at least one menu action exists, so
				// with both flags off a long-press shows nothing.
				if (wallpaperEnabled || shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = view.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Width and height are both columnWidth, so every thumbnail is square and each
					// grid column is filled exactly.
					thumbnail.setLayoutParams(new android.widget.LinearLayout.LayoutParams(columnWidth, columnWidth));
				}
			}
		}


		public GalleryAdapter(Context context, int columnWidth, PhotoClickListener clickListener) {
			super();
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesResId);
			this.thumbnailSize = columnWidth;
			this.clickListener = clickListener;
		}

		public final int getItemCount() {
			return photoFiles.length;
		}

		/**
		 * The view's tag is set to the asset path before the cache lookup and is cleared only when
		 * a drawable comes back right away, so a view that still has a tag has an image pending
		 * for that callback.
		 */
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder)viewHolder;
			if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
				String photoAssetUri = "Gallery164556/gallery_840323_698072_164556" + "/" + photoFiles[position];

				ImageLoadCallback imageLoadCallback = new ImageLoadCallback(thumbnailHolder.thumbnail, photoAssetUri);
				thumbnailHolder.thumbnail.setTag(photoAssetUri);
				BitmapDrawable bitmapDrawable = imageCache.loadDrawable(photoAssetUri, imageLoadCallback);
				if (bitmapDrawable != null) {
					thumbnailHolder.thumbnail.setImageDrawable(bitmapDrawable);
					thumbnailHolder.thumbnail.setTag(null);
				}
			}
		}

		/**
		 * The second argument is the view type. Every item uses the same entry layout, so it is
		 * not read.
		 */
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int layoutResourceId) {
			View entryView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
			return new ThumbnailViewHolder(entryView, thumbnailSize, clickListener);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
		int position = menuItem.getItemId();
		// An id of NO_POSITION is treated as no position and is left to the superclass.
		if (position != RecyclerView.NO_POSITION) {
			switch (menuItem.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						permissionRequestCode = 2;
						this.pendingPosition = position;
						// On devices without runtime permissions, checkSelfPermission reports the
						// manifest grant, so the wallpaper is set at once.
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// A rationale dialog appears only after an earlier denial; pressing OK
							// then sends the same request as the direct branch below.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String string = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									public final void onClick(DialogInterface dialogInterface, int option) {
										switch (option) {
											// Only the positive button requests the permission;
											// the negative button just closes the dialog.
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery164556.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
												break;
										}
									}
								};

								AlertDialog dialog = new AlertDialog.Builder(this)
										.setMessage(string)
										.setPositiveButton(android.R.string.ok, listener)
										.setNegativeButton(android.R.string.cancel, listener)
										.create();
								dialog.show();
							} else {
								ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							}
						} else {
							setAsWallpaper(this.pendingPosition);
						}
						// The item counts as handled even while the permission is pending; the
						// wallpaper is then applied later in onRequestPermissionsResult.
						return true;
					} else {
						return true;
					}
				// No menu item with group 2 is added in this class, but the group is still
				// consumed.
				case 2:
					return true;
				case 3:
					if (shareEnabled) {
						Intent shareIntent = null;
						if (shareEnabled) {
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("image/jpeg");
							String photoUri = getPhotoAssetPath(position);
							if (photoUri != "") {
								// The share Uri is the file provider's authority followed by the
								// asset path, so no copy on storage is needed. The MIME type is
								// always image/jpeg, whatever the file's extension.
								intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.jalvofen.beautyflowerwallpaper.hdforiphone.provider.FileAssetProvider" + "/" + photoUri));
								shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
							}
						}
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					return true;
			}
		}
		return super.onContextItemSelected(menuItem);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			default:
				return super.onOptionsItemSelected(menuItem);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * onCreate looks up the recycler and contentAdLayout views in the layout set here.
	 */
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the registration in onCreate for the same receiver instance.
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	* Returns a string describing this activity to be used as part of Analytics activity tracking
	*/
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery164556_activity_title);
	}

	protected boolean isDetailActivity() {
		return false;
	}

	/**
	 * Fixed label reported alongside the title from getActivityTitleForAnalytics.
	 */
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	protected boolean isParentReachable() {
		return parentNavigator.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The receiver is registered first, so it is in place for any wallpaper change during this
	 * activity's life, until onDestroy.
	 */
	public void onCreate(Bundle activitySavedData) {
		super.onCreate(activitySavedData);
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);
		// -1 marks the gallery id as not yet resolved, so the resolver runs only once per
		// instance.
		if (galleryId == -1) {
			galleryId = GalleryIdResolver.resolve(this);
		}


		setToolbarTitle(R.string.Gallery164556_activity_title);

		{
			// Worked example, 800x1280: min(266, 426) gives 266; 800/266 is 3, but 800/266.0 is
			// about 3.008, so the count becomes 4 and the width becomes 800/4 = 200. On 1080x1920
			// the width is 360 with exactly 3 columns.
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Calculate ideal cell width
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

			columnCount = (display.getWidth() / columnWidth);
			// Check if we need an extra column for remainder
			if (columnCount < (((double) display.getWidth()) / columnWidth)) {
				columnCount++;
			}

			// Recalculate cell width based on number of columns and screen width
			columnWidth = display.getWidth() / columnCount;
		}

		recyclerView = findViewById(R.id.recycler);
		if (this.recyclerView != null) {
			// Set size of recycler view entries to improve performance
			this.recyclerView.setHasFixedSize(true);

			// choose either a linear or grid layout manager
			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					// The span count matches the number of columns, so together with the
					// recomputed width the cells fill the screen width.
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}

			this.recyclerView.setLayoutManager(layoutManager);
			// The activity is passed as the click listener, so taps reach onPhotoSelected.
			adapter = new GalleryAdapter(this, columnWidth, this);
			if (layoutType == 1) {
				// The spacing decoration is added in grid mode only.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			this.recyclerView.setAdapter(adapter);
		}

		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdHelper.loadContentAd(this, contentAdLayout);
	}

	/**
	 * Loads the content ad into the same container again, the same call that onCreate makes.
	 */
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdHelper.loadContentAd(this, contentAdLayout);
	}

	/**
	* Callback received when a permissions request has been completed.
	*/
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(this.pendingPosition);
				}
				return;
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
