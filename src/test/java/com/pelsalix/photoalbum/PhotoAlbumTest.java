/*
 * Writes a 40×30 JPEG into the app's external files directory and registers MediaStoreWithOnePhoto
 * under the media authority, so the album lists exactly that file. Each test opens
 * PhotoAlbumActivity from enterIntent with an AlbumConfig, ticks the photo, confirms, and reads
 * PATHS from the activity's result. A plain pick expects a non-empty copy instead of the photo's
 * own path. With crop on, confirming first shows CropFragment, and saving there returns a file
 * named with _crop. runUntil advances the main looper and real time together while the album
 * works.
 */
package com.pelsalix.photoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.photoalbum.adapter.PhotoAdapter;
import com.pelsalix.photoalbum.core.AlbumConfig;
import com.pelsalix.photoalbum.widget.PhotoGridItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Picking (and cropping) a photo from the album, as the screens open it with PhotoAlbumActivity.enterIntent. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {

    /** The device's media store, holding one JPEG. */
    public static class MediaStoreWithOnePhoto extends ContentProvider {
        /**
         * Set in setUp before the provider is registered; every query reports this path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers any query, whatever its uri, projection, selection or order, with the same
            // single row. The column names are the ones MediaStore uses for images.
            MatrixCursor c = new MatrixCursor(new String[]{"_data", "_id", "bucket_id", "bucket_display_name", "datetaken", "orientation"});
            // One photo: id 7, in bucket 100 named Camera, datetaken 0 and orientation 0.
            c.addRow(new Object[]{path, "7", "100", "Camera", 0L, 0});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing here: insert gives null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File photo = new File(main.getExternalFilesDir(null), "IMG_1.jpg");
        // Creates the directory if it is missing, so the stream can open the file.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank ARGB bitmap compressed at quality 90 gives a small, real JPEG for the album
            // to decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaStoreWithOnePhoto.path = photo.getAbsolutePath();
        // media is the authority of MediaStore content URIs, so the album's queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreWithOnePhoto.class, "media");
    }

    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms real sleep and 100 ms looper time. It returns once done holds,
        // or quietly after the last round.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private PhotoAlbumActivity openAlbum(AlbumConfig config) throws InterruptedException {
        final PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class,
                PhotoAlbumActivity.enterIntent(main, config)).setup().get();
        // The confirm view exists only once the album has loaded, so its presence marks the
        // activity ready.
        runUntil(() -> album.getSureTv() != null);
        return album;
    }

    /** Ticks the photo's box in the grid (position 0 is the camera tile). */
    private static void tickFirstPhoto(PhotoAlbumActivity album) {
        GridView grid = (GridView) album.findViewById(R.id.album_gridview);
        PhotoAdapter adapter = (PhotoAdapter) grid.getAdapter();
        // Two items: the camera tile at 0 and the single photo at 1.
        assertEquals(2, adapter.getCount());
        // getView builds a fresh cell for the photo. Clicking its select box is expected to tick
        // the photo even though the cell is not placed in the grid.
        PhotoGridItem cell = (PhotoGridItem) adapter.getView(1, null, grid);
        cell.getmSelect().performClick();
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<String> result(Activity activity) {
        // Fails unless the activity set RESULT_OK. The paths come back as a serializable ArrayList
        // under PATHS.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        return (ArrayList<String>) data.getSerializableExtra(PhotoAlbumActivity.PATHS);
    }

    @Test
    public void pickingAPhotoReturnsItsCopy_confirmingWithNothingTickedIsRefused() throws Exception {
        final PhotoAlbumActivity album = openAlbum(new AlbumConfig.Builder().build());

        album.getSureTv().performClick();
        // Confirming with nothing ticked must show the select_pic toast and leave the album open.
        assertEquals(album.getString(R.string.select_pic), ShadowToast.getTextOfLatestToast());
        assertFalse(album.isFinishing());

        tickFirstPhoto(album);
        // The confirm text counts 1 ticked of the 1 the default AlbumConfig allows.
        assertEquals(album.getString(R.string.sure) + "(1/1)", album.getSureTv().getText().toString());
        album.getSureTv().performClick();
        runUntil(album::isFinishing);

        ArrayList<String> paths = result(album);
        assertEquals(1, paths.size());
        assertTrue(paths.get(0).endsWith("IMG_1.jpg"));
        // Same file name but a different path, so the result is a copy, not the media store's own
        // file.
        assertFalse(paths.get(0).equals(MediaStoreWithOnePhoto.path));
        assertTrue(new File(paths.get(0)).length() > 0);
    }

    @Test
    public void croppingAPhotoReturnsTheCroppedFile() throws Exception {
        final PhotoAlbumActivity album = openAlbum(new AlbumConfig.Builder().crop(true).build());
        tickFirstPhoto(album);
        album.getSureTv().performClick();
        // Waits for both CropFragment and its save view, since the next step clicks that view.
        runUntil(() -> album.findFragment(CropFragment.class) != null && album.findViewById(R.id.save_cropimg_tv) != null);
        assertNotNull(album.findFragment(CropFragment.class));

        album.findViewById(R.id.save_cropimg_tv).performClick();
        runUntil(album::isFinishing);

        ArrayList<String> paths = result(album);
        assertEquals(1, paths.size());
        // The path doubles as the failure message, so a wrong name shows what came back.
        assertTrue(paths.get(0), paths.get(0).endsWith("IMG_1_crop.jpg"));
        assertTrue(new File(paths.get(0)).length() > 0);
    }
}
