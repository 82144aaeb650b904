/*
 * Binds the activity_my_wallet_balance layout. It exposes the RelativeLayout root and eleven views
 * found by id: two buttons, an arrow image, two rows and a toolbar. The remaining five are text
 * views for balances, a status and a rule. inflate builds the tree and calls bind; bind also
 * accepts a tree that was already inflated from this layout. Lookups follow a fixed order, and the
 * first missing id stops the process with an exception naming it. A binding is therefore only
 * built when every view was found.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityMyWalletBalanceBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button btnCharge;

    @NonNull
    public final Button btnWithdraw;

    @NonNull
    public final ImageView ivRightArrow;

    @NonNull
    public final LinearLayout llAvoidPasswordManage;

    @NonNull
    public final LinearLayout llWalletInfo;

    /**
     * Not found by id: bind sets it to the root cast to RelativeLayout, so after bind it is the
     * same object as rootView.
     */
    @NonNull
    public final RelativeLayout rootViewBaseActivity;

    @NonNull
    public final DesignToolbar toolbar;

    @NonNull
    public final TextView tvAvoidPasswordStatus;

    @NonNull
    public final TextView tvBalanceUseRule;

    @NonNull
    public final TextView tvGifBlance;

    @NonNull
    public final TextView tvMyBalance;

    @NonNull
    public final TextView tvRechargeBalance;

    /**
     * Assigns each reference as given without checks. A direct caller must supply non-null views
     * from one tree, which bind guarantees by calling it only after every lookup has passed.
     */
    public ActivityMyWalletBalanceBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnCharge, @NonNull Button btnWithdraw, @NonNull ImageView ivRightArrow,
            @NonNull LinearLayout llAvoidPasswordManage, @NonNull LinearLayout llWalletInfo,
            @NonNull RelativeLayout rootViewBaseActivity, @NonNull DesignToolbar toolbar,
            @NonNull TextView tvAvoidPasswordStatus, @NonNull TextView tvBalanceUseRule,
            @NonNull TextView tvGifBlance, @NonNull TextView tvMyBalance,
            @NonNull TextView tvRechargeBalance) {
        this.rootView = rootView;
        this.btnCharge = btnCharge;
        this.btnWithdraw = btnWithdraw;
        this.ivRightArrow = ivRightArrow;
        this.llAvoidPasswordManage = llAvoidPasswordManage;
        this.llWalletInfo = llWalletInfo;
        this.rootViewBaseActivity = rootViewBaseActivity;
        this.toolbar = toolbar;
        this.tvAvoidPasswordStatus = tvAvoidPasswordStatus;
        this.tvBalanceUseRule = tvBalanceUseRule;
        this.tvGifBlance = tvGifBlance;
        this.tvMyBalance = tvMyBalance;
        this.tvRechargeBalance = tvRechargeBalance;
    }

    /**
     * Returns the layout root, the view a caller displays or adds to a parent.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so no parent-built LayoutParams are set on the root.
     */
    @NonNull
    public static ActivityMyWalletBalanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed so LayoutInflater can create LayoutParams from the layout root's
     * attributes, while attachToRoot false makes it return that root instead of the parent.
     * Attaching then happens through addView, which requires a non-null parent when attachToParent
     * is true.
     */
    @NonNull
    public static ActivityMyWalletBalanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_wallet_balance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findChildViewById searches the views below rootView, and each result is cast to its local's
     * type. A view found under a matching id but of another class therefore raises
     * ClassCastException at that line, not the missing-view exception below.
     */
    @NonNull
    public static ActivityMyWalletBalanceBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btn_charge;
            Button btnCharge = ViewBindings.findChildViewById(rootView, id);
            if (btnCharge == null) {
                break missingId;
            }

            id = R.id.btn_withdraw;
            Button btnWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (btnWithdraw == null) {
                break missingId;
            }

            id = R.id.iv_right_arrow;
            ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivRightArrow == null) {
                break missingId;
            }

            id = R.id.ll_avoid_password_manage;
            LinearLayout llAvoidPasswordManage = ViewBindings.findChildViewById(rootView, id);
            if (llAvoidPasswordManage == null) {
                break missingId;
            }

            id = R.id.ll_wallet_info;
            LinearLayout llWalletInfo = ViewBindings.findChildViewById(rootView, id);
            if (llWalletInfo == null) {
                break missingId;
            }

            // Requires a RelativeLayout root and throws ClassCastException otherwise; it runs only
            // after the first five lookups have succeeded.
            RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

            id = R.id.toolbar;
            DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_avoid_password_status;
            TextView tvAvoidPasswordStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvAvoidPasswordStatus == null) {
                break missingId;
            }

            id = R.id.tv_balance_use_rule;
            TextView tvBalanceUseRule = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanceUseRule == null) {
                break missingId;
            }

            id = R.id.tv_gif_blance;
            TextView tvGifBlance = ViewBindings.findChildViewById(rootView, id);
            if (tvGifBlance == null) {
                break missingId;
            }

            id = R.id.tv_my_balance;
            TextView tvMyBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvMyBalance == null) {
                break missingId;
            }

            id = R.id.tv_recharge_balance;
            TextView tvRechargeBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvRechargeBalance == null) {
                break missingId;
            }

            // Reached only if all eleven lookups found their views, so each field of the binding
            // is non-null.
            return new ActivityMyWalletBalanceBinding((RelativeLayout) rootView, btnCharge,
                    btnWithdraw, ivRightArrow, llAvoidPasswordManage, llWalletInfo,
                    rootViewBaseActivity, toolbar, tvAvoidPasswordStatus, tvBalanceUseRule,
                    tvGifBlance, tvMyBalance, tvRechargeBalance);
        }
        // Trace: if tv_gif_blance is missing, the eight lookups before it pass, id keeps
        // R.id.tv_gif_blance when the break exits, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException keeps the non-null contract of every field: rather than build a
        // binding with a gap, bind fails here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
