/*
 * Stand-in for Flipboard's bottomsheet library (com.flipboard.bottomsheet.commons), which is not served: a sheet
 * view that offers a camera tile, a picker tile and the latest images of the device's MediaStore; the listener
 * hears which tile was tapped.
 */
package com.flipboard.bottomsheet.commons;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerSheetView extends GridLayout {

    public interface OnTileSelectedListener {
        void onTileSelected(ImagePickerTile selectedTile);
    }

    public static class ImagePickerTile {

        static final int IMAGE = 1;
        static final int CAMERA = 2;
        static final int PICKER = 3;

        private final Uri imageUri;
        private final int tileType;

        ImagePickerTile(Uri imageUri) {
            this.imageUri = imageUri;
            this.tileType = IMAGE;
        }

        ImagePickerTile(int tileType) {
            this.imageUri = null;
            this.tileType = tileType;
        }

        public Uri getImageUri() {
            return imageUri;
        }

        public boolean isImageTile() {
            return tileType == IMAGE;
        }

        public boolean isCameraTile() {
            return tileType == CAMERA;
        }

        public boolean isPickerTile() {
            return tileType == PICKER;
        }
    }

    private static final int COLUMNS = 3;
    /**
     * Up to 25 images are kept, fixed here, where the library's Builder sets this count with
     * setMaxItems.
     */
    private static final int MAX_IMAGES = 25;

    ImagePickerSheetView(Builder builder) {
        super(builder.context);
        setColumnCount(COLUMNS);
        // Three fixed columns a third of the screen wide each, where the library fits as many
        // columns as its tile width allows.
        int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        List<ImagePickerTile> tiles = new ArrayList<>();
        if (builder.showCameraOption) {
            tiles.add(new ImagePickerTile(ImagePickerTile.CAMERA));
        }
        if (builder.showPickerOption) {
            tiles.add(new ImagePickerTile(ImagePickerTile.PICKER));
        }
        tiles.addAll(latestImages(builder.context, MAX_IMAGES));
        for (ImagePickerTile tile : tiles) {
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            if (tile.isImageTile()) {
                ImageView image = new ImageView(builder.context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageURI(tile.getImageUri());
                image.setOnClickListener(v -> select(builder.listener, tile));
                addView(image, params);
            } else {
                TextView text = new TextView(builder.context);
                text.setGravity(Gravity.CENTER);
                // The camera and picker tiles show a text label rather than the library's icons.
                text.setText(tile.isCameraTile() ? "拍照" : "相册");
                text.setOnClickListener(v -> select(builder.listener, tile));
                addView(text, params);
            }
        }
    }

    private static void select(OnTileSelectedListener listener, ImagePickerTile tile) {
        if (listener != null) {
            listener.onTileSelected(tile);
        }
    }

    private static List<ImagePickerTile> latestImages(Context context, int maxItems) {
        List<ImagePickerTile> tiles = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media._ID};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext() && tiles.size() < maxItems) {
                tiles.add(new ImagePickerTile(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getString(0))));
            }
        } catch (SecurityException e) {
            // No storage permission: only the camera and picker tiles are offered.
        }
        return tiles;
    }

    public static class Builder {

        private final Context context;
        private boolean showCameraOption = true;
        private boolean showPickerOption = true;
        private OnTileSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShowCameraOption(boolean showCameraOption) {
            this.showCameraOption = showCameraOption;
            return this;
        }

        public Builder setShowPickerOption(boolean showPickerOption) {
            this.showPickerOption = showPickerOption;
            return this;
        }

        public Builder setOnTileSelectedListener(OnTileSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public ImagePickerSheetView create() {
            return new ImagePickerSheetView(this);
        }
    }
}
