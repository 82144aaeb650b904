/*
 * Base dialog fragment that mirrors BaseActivity's hook order for dialogs hosted by a
 * BaseActivity. onCreate sets a full-screen no-title style and may register with EventBus;
 * onCreateView collects presenters, reads arguments and inflates the layout; onViewCreated runs
 * the view hooks. initData runs once, from a lifecycle observer on the host activity, after
 * optionally blocking back and outside-touch dismissal. Loading, context and keyboard helpers go
 * through the host activity, and onDestroy drops the host references, unregisters EventBus and
 * destroys presenters.
 */
package com.evmera.base.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.welbetia.library.KLog;
import com.evmera.base.R;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.constant.EventConst;
import com.evmera.base.util.ToastHelper;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public abstract class BaseDialogFragment extends DialogFragment implements EventConst, IBaseView {
    protected final String TAG = getClass().getSimpleName();

    protected Context mContext = null;
    /**
     * Set only when the host context is a BaseActivity; otherwise it stays null, the loading calls
     * do nothing, getCtx returns null and initData never runs.
     */
    protected BaseActivity mActivity;
    public List<BasePresenter<? extends IBaseView>> presenters = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        if (isBindEventBus()) {
            // There is no isRegistered check here, so a subclass's answer from isBindEventBus must
            // stay the same until onDestroy.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) mContext;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        }

        Bundle bundle = getArguments();
        // Presenters and bundle extras are set up before the layout is inflated, so
        // initBundleExtras cannot touch views.
        initPresenter(presenters);
        if (bundle != null) {
            initBundleExtras(bundle);
        }
        // A layout id of 0 or the binding sentinel leaves view creation to the superclass; any
        // other id is inflated without attaching, because the fragment manager attaches the view
        // itself.
        if (getLayoutID() == 0 || getLayoutID() == BaseActivity.BINDING_LAYOUT_ID) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            return inflater.inflate(getLayoutID(), container, false);
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View hooks run in this order: data binding, then views, then listeners.
        initDataBinding();
        initView(view);
        initListener();
        if (mActivity != null) {
            // An observer added to a lifecycle that is already past CREATED gets onCreate at once,
            // so initData usually runs right here.
            mActivity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onCreate(@NonNull @NotNull LifecycleOwner owner) {
                    if (!owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                        return;
                    }
                    if (isForbiddenKeyBackAndOutCancel()) {
                        if (null != getDialog()) {
                            getDialog().setCancelable(false);
                            getDialog().setCanceledOnTouchOutside(false);
                            // Returning true only for the back key consumes it, while other keys
                            // pass through.
                            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
                        }
                    }
                    initData();
                    // Removes itself so initData runs only once per view creation.
                    owner.getLifecycle().removeObserver(this);
                }
            });
        }
        View rootView = view.findViewById(R.id.rl_dialog_root);
        if (rootView != null) {
            // Pads the dialog root by the system bars the same way as the BaseActivity root view.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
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

    public void initDataBinding() {
    }

    public abstract @LayoutRes
    int getLayoutID();

    public abstract void initView(View view);

    public abstract void initListener();

    public abstract void initBundleExtras(Bundle bundle);

    public abstract void initData();

    public abstract boolean isBindEventBus();

    public void sendMessage(EventMessage<Object> eventMsg) {
        EventBus.getDefault().post(eventMsg);
    }

    public abstract void initPresenter(List<BasePresenter<? extends IBaseView>> presenters);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(EventMessage<Object> event) {

    }

    @Override
    public int show(FragmentTransaction transaction, @Nullable String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }

    public <T extends View> T fvById(View view, @IdRes int id) {
        return view.findViewById(id);
    }

    public boolean isEmpty(EditText view) {
        return StringHelper.isEmpty(view);
    }

    public boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public void showInputSoftware(View view) {
        // Uses the application context and forces the keyboard for the given view.
        InputMethodManager manager = (InputMethodManager) CtxHelper.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view,
                InputMethodManager.SHOW_FORCED);
    }

    public void hideInputSoftware() {
        // Must be called while attached to a BaseActivity host, since focus is read from
        // mActivity.
        if (null != this.mActivity.getCurrentFocus()) {
            /*隐藏软键盘*/
            InputMethodManager inputMethodManager = (InputMethodManager) CtxHelper.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.mActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Subclasses return true to make the dialog ignore back presses and outside touches.
     */
    public boolean isForbiddenKeyBackAndOutCancel() {
        return false;
    }

    @Override
    public void showLoading(String message) {
        if (null != this.mActivity) {
            mActivity.showLoading(message);
        }
    }

    @Override
    public void showLoading(int resId) {
        showLoading(getString(resId));
    }

    @Override
    public void hideLoading() {
        if (null != this.mActivity) {
            mActivity.hideLoading();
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
        // Returns the host activity, which is null for non-BaseActivity hosts and after onDestroy.
        return mActivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Host references are dropped here, so loading and context helpers do nothing once the
        // dialog is destroyed.
        this.mActivity = null;
        this.mContext = null;

        if (isBindEventBus())
            EventBus.getDefault().unregister(this);
        if (null != presenters) {
            for (BasePresenter presenter : presenters) {
                presenter.onDestroy();
            }
            // Cleared and nulled after each presenter's onDestroy so none is called again.
            presenters.clear();
            presenters = null;
        }
    }
}
