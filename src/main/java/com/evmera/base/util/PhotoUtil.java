/*
 * Lets a screen ask for the camera permission through PermissionUtils, then shows a bottom sheet
 * from which the user takes a photo or picks one from the gallery. The results reach the
 * activity's onActivityResult under REQUEST_CODE_CAMERA or REQUEST_CODE_PICK, and the chosen tile
 * is also passed to the caller's listener. A shared instance is created on first use by
 * getInstance.
 */
package com.evmera.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.evmera.base.R;
import com.evmera.util.StringHelper;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.ImagePickerSheetView;

import java.io.File;

/**
 * Taking or picking a photo: the camera permission, and the bottom sheet that offers the camera,
 * the gallery and the latest images.
 */
public class PhotoUtil {

    /**
     * The activity's onActivityResult matches these codes, so they must differ from any other
     * request codes that activity uses.
     */
    public static final int REQUEST_CODE_PICK = 2;
    public static final int REQUEST_CODE_CAMERA = 103;

    private static PhotoUtil instance;

    public static PhotoUtil getInstance() {
        if (instance == null) {
            instance = new PhotoUtil();
        }
        return instance;
    }

    /**
     * True while PermissionUtils reports the camera permission as denied, meaning the caller
     * should request it before opening the sheet.
     */
    public boolean checkNeedsCameraPermission(Activity activity) {
        return PermissionUtils.INSTANCE.isDenied(Manifest.permission.CAMERA);
    }

    public void requestCameraPermission(Activity activity, RequestPermissionListener listener) {
        // The cast requires a FragmentActivity. Each callback returns null because the function
        // type that request takes expects a value back.
        PermissionUtils.INSTANCE.request((FragmentActivity) activity, Manifest.permission.CAMERA,
                StringHelper.ls(R.string.app_permission_camera_not_agree),
                () -> {
                    listener.granted();
                    return null;
                },
                () -> {
                    listener.denied();
                    return null;
                });
    }

    /**
     * The camera tile takes a photo into cameraPath (result REQUEST_CODE_CAMERA), the gallery tile
     * opens the gallery (result REQUEST_CODE_PICK); every chosen tile also goes to the listener.
     */
    public void showSheetView(Activity activity, BottomSheetLayout sheetLayout, String cameraPath,
                              boolean showPickerOption, ImagePickerSheetView.OnTileSelectedListener listener) {
        ImagePickerSheetView sheetView = new ImagePickerSheetView.Builder(activity)
                .setShowCameraOption(true)
                .setShowPickerOption(showPickerOption)
                .setOnTileSelectedListener(tile -> {
                    sheetLayout.dismissSheet();
                    if (tile.isCameraTile()) {
                        // The authority has to match the FileProvider declared as the package name
                        // plus ".fileProvider". The content URI lets the camera app write to
                        // cameraPath inside this app's storage.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", new File(cameraPath));
                        // The write grant lets the camera app save the photo through that URI.
                        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CODE_CAMERA);
                    } else if (tile.isPickerTile()) {
                        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_PICK);
                    }
                    // Runs for every tile, after any camera or gallery intent has been started.
                    listener.onTileSelected(tile);
                })
                .create();
        sheetLayout.showWithSheetView(sheetView);
    }

    public interface RequestPermissionListener {
        void granted();

        void denied();
    }
}
