/*
 * Asks the server whether a newer app version exists and takes the user through updating.
 * updateVersion sends the request on a new thread and handles the reply on the main thread. There
 * handleUpdateResult either opens a confirm dialog or, only inside SettingActivity, shows a toast
 * that the app is current. Confirming checks the install-unknown-apps permission, then either
 * opens that system setting or hands the download URL to UpdateVersion. Cancelling an update whose
 * status is 1 leaves the screen; the showLoading flag set at construction only decides whether a
 * spinner appears during the request.
 */
package com.evmera.account.unitly;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import com.evmera.account.R;
import com.evmera.account.bean.AppCheckUpdate;
import com.evmera.account.net.APIService;
import com.evmera.account.net.ParamManager;
import com.evmera.account.ui.activity.SettingActivity;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.util.ToastHelper;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

/**
 * desc ：APP升级检测相关
 */
public class AppCheckUpdateUtil {

    /**
     * Request code passed to startActivityForResult when the install-permission settings screen is
     * opened, so the calling activity can recognize the return.
     */
    public static final int REQUEST_UPDATE_CODE = 1001;
    private boolean showLoading = false;

    public AppCheckUpdateUtil() {
    }

    public AppCheckUpdateUtil(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /***
     * 检测应用是否有新版本
     */
    public void updateVersion(BaseActivity activity) {
        if (showLoading && activity != null) {
            activity.showLoading("正在检查,请稍候");
        }
        HttpClient.getAPIService(APIService.class)
                .queryAppUpdateMsg(ParamManager.checkUpdate())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<AppCheckUpdate>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Apart from the base subscriber's own onError, a failed request only
                        // hides the spinner; no dialog or toast is shown from here.
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        // Registering the disposable with the activity ties the request to that
                        // activity; a finishing activity is skipped.
                        if (activity != null && !activity.isFinishing()) {
                            activity.addSubscribe(d);
                        }
                    }

                    @Override
                    public void onNext(@NotNull RespResult<AppCheckUpdate> result) {
                        // The reply is dropped when the activity is null or finishing, so no
                        // dialog opens on a closing screen.
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideLoading();
                            handleUpdateResult(result, activity);
                        }
                    }
                });
    }

    /***
     * 检测是否有"应用安装"的权限
     */
    private boolean lacksInstallPermission(BaseActivity activity) {
        // Before Android O there is no per-app install permission to check, so false is returned
        // and the download starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !activity.getPackageManager().canRequestPackageInstalls();
        }
        return false;
    }

    private void handleUpdateResult(RespResult<AppCheckUpdate> result, BaseActivity activity) {
        // An update is offered only when the response status is 0, data is present and the data's
        // own status is nonzero; every other reply counts as already current.
        if (result.getStatus() == 0 && result.getData() != null && result.getData().getStatus() != 0) {
            showUpdateDialog(result.getData(), activity);
            return;
        }
        if (activity instanceof SettingActivity) {
            ToastHelper.showMessage(R.string.account_is_new_version);
        }
    }

    private void showUpdateDialog(AppCheckUpdate data, BaseActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MaterialDialogFragment.newInstance(2,
                        data.getDescription(),
                        "",
                        StringHelper.ls(R.string.account_cancel),
                        StringHelper.ls(R.string.account_confirm))
                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {

                    @Override
                    public void onBtnOkClick() {
                        // lacksInstallPermission is false below Android O, so openInstallSettings,
                        // which needs O, is reached only on O and later.
                        if (lacksInstallPermission(activity)) {
                            ToastHelper.showMessage(R.string.account_grant_permission_install_app);
                            openInstallSettings(activity);
                            return;
                        }
                        new UpdateVersion(activity).startDownloadFile(data.getUrl());
                    }

                    @Override
                    public void onBtnCancelClick() {
                        // With status 1, cancel exits the screen. Unless the activity's local
                        // class name is the map MainActivity, the home screen is started with the
                        // exit flag both saved and put in the bundle; then the activity finishes.
                        // Any other status just closes the dialog.
                        if (data.getStatus() == 1) {
                            if (!"com.evmera.map.ui.activity.MainActivity".equals(activity.getLocalClassName())) {
                                SPHelper.saveBoolean("EXTRA_KEY_EXIT", true);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("EXTRA_KEY_EXIT", true);
                                IntentUtils.startHome(activity, bundle);
                            }
                            activity.finish();
                        }
                    }
                }).show(activity.getSupportFragmentManager(), "dialog_common_tag");
    }


    /***
     * 打开安装未知应用权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openInstallSettings(BaseActivity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        activity.startActivityForResult(intent, REQUEST_UPDATE_CODE);
    }

}
