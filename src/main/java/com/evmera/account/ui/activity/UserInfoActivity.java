/*
 * Shows the signed-in user's profile (avatar, real-name status, phone number, VIP badge) and lets
 * the user replace the avatar. Tapping the head row opens a bottom sheet. Its first item checks
 * the camera permission, creates a target file and starts the system camera through the registered
 * launcher, then hands the saved photo to the presenter's scaleImages. Its other item opens the
 * album picker, whose OK results arrive in onActivityResult and go to the presenter. photoFile
 * links launchCamera to the camera callback, and the view fields set in initView are used by
 * initData, initListener and refreshUserInfo.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.welbetia.library.KLog;
import com.evmera.account.R;
import com.evmera.account.base.BaseAccountActivity;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.UserPresenter;
import com.evmera.account.mvp.view.IUserView;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.PhotoUtil;
import com.evmera.base.view.NormalSheetView;
import com.evmera.base.view.album.photo.widget.PickConfig;
import com.evmera.base.view.album.ucrop.UCrop;
import com.evmera.util.GlideHelper;
import com.evmera.util.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UserInfoActivity extends BaseAccountActivity implements IUserView {

    public RelativeLayout headLayout;
    public ImageView headImage;
    public RelativeLayout authenticationLayout;
    public RelativeLayout phoneNumberLayout;
    public RelativeLayout settingLayout;
    public TextView authenticationText;
    public TextView authenticationArrow;
    public TextView phoneNumberText;
    public BottomSheetLayout bottomSheetLayout;
    /**
     * Order matters: initData compares the tapped label with the first entry ("take photo") to
     * choose the camera, and any other label opens the album.
     */
    public final List<String> sheetItems = Arrays.asList("拍照", "从相册选择");
    public UserPresenter userPresenter;
    public NormalSheetView normalSheetView;
    public ActivityResultLauncher<Uri> takePictureLauncher;
    /**
     * Set by launchCamera before the camera starts and read back in onTakePictureResult. It is
     * saved and restored with the instance state so the path survives if the activity is recreated
     * while the camera is in front.
     */
    public File photoFile;
    public ImageView vipIcon;
    /**
     * 启动界面
     */
    public static void actionStart(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, UserInfoActivity.class));
    }

    /**
     * Builds a path in the app-specific external Pictures directory, creating that directory if
     * needed, and returns null when storage is unavailable or mkdirs fails. Only the path is made
     * here, e.g. avatar_<currentTimeMillis>.jpg; the camera app writes the file itself.
     */
    public final File createImageFile() {
        File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            return null;
        }

        if (storageDir != null && !storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                KLog.e(TAG, "创建目录失败: " + storageDir.getAbsolutePath());
                return null;
            }
        }
        String imageFileName = "avatar_" + System.currentTimeMillis() + ".jpg";
        File file = new File(storageDir, imageFileName);

        return file;
    }

    public final void registerTakePictureLauncher() {
        // The TakePicture contract reports a Boolean telling whether the camera saved an image to
        // the Uri given to launch. The launcher must be registered before launchCamera can use it.
        takePictureLauncher = registerForActivityResult(
                new ActivityResultContracts.TakePicture(),
                success -> onTakePictureResult(success)
        );
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            // This key must match the one read in onRestoreInstanceState.
            outState.putString("photo_file_path", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String photoPath = savedInstanceState.getString("photo_file_path");
        if (photoPath != null) {
            photoFile = new File(photoPath);
        }
    }

    public final void onTakePictureResult(Boolean success) {
        // On success the photo sits at photoFile, which was set just before launching. Otherwise
        // only a "photo cancelled" toast is shown.
        if (success) {
            scaleAvatarImage(photoFile);
        } else {
            showToast("拍照取消");
        }
    }

    public final void launchCamera() {
        photoFile = createImageFile();
        if (photoFile == null) {
            showToast("无法创建图片文件");
            return;
        }
        // FileProvider builds a content Uri under the authority "<package>.fileProvider". It
        // throws IllegalArgumentException if no provider with that authority covers the Pictures
        // directory.
        Uri photoUri = FileProvider.getUriForFile(
                this,
                getPackageName() + ".fileProvider",
                photoFile);
        takePictureLauncher.launch(photoUri);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public boolean isBindEventBus() {
        // True so that onEventBusListener receives profile updates.
        return true;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public boolean isNeedToRealNameAuthentication() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Passing null makes refreshUserInfo fall back to the UserAccount cache.
        refreshUserInfo(null);
        // A new sheet is built on each call, including the call from accountChanged. It depends on
        // bottomSheetLayout having been found in initView.
        normalSheetView = new NormalSheetView(this, bottomSheetLayout, this);
        normalSheetView.setmListener(new NormalSheetView.IOnSheetItemClickListener() {
            @Override
            public void onSheetItemClick(String item, int position) {
                // Matching is by label, not position, and the sheet is dismissed after either
                // choice.
                if (item.equals(sheetItems.get(0))) {
                    checkCameraPermissionAndTakePhoto();
                } else {
                    openAlbumPicker();
                }
                normalSheetView.dismissSheet();
            }

            @Override
            public void onCancelClick() {

            }
        });

        normalSheetView.setData(sheetItems);
    }

    @Override
    public void initListener() {
        AbstractNoDoubleClickListener mClickListener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                int i = view.getId();
                // One listener serves all four rows and tells them apart by view id. Its base
                // class filters out rapid repeat taps.
                if (i == R.id.rl_head) {
                    normalSheetView.showWithSheetView();

                } else if (i == R.id.rl_authentication) {
                    UserInfo userInfo = UserAccount.getInstance().getUserInfo();
                    // The real-name flow opens only when there is no user info or the user is not
                    // yet authenticated; otherwise the tap does nothing, matching the hidden
                    // arrow.
                    if (userInfo == null || !userInfo.isAuthentication()) {
                        StepRealNameAuthenticationActivity.actionStart(UserInfoActivity.this);
                    }
                } else if (i == R.id.rl_phone_nmber) {
                    PhoneNumberActivity.actionStart(UserInfoActivity.this);
                } else if (i == R.id.rl_setting) {
                    SettingActivity.actionStart(UserInfoActivity.this);

                }
            }
        };
        headLayout.setOnClickListener(mClickListener);
        authenticationLayout.setOnClickListener(mClickListener);
        settingLayout.setOnClickListener(mClickListener);
        phoneNumberLayout.setOnClickListener(mClickListener);
        // Registers the camera launcher that launchCamera relies on.
        registerTakePictureLauncher();
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        userPresenter = new UserPresenter(this);
        presenters.add(userPresenter);
    }

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.toolbar);
        headLayout = findViewById(R.id.rl_head);
        headImage = findViewById(R.id.iv_head);
        vipIcon = findViewById(R.id.iv_vip);
        authenticationLayout = findViewById(R.id.rl_authentication);
        phoneNumberLayout = findViewById(R.id.rl_phone_nmber);
        authenticationText = findViewById(R.id.tv_authentication);
        settingLayout = findViewById(R.id.rl_setting);
        authenticationArrow = findViewById(R.id.tv_authentication_arrow);
        phoneNumberText = findViewById(R.id.tv_phone_number);
        // The sheet host is the base activity's root view.
        bottomSheetLayout = findViewById(R.id.root_view_base_activity);
    }

    /**
     * 刷新页面信息
     * 如果userInfo为null，则从本地取
     */
    public final void refreshUserInfo(UserInfo userInfo) {
        // Explicit info, for example from an event, wins over the cached account. If both are
        // null, the views are left unchanged.
        if (userInfo == null) {
            userInfo = UserAccount.getInstance().getUserInfo();
        }
        if (userInfo != null) {
            refreshIconSuccess(userInfo.getPortrait());
            authenticationText.setText(StringHelper.ls(userInfo.isAuthentication() ? R.string.account_already_authentication : R.string.account_not_authentication));
            // INVISIBLE hides the arrow but keeps its space, so the row layout does not shift. The
            // VIP icon below uses GONE and frees its space.
            authenticationArrow.setVisibility(userInfo.isAuthentication() ? View.INVISIBLE : View.VISIBLE);
            phoneNumberText.setText(userInfo.privacyPhoneNumber());
            if (userInfo.isVipUser()) {
                vipIcon.setVisibility(View.VISIBLE);
                GlideHelper.display(R.drawable.mine_head_vip,vipIcon);
            } else {
                vipIcon.setVisibility(View.GONE);
            }

        }
    }


    /**
     * 检查相机权限
     * 如果已授权，则直接拍
     *
     */
    public final void checkCameraPermissionAndTakePhoto() {
        // 检查相机权限
        if (PhotoUtil.getInstance().checkNeedsCameraPermission(this)) {
            // 没有权限，先获取权限
            PhotoUtil.getInstance().requestCameraPermission(this, new PhotoUtil.RequestPermissionListener() {
                @Override
                public void granted() {
                    launchCamera();
                }

                @Override
                public void denied() {
                    showToast(com.evmera.base.R.string.app_permission_camera_not_agree);
                }
            });
        } else {
            // 已授权，直接拍
            launchCamera();
        }
    }

    /**
     * 缩放并上传头像图片
     */
    public final void scaleAvatarImage(File file) {
        KLog.a("AvatarActivity", "图片路径：" + file.getAbsolutePath());
        // The presenter takes a list, so the single path is wrapped in a mutable one-element
        // ArrayList.
        ArrayList<String> imagePaths = new ArrayList<>(Collections.singletonList(file.getPath()));
        userPresenter.scaleImages(imagePaths);
    }

    @Override
    public void accountChanged(boolean isLogin) {
        super.accountChanged(isLogin);
        // Re-reads account info and rebuilds the sheet, and closes the screen once the user has
        // logged out.
        initData(null);
        if (!isLogin) {
            finish();
        }
    }

    @Override
    public void onEventBusListener(EventMessage<Object> message) {
        int tag = message.getTag();
        // Only tag 1002 is handled. Its data is cast to UserInfo, so a null payload makes
        // refreshUserInfo use the cached account instead.
        if (tag == 1002) {
            UserInfo userInfo = (UserInfo) message.getData();
            refreshUserInfo(userInfo);
        }
    }

    @Override
    public void refreshIconSuccess(String url) {
        // An empty URL shows the default portrait directly. Otherwise the same drawable serves as
        // the placeholder while Glide loads the URL.
        if (StringHelper.isEmpty(url)) {
            GlideHelper.display(R.drawable.personalcenter_default_headportrait, headImage);

        } else {
            GlideHelper.display(url, headImage, R.drawable.personalcenter_default_headportrait);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results never reach the presenter. Camera results bypass this method
        // and go through the launcher callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        userPresenter.handlerResult(requestCode, resultCode, data);
    }

    public final void openAlbumPicker() {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // Cropped images are encoded as JPEG at quality 50.
        options.setCompressionQuality(50);

        // maxPickSize(1) limits the selection to one image even in MODE_MULTI_PICK. Cropping is
        // free-aspect, and the picker's own camera tile is turned off.
        new PickConfig.Builder(this)
                .isNeedCrop(true)
                .actionBarColor(Color.parseColor("#FF07A9FA"))
                .statusBarColor(Color.parseColor("#FF07A9FA"))
                .isNeedCamera(false)
                .isSquareCrop(false)
                .setCropOptions(options)
                .maxPickSize(1)
                .spanCount(4)
                .pickMode(PickConfig.MODE_MULTI_PICK)
                .build();
    }
}
