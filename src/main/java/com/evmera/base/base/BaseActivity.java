/*
 * Base class for the app's screens that fixes the order of setup hooks and bundles shared view,
 * dialog and event helpers. onCreate lets subclasses abort through the login and real-name checks.
 * It then registers with EventBus, collects presenters and sets the layout, calling initView and
 * initListener only when a layout id is given, followed by initBundleExtras and initData.
 * onContentChanged wires an optional loading view, toolbar and inset-padded root view found by
 * fixed ids. A static currentActivity is claimed in onCreate and onResume, cleared in onPause and
 * released in onDestroy, which also unregisters EventBus, destroys presenters, dismisses loading
 * and disposes Rx subscriptions.
 */
package com.evmera.base.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.welbetia.library.KLog;
import com.evmera.base.R;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.constant.EventConst;
import com.evmera.base.controller.QeekLogManager;
import com.evmera.base.util.ToastHelper;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.dialog.LoadingDialogFragment;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.base.view.loading.LoadingView;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements EventConst, IBaseView {

    /**
     * Simple name of the runtime subclass, so log tags name the concrete screen rather than this
     * base class.
     */
    protected final String TAG = getClass().getSimpleName();
    protected DesignToolbar mToolbar;
    protected LoadingView mLoadingView;
    public LoadingDialogFragment loadingDialog;
    /**
     * Filled by the subclass in initPresenter; every entry gets onDestroy when the activity is
     * destroyed.
     */
    public List<BasePresenter<? extends IBaseView>> presenters = new ArrayList<>();
    /**
     * Stays null until the first addSubscribe call creates it.
     */
    public CompositeDisposable disposables;

    /**
     * Sentinel for getLayoutId: the base skips setContentView but still runs initDataBinding,
     * initView and initListener.
     */
    public final static int BINDING_LAYOUT_ID = 999999;

    /**
     * Static and shared by every instance, so it points at one activity process-wide and can be
     * null between screens.
     */
    public static BaseActivity currentActivity;

    public static BaseActivity getCurrentAct() {
        return currentActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before any setup; when either hook returns true the activity finishes without
        // EventBus, presenters or content, and onDestroy's guards still cope because nothing was
        // registered and the presenter list is empty.
        if (isNeedLogin()|| isNeedToRealNameAuthentication()){
            finish();
            return;
        }
        currentActivity = this;
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (isBindEventBus() && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initPresenter(presenters);
        // For example, 0 runs only initDataBinding, BINDING_LAYOUT_ID runs all three hooks without
        // setContentView, and any other id sets that layout first.
        if (getLayoutId() != 0) {
            if (getLayoutId() != BINDING_LAYOUT_ID)
                setContentView(getLayoutId());
            initDataBinding();
            initView();
            initListener();
        } else {
            initDataBinding();
        }
        // initBundleExtras is skipped when the intent has no extras, so subclasses must keep their
        // own defaults.
        if (getIntent().getExtras() != null)
            initBundleExtras(getIntent().getExtras());
        // Always last, so views, listeners and extras are ready; savedInstanceState is null on a
        // first launch.
        initData(savedInstanceState);
    }

    public boolean isNeedLogin(){
        return false;
    }


    /**
     * Uses the application context, so it works without an activity; it returns true only if a
     * running process with exactly the package name has foreground importance, and false when the
     * system returns no list.
     */
    public static boolean isAppOnForeground() {
        ActivityManager activityManager =
                (ActivityManager) CtxHelper.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = CtxHelper.getApp().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否需要实名认证
     */
    public boolean isNeedToRealNameAuthentication() {
        return false;
    }

    /**
     * Creates the composite lazily, so subscriptions added after unSubscribe and onDestroy go into
     * a fresh container.
     */
    public void addSubscribe(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }


    /**
     * 返回到home页面
     */
    public void backToHome() {
        // Sends the user to the launcher; this activity is not finished and stays in its task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * 退出程序
     */
    public void exitProgram() {
        // The analytics agent is notified before the process dies; finish runs first and the kill
        // is delayed 50 ms on the calling thread's looper.
        MobclickAgent.onKillProcess(this);
        finish();
        (new Handler()).postDelayed(() -> {
            Process.killProcess(Process.myPid());
        }, 50);
    }

    /**
     * 取消请求
     */
    public void unSubscribe() {
        // A disposed CompositeDisposable also disposes anything added later, which is why
        // onDestroy nulls the field afterwards.
        if (null != disposables) {
            disposables.dispose();
        }
    }

    /**
     * 初始化DataBinding，并绑定view和数据的监听（非必须）
     */
    public void initDataBinding() {
    }

    /**
     * The return type is inferred from the assignment, so a mismatched view type fails with
     * ClassCastException at the caller.
     */
    public <T extends View> T fvById(@IdRes int id) {
        return findViewById(id);
    }


    /**
     * 获取布局文件ID (如果 返回值为{@link com.evmera.base.base.BaseActivity#BINDING_LAYOUT_ID} - 代表启用dataBinding模式)
     */
    protected abstract @LayoutRes
    int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化事件
     */
    protected abstract void initListener();

    /**
     * 接受携带的参数信息
     *
     * @param bundle
     */
    protected abstract void initBundleExtras(Bundle bundle);

    /**
     * 初始化Data
     *
     * @param savedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 是否绑定Presenter
     */
    protected abstract void initPresenter(List<BasePresenter<? extends IBaseView>> presenters);

    protected abstract boolean isBindEventBus();

    /**
     * 统一处理对用户设置的监听
     *
     * @param event EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(EventMessage<Object> event) {

    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs each time content is set; views are kept only when they have the expected type, so
        // layouts without them leave the fields null.
        View loadingView = fvById(R.id.loading_view);
        if (loadingView instanceof LoadingView) {
            mLoadingView = (LoadingView) loadingView;
        }
        View customToolbar = fvById(R.id.toolbar);
        if (customToolbar instanceof DesignToolbar) {
            mToolbar = (DesignToolbar) customToolbar;
            mToolbar.setNavigationOnClickListener(this::onNavigationClick);
            // A return of 0 keeps the toolbar's own navigation icon; any other value is loaded as
            // a drawable resource.
            if (setNavigationIcon() != 0) {
                mToolbar.setNavigationIcon(
                        ResourcesCompat.getDrawable(
                                getResources(), setNavigationIcon(), null));
            }
        }

        View rootView = findViewById(R.id.root_view_base_activity);
        if (rootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                // Reads the root window insets instead of the passed ones and pads the root by the
                // system bars; when they are unavailable, padding is left unchanged.
                WindowInsetsCompat insetsCompat = ViewCompat.getRootWindowInsets(v);
                if (insetsCompat != null) {
                    Insets insets1 = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                    v.setPadding(insets1.left, insets1.top, insets1.right, insets1.bottom);
                } else {
                    KLog.a("insetsCompat is null");
                }
                // Return CONSUMED if you don't want want the window insets to keep being
                // passed down to descendant views.
                return WindowInsetsCompat.CONSUMED;
            });
        }
    }

    /**
     * Subclasses return a drawable resource id; 0 means no custom icon.
     */
    public int setNavigationIcon() {
        return 0;
    }

    /**
     * Final so every toolbar tap goes through onBackNavigationClick, which is the method to
     * override.
     */
    public final void onNavigationClick(View view) {
        onBackNavigationClick();
    }

    /**
     * 监听Navigation点击事件
     */
    public void onBackNavigationClick() {
        finish();
    }

    /**
     * 发送EventBus事件
     */
    public <T> void sendEventBus(int code, T object) {
        // Wraps the code and payload in an EventMessage; every registered subscriber of that type
        // receives it, including this activity's onEventBusListener.
        EventBus.getDefault().post(new EventMessage<>(code, object));
    }

    public void sendEventBus(int code) {
        EventBus.getDefault().post(new EventMessage<>(code));
    }

    /**
     * No effect when the layout has no DesignToolbar with the toolbar id.
     */
    public void setNavigationText(String title) {
        if (mToolbar != null) {
            mToolbar.setTitleText(title);
        }
    }

    /**
     * Null arrays and null entries are skipped, as in gone and invisible.
     */
    public void visible(View... views) {
        if (views != null) {
            for (View view : views) {
                if (view != null)
                    view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both give false.
     */
    public boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public void gone(View... views) {
        if (views != null) {
            for (View view : views) {
                if (view != null)
                    view.setVisibility(View.GONE);
            }
        }
    }

    public boolean isEmpty(EditText view) {
        return StringHelper.isEmpty(view);
    }

    public boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Focus is requested first because the input method acts on the focused view.
     */
    public void showInputSoftware(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) {
            view.requestFocus();
            manager.showSoftInput(view, 0);
        }
    }

    public void hideInputSoftware(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void invisible(View... views) {
        if (views != null) {
            for (View view : views) {
                if (view != null)
                    view.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showLoading(String message) {
        // Any dialog already showing is dismissed first, so the field only ever tracks one loading
        // dialog.
        if (null != loadingDialog) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
        // Null or empty text falls back to the default loading message, which also serves as the
        // fragment tag.
        if (message == null || TextUtils.isEmpty(message)) {
            message = "正在加载...";
        }
        loadingDialog = LoadingDialogFragment.Companion.newInstance(message);
        // When finishing, the dialog is created and stored but never added, so hideLoading only
        // clears the field.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .add(loadingDialog, message)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void showLoading(int resId) {
        showLoading(getString(resId));
    }

    /**
     * A loading dialog that back can dismiss only when cancelable.
     */
    public void showLoading(int resId, boolean cancelable) {
        // showLoading always assigns a new dialog, even while finishing, so the cancelable flag
        // applies to that new instance.
        showLoading(resId);
        loadingDialog.setCancelable(cancelable);
    }

    @Override
    public void hideLoading() {
        // Safe to call repeatedly; a null field means nothing is shown.
        if (null != loadingDialog) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showMessage(msg);
    }

    @Override
    public void showToast(int resId) {
        ToastHelper.showMessage(resId);
    }

    @Override
    public Context getCtx() {
        return this;
    }

    public void showMessageDialog(int status, String title, String message, String retryText, String cancelText, MaterialDialogFragment.OnMaterialDlgBtnClickListener listener) {
        // Returns without showing anything once the activity is finishing.
        if (this.isFinishing()) {
            return;
        }

        MaterialDialogFragment fragment = MaterialDialogFragment.newInstance(status, title, message, retryText, cancelText);
        // Both overloads share one fragment tag, and the listener receives the button clicks.
        fragment.setOnMaterialDlgBtnClickListener(listener)
                .show(getSupportFragmentManager(), "dialog_common_tag");
    }

    public void showMessageDialog(int status, String title, String message, String retryText, String cancelText, boolean exchangeButtonStyle, MaterialDialogFragment.OnMaterialDlgBtnClickListener listener) {
        if (this.isFinishing()) {
            return;
        }

        MaterialDialogFragment fragment = MaterialDialogFragment.newInstance(status, title, message, retryText, cancelText);
        // Same as the shorter overload, but first passes the exchangeButtonStyle flag to the
        // dialog.
        fragment.setExchangeButtonStyle(exchangeButtonStyle)
                .setOnMaterialDlgBtnClickListener(listener)
                .show(getSupportFragmentManager(), "dialog_common_tag");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Cleared on pause and reclaimed in onResume, so it is null while no BaseActivity is
        // resumed.
        currentActivity = null;
        // Logs are uploaded on every pause and again in onDestroy.
        QeekLogManager.INSTANCE.uploadLogs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        {
            MobclickAgent.onResume(this);
            // The value is set only when null or held by a finishing activity. The next activity's
            // onCreate has usually already claimed it, so this does not overwrite it.
            if (currentActivity   == null || currentActivity.isFinishing()) {
                currentActivity = this;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Mirrors the guarded registration in onCreate, so activities finished early or not bound
        // skip this.
        if (isBindEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != presenters) {
            for (BasePresenter presenter : presenters) {
                presenter.onDestroy();
            }
            // Nulled after each presenter's onDestroy so the list is not reused.
            presenters = null;
        }
        hideLoading();
        loadingDialog = null;
        // ToastHelper is released on each activity's destruction, not only the last one.
        ToastHelper.release();
        unSubscribe();
        disposables = null;
        QeekLogManager.INSTANCE.uploadLogs();
        // Cleared only when still pointing at this instance, so a newer screen that already
        // claimed it is not dropped.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Returns a color resource id, not a color value.
     */
    public int getStatusBarColor() {
        // 状态栏颜色-默认白色
        return R.color.white;
    }


}
