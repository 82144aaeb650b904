/*
 * Collects a foreign-passport or exit-permit identity form and submits it through
 * ForeignAuthenticationPresenter. The form has a name, a document number, a photo of the document
 * and a hand-held photo. Tapping either image opens a PhotoUtil bottom sheet, and the chosen or
 * captured image goes to presenter.scanImg tagged with the slot it belongs to. The presenter
 * answers through refreshImgSuccess, which stores the returned URL and shows the local image.
 * updateSubmitEnabled enables submit only when both texts and both URLs are present. showErrorMsg
 * puts the inputs into an error state, which showCorrectStatus clears when a field is tapped or
 * focused, and restView resets everything when the document type changes.
 */
package com.evmera.account.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.ImagePickerSheetView;
import com.welbetia.library.KLog;
import com.evmera.account.R;
import com.evmera.account.mvp.presenter.ForeignAuthenticationPresenter;
import com.evmera.account.mvp.view.IForeignAuthenticationView;
import com.evmera.account.ui.activity.ForeignAuthenticationActivity;
import com.evmera.base.base.BaseFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.bean.PostImage;
import com.evmera.base.util.FileUtil;
import com.evmera.base.util.PhotoUtil;
import com.evmera.base.util.SnackBarUtil;
import com.evmera.base.view.ClearEditText;
import com.evmera.util.GlideHelper;
import com.evmera.util.StringHelper;

import java.io.File;
import java.util.List;

/**
 * submitResult and showErrorMsg cast mActivity to ForeignAuthenticationActivity, so the host
 * activity must be of that type.
 */
public class ForeignAuthenticationFragment extends BaseFragment implements IForeignAuthenticationView, View
        .OnClickListener, View.OnFocusChangeListener {
    public ClearEditText realNameInput;
    public ClearEditText idCardInput;
    public ImageView     baseInfoImageView;
    public TextView      uploadHandHintView;
    public ImageView     handImageView;
    public TextView      uploadImgHintView;
    public Button        submitButton;
    public BottomSheetLayout bottomSheetLayout;
    public TextView uploadTitleView;

    public ForeignAuthenticationPresenter presenter;
    /**
     * These stay null or empty until the presenter reports an upload for that slot, and submit
     * stays disabled while either is empty.
     */
    public String baseInfoImageUrl;
    public String handImageUrl;
    /**
     * Camera captures are written to these files, and the same path is read back when the camera
     * result arrives.
     */
    public String baseInfoImagePath;
    public String headImagePath;
    /**
     * Records which slot the current pick is for, because the picker callback and onActivityResult
     * do not carry it; each openImagePicker call overwrites it.
     */
    public boolean selectingHandImage = false;
    /**
     * Set by showErrorMsg; showCorrectStatus does nothing unless this is true.
     */
    public boolean showingError;
    /**
     * Sent to the presenter as "1" when true and "2" when false.
     */
    public boolean isForeignPassport = true;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_foreign_authentication;
    }

    @Override
    public void initBundleExtras(Bundle extras) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String localProductDownloadPath = FileUtil.getLocalProductDownloadPath();
        // File names are fixed, so each new capture for the same slot replaces the previous file.
        baseInfoImagePath = new File(localProductDownloadPath, "foreignBaseInfoImg.jpg").getAbsolutePath();
        headImagePath = new File(localProductDownloadPath, "headImg.jpg").getAbsolutePath();
    }

    @Override
    public void initListener() {
        baseInfoImageView.setOnClickListener(this);
        handImageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        idCardInput.setOnClickListener(this);
        realNameInput.setOnClickListener(this);
        idCardInput.setOnFocusChangeListener(this);
        realNameInput.setOnFocusChangeListener(this);
        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After each edit the button state is recomputed and the clear icon is shown only
                // on the field being edited, if it has text.
                updateSubmitEnabled();
                realNameInput.setClearIconImage(R.drawable.search_empty, false);
                idCardInput.setClearIconImage(R.drawable.search_empty, !StringHelper.isEmpty(idCardInput));
            }
        });
        realNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitEnabled();
                realNameInput.setClearIconImage(R.drawable.search_empty, !StringHelper.isEmpty(realNameInput));
                idCardInput.setClearIconImage(R.drawable.search_empty, false);
            }
        });
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenterManager) {
        // The presenter field is assigned during registration, so it is usable once initPresenter
        // has run.
        presenterManager.add(presenter = new ForeignAuthenticationPresenter(this));
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initView(View view) {
        realNameInput = (ClearEditText) view.findViewById(R.id.cet_real_name);
        idCardInput = (ClearEditText) view.findViewById(R.id.cet_id_card);
        baseInfoImageView = (ImageView) view.findViewById(R.id.iv_base_info_img);
        uploadHandHintView = (TextView) view.findViewById(R.id.tv_upload_hand_hint);
        handImageView = (ImageView) view.findViewById(R.id.iv_hand_img);
        uploadImgHintView = (TextView) view.findViewById(R.id.tv_upload_img_hint);
        submitButton = (Button) view.findViewById(R.id.btn_authentication);
        uploadTitleView = (TextView) view.findViewById(R.id.tv_upload_title);
        // Both fields start empty, so their clear icons start hidden.
        realNameInput.setClearIconImage(R.drawable.search_empty, false);
        idCardInput.setClearIconImage(R.drawable.search_empty, false);
    }

    /**
     * bottomSheetLayout must already be set through setmBottomSheetView, and the camera target
     * file is picked by slot.
     */
    public final void openImagePicker(boolean isHandImg) {
        selectingHandImage = isHandImg;
        PhotoUtil.getInstance()
                 .showSheetView(mActivity, bottomSheetLayout,
                                selectingHandImage ? headImagePath : baseInfoImagePath, false,
                                this::onImagePicked);
    }

    public final void onImagePicked(ImagePickerSheetView.ImagePickerTile imagePickerTile) {
        // Only image tiles with a URI are scanned; any other tile is ignored by this callback.
        if (imagePickerTile.isImageTile() && null != imagePickerTile.getImageUri()) {
            scanImage(imagePickerTile.getImageUri().toString());
        }
    }

    /**
     * Example: name "A", number "X1", hand URL set but baseInfoImageUrl "" leaves the button
     * disabled; a null Editable also disables it.
     */
    public final void updateSubmitEnabled() {
        Editable name = realNameInput.getText();
        Editable cardId = idCardInput.getText();
        if (name == null || cardId == null) {
            submitButton.setEnabled(false);
            return;
        }
        submitButton.setEnabled(!name.toString().isEmpty()
                                        && !cardId.toString().isEmpty()
                                        && !StringHelper.isEmpty(handImageUrl)
                                        && !StringHelper.isEmpty(baseInfoImageUrl));
    }

    public final void scanImage(String path) {
        // The current slot flag is passed along so the presenter can report which image it
        // uploaded.
        presenter.scanImg(path, selectingHandImage);
    }

    @Override
    public void refreshImgSuccess(final PostImage postImage, final boolean isHandImg) {
        if (isHandImg) {
            handImageUrl = postImage.getUrlPath();
        } else {
            baseInfoImageUrl = postImage.getUrlPath();
        }

        mActivity.runOnUiThread(() -> displayUploadedImage(postImage, isHandImg));
    }

    public final void displayUploadedImage(PostImage postImage, boolean isHandImg) {
        // The local file is drawn with corner radius 4 rather than fetched from the uploaded URL.
        GlideHelper.displayRound(postImage.getLocalPath(), isHandImg ? handImageView : baseInfoImageView, 4);
        updateSubmitEnabled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2: picked from gallery, 103: taken with the camera (no intent data needed)
        if (resultCode != Activity.RESULT_OK || (data == null && requestCode != 103)) {
            return;
        }
        KLog.d("开始上传========================");
        switch (requestCode) {
            case 2:
                Uri uri = data.getData();
                if (null != uri) {
                    scanImage(uri.toString());
                }
                break;
            case 103:
                // The captured file is read from the path that matches the slot chosen when the
                // picker opened.
                scanImage(selectingHandImage ? headImagePath : baseInfoImagePath);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_base_info_img) {
            openImagePicker(false);
            return;
        } else if (id == R.id.iv_hand_img) {
            openImagePicker(true);
            return;
        } else if (id == R.id.btn_authentication) {
            Editable name = realNameInput.getText();
            Editable cardId = idCardInput.getText();
            if (name != null && cardId != null) {
                presenter.submit(isForeignPassport ? "1" : "2", name.toString(), cardId.toString(), baseInfoImageUrl,
                                 handImageUrl);
                return;
            }
        } else if (id == R.id.cet_id_card) {
            realNameInput.setClearIconImage(R.drawable.search_empty, false);
            idCardInput.setClearIconImage(R.drawable.search_empty, !StringHelper.isEmpty(idCardInput));
            showCorrectStatus();
        } else if (id == R.id.cet_real_name) {
            realNameInput.setClearIconImage(R.drawable.search_empty, !StringHelper.isEmpty(realNameInput));
            idCardInput.setClearIconImage(R.drawable.search_empty, false);
            showCorrectStatus();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing; only gaining focus clears errors and moves the clear icon.
        if (!hasFocus) {
            return;
        }
        showCorrectStatus();
        int id = v.getId();
        if (id == R.id.cet_id_card) {
            realNameInput.setClearIconImage(R.drawable.search_empty, false);
            idCardInput.setClearIconImage(R.drawable.search_empty, !StringHelper.isEmpty(idCardInput));
        } else if (id == R.id.cet_real_name) {
            realNameInput.setClearIconImage(R.drawable.search_empty, !StringHelper.isEmpty(realNameInput));
            idCardInput.setClearIconImage(R.drawable.search_empty, false);
        }
    }

    @Override
    public void submitResult(boolean success, String msg) {
        // A failure shows the message in the error state, and success is passed to the host
        // activity only if the fragment is still attached.
        if (!success) {
            this.showErrorMsg(msg);
            return;
        }
        if (mActivity == null) {
            showToast(R.string.app_page_not_exist);
            return;
        }
        ((ForeignAuthenticationActivity) mActivity).submitSuccess();
    }

    public void restView(boolean isForeignPassport) {
        this.isForeignPassport = isForeignPassport;
        // Clearing the texts fires the TextWatchers while the URLs are still set, but the empty
        // texts already keep submit disabled.
        idCardInput.setText("");
        realNameInput.setText("");
        baseInfoImageView.setImageDrawable(null);
        handImageView.setImageDrawable(null);
        idCardInput.setHint(isForeignPassport ? R.string.account_input_foreign_passport_hint : R.string.account_input_exit_permit_hint);
        uploadImgHintView.setText(isForeignPassport ? R.string.account_img_foreign_passport_hint : R.string.account_img_exit_permit_hint);
        uploadTitleView.setText(isForeignPassport ? R.string.account_upload_foreign_passport : R.string.account_upload_exit_permit);
        uploadHandHintView.setText(isForeignPassport ? R.string.account_certificate_hand_foreign_hint : R.string.account_certificate_hand_exit_permit_hint);
        // Empty strings count as missing in updateSubmitEnabled, so images must be uploaded again
        // after switching document type.
        baseInfoImageUrl = "";
        handImageUrl = "";
        showCorrectStatus();
    }

    public void showErrorMsg(String msg) {
        // The flag and error icons are set before the activity checks, so a later tap or focus
        // still clears them even when no snackbar is shown.
        showingError = true;
        realNameInput.setClearIconImage(R.drawable.login_reportanerror_icon, true);
        idCardInput.setClearIconImage(R.drawable.login_reportanerror_icon, true);
        if (mActivity == null) {
            return;
        }
        LinearLayout mLlRootView = ((ForeignAuthenticationActivity) mActivity).mLlRootView;
        if (mLlRootView == null) {
            return;
        }
        // The message is shown on the host activity's root layout.
        SnackBarUtil.showLongSnackBar(mLlRootView, msg, 3).show();
    }

    public void setmBottomSheetView(BottomSheetLayout mBottomSheetView) {
        this.bottomSheetLayout = mBottomSheetView;
    }

    /**
     * Restores the root background and the normal clear icons, showing each field's icon only if
     * that field has text.
     */
    public void showCorrectStatus() {
        if (!showingError) {
            return;
        }
        showingError = false;

        // The background is reset only when the host is a ForeignAuthenticationActivity.
        if (mActivity instanceof ForeignAuthenticationActivity) {
            ForeignAuthenticationActivity activity = (ForeignAuthenticationActivity) mActivity;
            activity.mLlRootView.setBackgroundResource(R.drawable.bg_gradient_blue);
        }
        idCardInput.setClearIconImage(R.drawable.search_empty, !StringHelper.isEmpty(idCardInput));
        realNameInput.setClearIconImage(R.drawable.search_empty, !StringHelper.isEmpty(realNameInput));
    }
}
