/*
 * Dialog for choosing one of three modes for an order, with a battery checkbox that decides
 * whether the choice is also saved. newInstance packs the battery flag, order id and current mode
 * into arguments. initData reads them, remembers the starting mode, hides or disables modes one
 * and two when there is no battery, and checks the current mode's box. Checkbox changes keep the
 * three mode boxes exclusive and track the selection. Confirm asks RadingModePresenter to save
 * and/or change the mode, and the onModeSaved and onModeChanged callbacks decide when the dialog
 * closes.
 */
package com.evmera.map.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmera.base.base.BaseDialogFragment;

import unnamed.R;
import unnamed.RadingModePresenter;
import unnamed.RadingModeView;
import unnamed.SpUtil;

public class RadingModeSelectFragment extends BaseDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadingModeView {

    protected CheckBox batteryCheck;
    protected CheckBox modeOneCheck;
    protected CheckBox modeTwoCheck;
    protected CheckBox modeThreeCheck;
    protected boolean isHasBattery;
    protected String orderId;
    /**
     * Starts at 1 but is overwritten from the arguments in initData, where a missing "mode" key
     * yields 0.
     */
    protected int mode = 1;
    /**
     * Mode at opening time; confirm compares against it to decide whether a change request is
     * needed.
     */
    protected int originalMode;
    protected Button confirmButton;
    protected RelativeLayout closeLayout;
    protected RelativeLayout modeOneLayout;
    protected RelativeLayout modeTwoLayout;
    protected RelativeLayout modeThreeLayout;
    protected LinearLayout batteryLayout;
    protected TextView batteryHintView;
    protected TextView modeHintView;
    protected ImageView batteryIcon;
    protected ImageView closeIcon;
    protected RadingModePresenter presenter;
    private FragmentManager fragmentManager;

    public static RadingModeSelectFragment newInstance(boolean isHasBattery, String orderId, int mode) {
        Bundle args = new Bundle();
        RadingModeSelectFragment fragment = new RadingModeSelectFragment();
        args.putBoolean("isHasBattery", isHasBattery);
        args.putString("orderId", orderId);
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rading_mode_select;
    }

    @Override
    public void initView(View view) {
        // The confirm button reuses the pause dialog's id, and onClick matches on that same id.
        confirmButton = (Button) view.findViewById(R.id.dialog_pause_confirm_btn);
        modeThreeCheck = (CheckBox) view.findViewById(R.id.dialog_mode_three_check);
        modeTwoCheck = (CheckBox) view.findViewById(R.id.dialog_mode_two_check);
        batteryCheck = (CheckBox) view.findViewById(R.id.dialog_battery_check);
        modeOneCheck = (CheckBox) view.findViewById(R.id.dialog_mode_one_check);
        modeTwoLayout = (RelativeLayout) view.findViewById(R.id.dialog_mode_two_layout);
        modeThreeLayout = (RelativeLayout) view.findViewById(R.id.dialog_mode_three_layout);
        modeOneLayout = (RelativeLayout) view.findViewById(R.id.dialog_mode_one_layout);
        closeLayout = (RelativeLayout) view.findViewById(R.id.dialog_close_layout);
        batteryLayout = (LinearLayout) view.findViewById(R.id.dialog_battery_layout);
        batteryHintView = (TextView) view.findViewById(R.id.dialog_battery_hint_view);
        modeHintView = (TextView) view.findViewById(R.id.dialog_mode_hint_view);
        batteryIcon = (ImageView) view.findViewById(R.id.dialog_battery_icon);
        closeIcon = (ImageView) view.findViewById(R.id.dialog_close_icon);
    }

    @Override
    public void createPresenter() {
        presenter = new RadingModePresenter(this);
    }

    @Override
    public void initData() {
        // Arguments are read here, not in the empty initArguments, so initView must already have
        // run for the view updates below.
        isHasBattery = getArguments().getBoolean("isHasBattery");
        orderId = getArguments().getString("orderId");
        mode = getArguments().getInt("mode");
        originalMode = mode;
        batteryIcon.setVisibility(View.VISIBLE);
        // Without a battery, the mode one and two boxes are hidden and their rows disabled so taps
        // cannot select them, and both hints are shown.
        if (!isHasBattery) {
            modeOneCheck.setVisibility(View.GONE);
            modeTwoCheck.setVisibility(View.GONE);
            modeTwoLayout.setEnabled(false);
            modeOneLayout.setEnabled(false);
            batteryIcon.setVisibility(View.GONE);
            batteryHintView.setVisibility(View.VISIBLE);
            modeHintView.setVisibility(View.VISIBLE);
        } else {
            batteryIcon.setVisibility(View.VISIBLE);
            batteryHintView.setVisibility(View.GONE);
            modeHintView.setVisibility(View.GONE);
        }
        // The current mode overrides the battery restriction. For example, mode 2 without a
        // battery shows and enables mode two while mode one stays hidden, and the battery hint is
        // hidden. Mode 3 needs no override because its box is never hidden. A value outside 1 to 3
        // leaves every box unchecked.
        if (mode == 1) {
            modeOneCheck.setChecked(true);
            modeThreeCheck.setChecked(false);
            modeTwoCheck.setChecked(false);
            modeOneCheck.setVisibility(View.VISIBLE);
            modeHintView.setVisibility(View.GONE);
            modeOneLayout.setEnabled(true);
        } else if (mode == 3) {
            modeThreeCheck.setChecked(true);
            modeOneCheck.setChecked(false);
            modeTwoCheck.setChecked(false);
        } else if (mode == 2) {
            modeTwoCheck.setChecked(true);
            modeThreeCheck.setChecked(false);
            modeOneCheck.setChecked(false);
            modeTwoCheck.setVisibility(View.VISIBLE);
            modeTwoLayout.setEnabled(true);
            batteryHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initArguments(Bundle savedInstanceState) {

    }

    @Override
    public void initListeners() {
        batteryCheck.setOnCheckedChangeListener(this);
        modeOneCheck.setOnCheckedChangeListener(this);
        modeThreeCheck.setOnCheckedChangeListener(this);
        modeTwoCheck.setOnCheckedChangeListener(this);
        modeOneLayout.setOnClickListener(this);
        modeThreeLayout.setOnClickListener(this);
        modeTwoLayout.setOnClickListener(this);
        batteryLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box unchecks the other two. Those unchecks call back here with isChecked
        // false and match no branch, so mode keeps the newly chosen value.
        if (isChecked && buttonView.getId() == R.id.dialog_mode_one_check) {
            mode = 1;
            modeThreeCheck.setChecked(false);
            modeTwoCheck.setChecked(false);
        } else if (isChecked && buttonView.getId() == R.id.dialog_mode_two_check) {
            mode = 2;
            modeThreeCheck.setChecked(false);
            modeOneCheck.setChecked(false);
        } else if (isChecked && buttonView.getId() == R.id.dialog_mode_three_check) {
            mode = 3;
            modeOneCheck.setChecked(false);
            modeTwoCheck.setChecked(false);
        } else if (isChecked && buttonView.getId() == R.id.dialog_battery_check) {
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_mode_two_layout) {
            // Row taps only check the box; mode itself is updated in onCheckedChanged.
            modeTwoCheck.setChecked(true);
        } else if (id == R.id.dialog_mode_three_layout) {
            modeThreeCheck.setChecked(true);
        } else if (id == R.id.dialog_mode_one_layout) {
            modeOneCheck.setChecked(true);
        } else if (id == R.id.dialog_battery_layout) {
            batteryCheck.setChecked(batteryCheck.isChecked() ? false : true);
        } else if (id == R.id.dialog_pause_confirm_btn) {
            // Battery checked with mode unchanged: save only, and onModeSaved closes. Battery
            // checked with mode changed: save and change. Battery unchecked with mode changed:
            // change only, and onModeChanged closes. Neither: close at once.
            if (batteryCheck.isChecked()) {
                presenter.saveMode(mode);
            }
            if (mode != originalMode) {
                presenter.changeMode(orderId, mode);
            } else if (!batteryCheck.isChecked()) {
                dismiss();
            }
        } else if (id == R.id.dialog_close_layout ||
                id == R.id.dialog_close_icon) {
            dismiss();
        }
    }

    @Override
    public void onModeSaved(int mode) {
        // Stores the fragment's current selection, not the callback parameter, under
        // "SP_radingMode".
        SpUtil.putInt("SP_radingMode", this.mode);
        dismiss();
    }

    @Override
    public void onModeChanged(boolean success, int mode) {
        // The parent map fragment is refreshed whether or not the change succeeded.
        if (getParentFragment() instanceof MapFloatFragment) {
            ((MapFloatFragment) getParentFragment()).refreshRadingMode();
        }
        // On success with the battery box checked the dialog stays open, leaving onModeSaved to
        // close it.
        if (!success || !batteryCheck.isChecked()) {
            dismiss();
        }
    }

    /**
     * Callback shape for reporting the selected mode together with the dialog.
     */
    public interface ModeSelectResultListener {
        void onModeSelected(RadingModeSelectFragment radingModeSelectFragment, int result);
    }
}
