/*
 * Lists image file paths from the MediaStore in a grid, newest first, with an optional camera cell
 * at the front, and returns the chosen paths as a "data" string list in the result. initView reads
 * the PickConfig and builds the grid and the camera launcher; initData loads every path once.
 * onPhotoClick either starts cropping or toggles the path in picked, then refreshes the grid and
 * the done button. Every exit goes through returnPaths, which sets RESULT_OK and finishes: the
 * done button with picked, a successful camera shot, or a saved crop. cameraFile is kept across
 * recreation so the camera result can still find its file.
 */
package com.evmera.base.view.album.photo;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmera.base.R;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.ui.activity.CropImageActivity;
import com.evmera.base.view.album.photo.widget.PickConfig;
import com.evmera.util.GlideHelper;
import com.welbetia.library.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker that PickConfig opens: the device's photos, newest first, behind an optional
 * camera cell. Up to maxPickSize photos are ticked and the toolbar's button hands their paths
 * back; with cropping, the one photo tapped goes through CropImageActivity and the saved crop
 * is handed back. A camera shot is handed back at once.
 */
public class PhotoPickActivity extends BaseActivity {

    public static final String TAG = "PhotoPickActivity";
    /**
     * Matched in onActivityResult to recognise the crop result.
     */
    public static final int CROP_REQUEST_CODE = 10608;

    public PickConfig config;
    /**
     * Every image path from the query. A photo's index is its adapter position minus
     * cameraCells().
     */
    public final List<String> photos = new ArrayList<>();
    /**
     * Paths the user has ticked, in tap order; onPhotoClick never lets it grow past
     * config.maxPickSize.
     */
    public final ArrayList<String> picked = new ArrayList<>();
    public RecyclerView recyclerView;
    public File cameraFile;
    public ActivityResultLauncher<Uri> takePictureLauncher;

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_chose;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
    }

    @Override
    public void initView() {
        config = (PickConfig) getIntent().getSerializableExtra(PickConfig.EXTRA_PICK_CONFIG);
        // Without the extra a default PickConfig is used, so config is never null after this
        // point.
        if (config == null) {
            config = new PickConfig();
        }
        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, config.spanCount));
        recyclerView.setAdapter(new PhotoAdapter());
        if (config.actionBarColor != 0) {
            mToolbar.setBackgroundColor(config.actionBarColor);
        }
        if (config.statusBarColor != 0) {
            getWindow().setStatusBarColor(config.statusBarColor);
        }
        mToolbar.setTitleText(R.string.photo_pick_title);
        // The camera result arrives at onPictureTaken as true when the camera app saved a picture
        // to the given Uri.
        takePictureLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), this::onPictureTaken);
    }

    @Override
    public void initListener() {
        // Returns the current picked list. updateDoneButton shows this button only while picked is
        // not empty.
        mToolbar.setOnRightMenuClickListener(() -> returnPaths(picked));
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads only the DATA column (the file path) of every image, ordered by DATE_ADDED
        // descending, so the newest image is the first photo cell. The query runs on the calling
        // thread.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves photos empty, and the grid then holds at most the camera cell.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }
        // The adapter was set in initView before the photos were loaded, so the grid needs this
        // refresh.
        recyclerView.getAdapter().notifyDataSetChanged();
        updateDoneButton();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    public final void updateDoneButton() {
        // Example: with 2 picked and a maximum of 9, photo_pick_done is formatted with 2 and 9.
        // The text is updated even while the button is hidden.
        mToolbar.setRightButtonText(getString(R.string.photo_pick_done, picked.size(), config.maxPickSize));
        mToolbar.setShowRightButton(!picked.isEmpty());
    }

    public final void onPhotoClick(String path) {
        // In crop mode a tap does not tick the photo. It opens CropImageActivity with the file Uri
        // as a string under "from", and picked stays unchanged.
        if (config.isNeedCrop) {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("from", Uri.fromFile(new File(path)).toString());
            startActivityForResult(intent, CROP_REQUEST_CODE);
        } else if (picked.contains(path)) {
            picked.remove(path);
        } else if (picked.size() < config.maxPickSize) {
            picked.add(path);
        } else {
            showToast(getString(R.string.photo_pick_max, config.maxPickSize));
        }
        // Redraws every cell so the dim overlay and check marks match picked.
        recyclerView.getAdapter().notifyDataSetChanged();
        updateDoneButton();
    }

    public final void openCamera() {
        // The app-specific external pictures folder; it is null when external storage is not
        // available, and then the camera is not opened.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            showToast(R.string.account_toast_not_open_camera);
            return;
        }
        // The timestamp in the name gives each shot its own file.
        cameraFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider that the app declares under its package name
        // plus ".fileProvider"; otherwise getUriForFile throws.
        takePictureLauncher.launch(FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", cameraFile));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can run while this activity is destroyed; saving the path lets
        // onPictureTaken find the file after recreation.
        if (cameraFile != null) {
            outState.putString("camera_file_path", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("camera_file_path");
        if (path != null) {
            cameraFile = new File(path);
        }
    }

    public final void onPictureTaken(boolean success) {
        // A cancelled or failed shot returns nothing and leaves the picker open.
        if (success) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(cameraFile.getAbsolutePath());
            returnPaths(paths);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips other requests, a cancelled crop and a result with no intent.
        if (requestCode != CROP_REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The crop comes back as encoded image bytes under "data". They are decoded, then
        // compressed again into a new file in the cache directory with the format and quality from
        // config.cropOptions.
        byte[] bytes = data.getByteArrayExtra("data");
        Bitmap cropped = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(config.cropOptions.compressionFormat, config.cropOptions.compressionQuality, out);
        } catch (IOException e) {
            // On a write failure the error is logged, and the picker stays open with no result
            // set.
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        returnPaths(paths);
    }

    public final void returnPaths(ArrayList<String> paths) {
        Intent result = new Intent();
        // Callers read the paths from "data" in the result intent; a single path is still sent as
        // a list.
        result.putStringArrayListExtra("data", paths);
        setResult(RESULT_OK, result);
        finish();
    }

    public final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * 1 when the camera cell is shown, else 0; this shifts every photo by one position.
         */
        public int cameraCells() {
            return config.isNeedCamera ? 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 is the camera cell and 0 is a photo; only position 0 can be type 1.
            return position < cameraCells() ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == 1 ? R.layout.list_photo_camera_item : R.layout.list_photo_image_item;
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                holder.itemView.setOnClickListener(v -> openCamera());
                return;
            }
            // Example: with the camera cell shown, position 3 binds photos.get(2).
            String path = photos.get(position - cameraCells());
            boolean selected = picked.contains(path);
            // A ticked photo shows the dim overlay, and its check mark is in the selected state.
            GlideHelper.display(path, holder.itemView.findViewById(R.id.iv_image));
            holder.itemView.findViewById(R.id.alpha_view).setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.itemView.findViewById(R.id.checkimages).setSelected(selected);
            holder.itemView.setOnClickListener(v -> onPhotoClick(path));
        }

        @Override
        public int getItemCount() {
            return photos.size() + cameraCells();
        }
    }
}
