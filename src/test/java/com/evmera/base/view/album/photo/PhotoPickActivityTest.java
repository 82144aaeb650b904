/*
 * Runs the photo picker end to end under Robolectric. A PickConfig builder starts
 * PhotoPickActivity for a result from a host activity; the test rebuilds the picker from that
 * recorded intent, and the picker reads its photo list from a content provider registered under
 * the MediaStore authority. One case picks several photos up to the maximum; the other sends a
 * single pick to the crop screen and checks the file saved from the returned bytes.
 */
package com.evmera.base.view.album.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.evmera.base.R;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.album.photo.widget.PickConfig;
import com.evmera.base.view.album.ucrop.UCrop;
import com.evmera.util.CtxHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoPickActivityTest {

    @Before
    public void setUp() {
        CtxHelper.init(RuntimeEnvironment.getApplication());
    }

    /** The device's photo list: three pictures, newest first. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each row fills only one column, so addRow throws unless exactly one column is
            // projected; selection, arguments and sort order are ignored, so the order is always
            // 3, 2, 1.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : new String[]{"/sdcard/DCIM/3.jpg", "/sdcard/DCIM/2.jpg", "/sdcard/DCIM/1.jpg"}) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    /**
     * Robolectric records activities started for a result without launching them, so the helper
     * checks the recorded request code and carried config, then builds the picker itself from that
     * intent.
     */
    private static PhotoPickActivity openPicker(PickConfig.Builder builder) {
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        PickConfig config = builder.build();
        ShadowActivity.IntentForResult started = shadowOf(builder.activity).getNextStartedActivityForResult();
        assertEquals(PickConfig.PICK_REQUEST_CODE, started.requestCode);
        assertEquals(config.maxPickSize, ((PickConfig) started.intent.getSerializableExtra(PickConfig.EXTRA_PICK_CONFIG)).maxPickSize);
        PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /**
     * Taps a grid cell, which must already be laid out since findViewHolderForAdapterPosition
     * returns null for unbound positions, then idles so the selection and the toolbar count
     * update.
     */
    private static void tap(PhotoPickActivity picker, int position) {
        picker.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksUpToTheMaximumAndHandsThePathsBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPickActivity picker = openPicker(new PickConfig.Builder(host)
                .isNeedCamera(true).maxPickSize(2).spanCount(4).pickMode(PickConfig.MODE_MULTI_PICK));

        // Cell 0 is the camera; the photos follow it.
        tap(picker, 1);
        tap(picker, 3);
        // Position 1 is 3.jpg and position 3 is 1.jpg; this third tap, on 2.jpg, comes with two
        // already chosen, so the maximum of two turns it away.
        tap(picker, 2);
        assertEquals("完成(2/2)", ((DesignToolbar) picker.findViewById(R.id.toolbar)).rightButton.getText().toString());

        ((DesignToolbar) picker.findViewById(R.id.toolbar)).rightButton.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result lists the paths in tap order, without the refused 2.jpg.
        assertEquals(List.of("/sdcard/DCIM/3.jpg", "/sdcard/DCIM/1.jpg"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("data"));
    }

    @Test
    public void withCroppingTheCroppedPictureIsSavedInTheOptionsFormat() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UCrop.Options options = new UCrop.Options();
        // PNG is set here so the saved file's header shows that the options chose the format.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        PhotoPickActivity picker = openPicker(new PickConfig.Builder(host)
                .isneedcrop(true).setUropOptions(options).maxPickSize(1));

        tap(picker, 0);
        Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
        // With no camera cell turned on, position 0 is the newest photo, and the crop request
        // carries it as a file URI string.
        assertEquals(Uri.parse("file:///sdcard/DCIM/3.jpg").toString(), crop.getStringExtra("from"));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Answers the crop request with RESULT_OK and a 60 x 60 PNG in the data byte-array extra.
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", png.toByteArray()));

        String saved = shadowOf(picker).getResultIntent().getStringArrayListExtra("data").get(0);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the size from the header; a width of 60 shows the saved picture keeps the
        // cropped size.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved, bounds);
        assertEquals(60, bounds.outWidth);
        byte[] head = Arrays.copyOf(Files.readAllBytes(Paths.get(saved)), 4);
        // A PNG file begins with byte 0x89 and then the ASCII letters PNG, so bytes 1 to 3
        // identify the format.
        assertEquals("PNG", new String(head, 1, 3, StandardCharsets.US_ASCII));
    }
}
