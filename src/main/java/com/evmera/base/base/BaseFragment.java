/*
 * Gives fragments the lifecycle of BaseActivity. onCreate registers with EventBus when
 * isBindEventBus says so, and onCreateView builds presenters, reads arguments and inflates the
 * layout. onViewCreated then runs initView, initListener and initData in that order. A layout
 * toolbar of type DesignToolbar is wired for its title and right button. Loading and context calls
 * go to the host BaseActivity, held from onAttach to onDetach; onDestroy unregisters, destroys
 * each presenter and disposes all subscriptions.
 */
package com.evmera.base.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evmera.base.R;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.constant.EventConst;
import com.evmera.base.util.ToastHelper;
import com.evmera.base.view.DesignToolbar;
import com.evmera.util.StringHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment, with the hooks of BaseActivity: presenters and extras come before the layout is
 * inflated, views, listeners and data after it.
 */
public abstract class BaseFragment extends Fragment implements EventConst, IBaseView {

    /**
     * Simple name of the runtime subclass, not of BaseFragment.
     */
    protected final String TAG = getClass().getSimpleName();
    protected BaseActivity mActivity;
    protected View rootView;
    protected DesignToolbar mToolbar;
    /**
     * Filled by initPresenter in onCreateView and null after onDestroy.
     */
    public List<BasePresenter<? extends IBaseView>> presenters = new ArrayList<>();
    public CompositeDisposable disposables;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mActivity stays null for any other host.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checking first avoids EventBus's error on registering the same subscriber twice.
        if (isBindEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Presenters exist before initBundleExtras, so argument handling may already use them.
        initPresenter(presenters);
        if (getArguments() != null) {
            initBundleExtras(getArguments());
        }
        // With BINDING_LAYOUT_ID the subclass inflates its binding and returns its root.
        if (getLayoutID() == BaseActivity.BINDING_LAYOUT_ID) {
            // rootView and mToolbar stay unset on this path, so setNavigationText does nothing.
            return null;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutID(), container, false);
        View toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar instanceof DesignToolbar) {
            mToolbar = (DesignToolbar) toolbar;
            // Without a DesignToolbar under that id, mToolbar stays null and title changes are
            // ignored.
            mToolbar.setOnRightMenuClickListener(this::onRightMenuClick);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views first, then the listeners that use them, then the data that may fill them.
        initView(view);
        initListener();
        initData(savedInstanceState);
    }

    public abstract @LayoutRes
    int getLayoutID();

    public abstract void initView(View view);

    public abstract void initListener();

    public abstract void initBundleExtras(Bundle bundle);

    /**
     * Runs the no-argument initData unless a subclass takes the saved state here.
     */
    public void initData(Bundle savedInstanceState) {
        initData();
    }

    public void initData() {
    }

    public abstract void initPresenter(List<BasePresenter<? extends IBaseView>> presenters);

    public abstract boolean isBindEventBus();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(EventMessage<Object> event) {
    }

    /**
     * The right button of the layout's DesignToolbar.
     */
    public void onRightMenuClick() {
    }

    public void setNavigationText(String title) {
        if (mToolbar != null) {
            mToolbar.setTitleText(title);
        }
    }

    public void addSubscribe(Disposable disposable) {
        if (disposables == null) {
            // Created on first use, so a fragment that never subscribes has nothing to dispose.
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public <T extends View> T fvById(View view, @IdRes int id) {
        return view.findViewById(id);
    }

    public void visible(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public void gone(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void invisible(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public boolean isVisible(View view) {
        // Checks the view's own flag only; a visible view inside a gone parent still counts as
        // visible.
        return view.getVisibility() == View.VISIBLE;
    }

    public boolean isEmpty(EditText view) {
        return StringHelper.isEmpty(view);
    }

    public boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public void hideInputSoftware() {
        // Only a focused view in a BaseActivity host has a window token to hide the keyboard from.
        if (mActivity != null && mActivity.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void showLoading(String message) {
        // Without a BaseActivity host (another host, or after detach) loading calls do nothing.
        if (mActivity != null) {
            mActivity.showLoading(message);
        }
    }

    @Override
    public void showLoading(int resId) {
        showLoading(getString(resId));
    }

    @Override
    public void hideLoading() {
        if (mActivity != null) {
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
        // Null before onAttach, after onDetach, or for a host that is not a BaseActivity.
        return mActivity;
    }

    @Override
    public void onDestroy() {
        // Unregisters whatever isBindEventBus says, covering any manual registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenters != null) {
            for (BasePresenter presenter : presenters) {
                presenter.onDestroy();
            }
            presenters = null;
        }
        if (disposables != null) {
            // Disposing ends every subscription added through addSubscribe.
            disposables.dispose();
            disposables = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host here lets the activity be collected even if the fragment object lives
        // on.
        mActivity = null;
    }
}
