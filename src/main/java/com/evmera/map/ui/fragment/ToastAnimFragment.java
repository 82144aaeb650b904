/*
 * Shows a dialog that plays a focus animation while an outcome is pending, then switches it to a
 * success or failure display. initViews binds the views and starts a repeating timer task on this
 * fragment, and initData resets the FocusView and starts focusing. A caller then passes the
 * outcome to showResult, which sets the text, icon and background, stops the timer and, on success
 * with an order, posts a delayed task three seconds later. onDismiss stops the timer again and
 * hands control back to a BaseScanActivity host unless the last outcome was success.
 */
package com.evmera.map.ui.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmera.account.ui.activity.BaseScanActivity;
import com.evmera.base.base.BaseDialogFragment;
import com.evmera.map.bean.OrderGoing;
import com.evmera.map.ui.widget.FocusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import com.evmera.base.base.mvp.BasePresenter;
import unnamed.ResourceIds;
import unnamed.FocusAdapter;
import unnamed.CloseClickListener;
import unnamed.FocusListener;
import unnamed.ResultDelayTask;
import unnamed.ToastHandler;
import unnamed.ToastTimerTask;

public class ToastAnimFragment extends BaseDialogFragment {

    protected ImageView closeButton;

    protected FocusView focusView;

    private List<Integer> selectedItems;

    public TextView subText;

    public TextView statusText;

    private FocusAdapter adapter;

    private boolean resultFlag = false;

    private boolean resultShown = false;

    private int count = 0;

    Timer timer = new Timer();

    private FragmentManager fragmentManager;

    /**
     * Built with a reference to this fragment, so messages sent to it can reach the fragment's
     * views.
     */
    public Handler handler = new ToastHandler(this);
    private int index;
    /**
     * Starts false, so dismissing before showResult is ever called counts as not successful and
     * resumes scanning.
     */
    private boolean success;

    public ToastAnimFragment() {

    }

    public static ToastAnimFragment newInstance() {
        ToastAnimFragment fragment = new ToastAnimFragment();
        return fragment;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.fragmentToastAnim;
    }

    @Override
    public void initViews(View root) {
        statusText = (TextView) root.findViewById(ResourceIds.id.statusText);
        focusView = (FocusView) root.findViewById(ResourceIds.id.focusView);
        subText = (TextView) root.findViewById(ResourceIds.id.subText);
        closeButton = (ImageView) root.findViewById(ResourceIds.id.closeButton);
        // The first run is immediate, then every 500 ms. showResult and onDismiss cancel this Timer, and a
        // cancelled java.util.Timer throws IllegalStateException if scheduled again.
        timer.scheduleAtFixedRate(new ToastTimerTask(this), 0, 500);
    }

    @Override
    public void initData() {
        resetFocusView();
        focusView.setmListener(new FocusListener(this));
        closeButton.setVisibility(View.GONE);
        focusView.startFocus();
    }

    /**
     * The adapter is created once and kept in the field, so later calls reuse it. Each call swaps
     * in an empty selection list, clears the adapter data with null and jumps to item 0 without
     * animation.
     */
    private void resetFocusView() {
        if (adapter == null) {
            adapter = new FocusAdapter(getActivity(), true);
            focusView.setAdapter(adapter);
        }
        focusView.setVisibility(View.VISIBLE);
        selectedItems = new ArrayList<>();
        adapter.setData(null);
        focusView.setCurrentItem(0, false);
        focusView.setBackgroundResource(ResourceIds.drawable.focusBackground);
        focusView.refresh();

    }

    public void showResult(boolean isSuccess, OrderGoing order) {

        success = isSuccess;
        subText.setVisibility(View.GONE);
        statusText.setText(success ? ResourceIds.string.resultSuccess : ResourceIds.string.resultFail);
        // 1: success, 2: failure
        focusView.setStatus(success ? 1 : 2);
        // Fits the outcome icon to the right of the status text.
        setEndDrawable(statusText, success ? ResourceIds.drawable.iconSuccess : ResourceIds.drawable.iconFail);
        resultFlag = isSuccess;
        resultShown = true;
        closeButton.setVisibility(success ? View.GONE : View.VISIBLE);

        // Both branches stop the timer and detach the adapter; only the background drawable
        // differs.
        if (success) {
            timer.cancel();
            focusView.setCurrentItem(0, false);
            focusView.setAdapter(null);
            focusView.setBackgroundResource(ResourceIds.drawable.focusBackground);
        } else {
            timer.cancel();
            focusView.setCurrentItem(0, false);
            focusView.setAdapter(null);
            focusView.setBackgroundResource(ResourceIds.drawable.focusBackgroundFail);
        }

        // The listener receives the outcome even though the close button is hidden on success.
        closeButton.setOnClickListener(new CloseClickListener(this, isSuccess));

        if (isSuccess && order != null) {

            // The no-argument Handler binds to the calling thread's Looper, so showResult must run
            // on a thread that has one, such as the main thread.
            new Handler().postDelayed(new ResultDelayTask(this, order), 3000);

        }
    }

    @Override
    public void onInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onDataLoaded(List<BasePresenter> data) {
    }

    @Override
    public void onReload() {
    }

    @Override
    public boolean shouldCloseOnBack() {
        return false;
    }


    @Override
    public boolean isOutsideCancelable() {
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancelling a Timer that showResult already cancelled has no further effect.
        timer.cancel();
        // Scanning resumes after a failure or a dismissal with no result, but never after success.
        if (getActivity() instanceof BaseScanActivity && !success) {
            ((BaseScanActivity) getActivity()).resumeScan();
        }
        super.onDismiss(dialog);
    }

    /**
     * setCompoundDrawables draws nothing unless bounds are set. An icon with a 48 by 48 minimum
     * size gets bounds (0, 0, 48, 48) and sits at the end of the text.
     */
    private void setEndDrawable(TextView tv, int resID) {
        Drawable drawable = getResources().getDrawable(resID);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }
}
