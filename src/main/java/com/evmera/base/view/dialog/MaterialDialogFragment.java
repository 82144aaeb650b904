/*
 * Builds one configurable dialog fragment that shows one of four layouts, chosen by an integer
 * type: a single-button message, a double-button message, a Bluetooth unlock result, or a paged
 * image guide. The static newInstance overloads pack the type and texts into arguments, and
 * initBundleExtras unpacks them into fields. initView then inflates the matching layout into the
 * parent RelativeLayout and stores the button references, and initListener wires clicks on those
 * references. setCallCustomer, setExchangeButtonStyle and showBluetoothResult only assign fields
 * that initView reads while building, so they take effect only if called before it. Each click
 * that reaches a handler dismisses the dialog first, then reports OK or cancel through
 * OnMaterialDlgBtnClickListener.
 */
package com.evmera.base.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.evmera.base.R;
import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.ui.adapter.NewGuidanceAdapter;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.ViewUtils;
import com.evmera.base.view.WHProportionRelativeLayout;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import java.util.List;

public class MaterialDialogFragment extends BaseDialogFragment {
    /**
     * Argument keys written by the newInstance overloads and read back in initBundleExtras.
     */
    public static final String KEY_TITLE = "DLG_EXTRA_TITLE";
    public static final String KEY_MESSAGE = "DLG_EXTRA_MESSAGE";
    public static final String KEY_TYPE = "DLG_EXTRA_TYPE";
    public static final String KEY_CANCEL_TEXT = "DLG_EXTRA_CANCEL_TEXT";
    public static final String KEY_CONFIRM_TEXT = "DLG_EXTRA_CONFIRM_TEXT";
    public static final String KEY_CHECKBOX = "DLG_EXTRA_CHECKBOX";
    public static final String KEY_CHECK_NOTICE_TEXT = "DLG_EXTRA_CHECK_NOTICE_TEXT";
    public static final String DLG_COMMON_TAG = "dialog_common_tag";
    public static final String DLG_LONG_CONTENT_TAG = "DLG_LONG_CONTENT_TAG";
    public static final String KEY_IMAGES = "DLG_EXTRA_IMAGES";
    public static final String KEY_INT_IMAGES = "DLG_EXTRA_INT_IMAGES";
    /**
     * Values for KEY_TYPE; any other value, including the 0 read when the key is absent, makes
     * initView and initListener do nothing.
     */
    public static final int TYPE_DIALOG_SINGLE_BUTTON = 1;
    public static final int TYPE_DIALOG_DOUBLE_BUTTON = 2;
    public static final int TYPE_DIALOG_BLUETOOTH = 3;
    public static final int TYPE_DIALOG_GUIDANCE = 4;
    /**
     * View references assigned in initView. Which are non-null depends on type: single and double
     * fill confirm, cancel, ok and the checkbox; Bluetooth fills bluetoothButton and closeImage;
     * guidance fills only okButton.
     */
    public Button confirmButton;
    public Button cancelButton;
    public Button okButton;
    public CheckBox noticeCheckBox;
    public Button bluetoothButton;
    public ImageView closeImage;
    public int type;
    public String title;
    public String message;
    public String cancelText;
    public String confirmText;
    public String checkNoticeText;
    public String[] images;
    public int[] intImages;
    /**
     * These flags and texts are set only through the chainable setters and showBluetoothResult,
     * not carried in the arguments bundle.
     */
    public boolean exchangeButtonStyle;
    public boolean callCustomer;
    public boolean hasCheckBox;
    public boolean bluetoothSuccess;
    public String bluetoothNotice;
    public String unlockResult;
    /**
     * Returned by isForbiddenKeyBackAndOutCancel; defaults to true.
     */
    public boolean canceledOnTouchOutside = true;
    public OnMaterialDlgBtnClickListener clickListener;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_material_dialog;
    }

    @Override
    public void initBundleExtras(Bundle params) {
        // A missing key yields 0, which matches no TYPE_ constant, so no layout is built; a
        // missing checkbox flag likewise reads false.
        type = params.getInt(KEY_TYPE);
        title = params.getString(KEY_TITLE);
        message = params.getString(KEY_MESSAGE);
        confirmText = params.getString(KEY_CONFIRM_TEXT);
        cancelText = params.getString(KEY_CANCEL_TEXT);
        hasCheckBox = params.getBoolean(KEY_CHECKBOX);
        // The notice text is read only when the checkbox flag is set; otherwise checkNoticeText
        // stays null.
        if (hasCheckBox) {
            checkNoticeText = params.getString(KEY_CHECK_NOTICE_TEXT);
        }
        // Image arrays are read only for the guidance type, so images passed with another type are
        // ignored. A non-empty url array wins, and intImages then stays null.
        if (type == TYPE_DIALOG_GUIDANCE) {
            images = params.getStringArray(KEY_IMAGES);
            // fall back to resource images when no image urls were given
            if (images == null || images.length == 0) {
                intImages = params.getIntArray(KEY_INT_IMAGES);
            }
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Shared handler for the message and Bluetooth layouts. It dismisses first, then calls
        // back: the ok, confirm and open-Bluetooth buttons go to onBtnOkClick, and the cancel
        // button and close image go to onBtnCancelClick. dismissAllowingStateLoss lets the
        // dismissal proceed even after the host has saved its state, and the callback is skipped
        // when no listener was set.
        final AbstractNoDoubleClickListener listener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_dlg_ok || id == R.id.btn_dlg_confirm) {
                    MaterialDialogFragment.this.dismissAllowingStateLoss();
                    if (clickListener != null) clickListener.onBtnOkClick();
                } else if (id == R.id.btn_dlg_cancel || id == R.id.iv_dlg_close) {
                    MaterialDialogFragment.this.dismissAllowingStateLoss();
                    if (clickListener != null) clickListener.onBtnCancelClick();
                } else if (id == R.id.btn_open_bluetooth) {
                    MaterialDialogFragment.this.dismissAllowingStateLoss();
                    if (clickListener != null) clickListener.onBtnOkClick();
                }
            }
        };
        // Reads the view fields assigned in initView, so initView must have run first or these
        // calls throw a NullPointerException. Both message types attach to all three buttons, even
        // though either okButton or the button row is hidden.
        switch (type) {
            case TYPE_DIALOG_DOUBLE_BUTTON:
            case TYPE_DIALOG_SINGLE_BUTTON:
                cancelButton.setOnClickListener(listener);
                confirmButton.setOnClickListener(listener);
                okButton.setOnClickListener(listener);
                break;
            case TYPE_DIALOG_BLUETOOTH:
                closeImage.setOnClickListener(listener);
                bluetoothButton.setOnClickListener(listener);
                break;
            // The guidance layout has only okButton and uses a plain method reference, so its
            // clicks do not go through AbstractNoDoubleClickListener.
            case TYPE_DIALOG_GUIDANCE:
                okButton.setOnClickListener(this::onOkClicked);
                break;
        }
    }

    @Override
    public void initView(View view) {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTranslucentNoTitle);
        if (getDialog() != null) {
            Window win = getDialog().getWindow();
            if (win != null) {
                //消除空余白边
                win.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            }
        }
        // Each branch inflates its own layout and adds it to this parent, centered; a type outside
        // the four constants leaves the parent empty.
        final RelativeLayout parentLayout = view.findViewById(R.id.rl_material_parent);
        if (type == TYPE_DIALOG_SINGLE_BUTTON || type == TYPE_DIALOG_DOUBLE_BUTTON) {
            final View dialog = View.inflate(CtxHelper.getApp(), R.layout.view_exclusive_common_dialog, null);
            final LinearLayout buttonLayout = dialog.findViewById(R.id.ll_dlg_button);
            final TextView titleText = dialog.findViewById(R.id.tv_dialog_title);
            final TextView messageText = dialog.findViewById(R.id.tv_dialog_message);
            cancelButton = dialog.findViewById(R.id.btn_dlg_cancel);
            confirmButton = dialog.findViewById(R.id.btn_dlg_confirm);
            okButton = dialog.findViewById(R.id.btn_dlg_ok);
            noticeCheckBox = dialog.findViewById(R.id.cb_notice);
            // -1 is MATCH_PARENT, so the card spans the parent width with a fixed height from
            // common_350dp.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_350dp));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            parentLayout.addView(dialog, params);
            titleText.setText(title);
            // With no message the text view is removed and the title keeps its own padding; with a
            // message, half a margin of padding separates title and message.
            if (StringHelper.isEmpty(this.message)) {
                messageText.setVisibility(View.GONE);
            } else {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(this.message);
                titleText.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.activity_margin_half));
                messageText.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.activity_margin_half), 0, 0);
            }
            if (hasCheckBox) {
                noticeCheckBox.setVisibility(View.VISIBLE);
                if (!StringHelper.isEmpty(checkNoticeText)) {
                    noticeCheckBox.setText(checkNoticeText);
                }
            } else {
                noticeCheckBox.setVisibility(View.GONE);
            }
            // Double: the two-button row shows, the lone okButton is gone, and styleButtons may
            // restyle the row. Single: the row is INVISIBLE rather than GONE, so it keeps its
            // layout space while only okButton shows.
            if (type == TYPE_DIALOG_DOUBLE_BUTTON) {
                buttonLayout.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.GONE);
                if (exchangeButtonStyle) styleButtons();
            } else {
                buttonLayout.setVisibility(View.INVISIBLE);
                okButton.setVisibility(View.VISIBLE);
            }
            // The dial label overrides any custom confirm text on both buttons, and cancelText is
            // not applied in this case either.
            if (callCustomer) {
                confirmButton.setText(R.string.str_material_dlg_button_dial);
                okButton.setText(R.string.str_material_dlg_button_dial);
            } else {
                confirmButton.setText(R.string.str_material_dlg_button_confirm);
                // okButton falls back to the default ok label. confirmButton gets the default
                // confirm label, which confirmText replaces when non-empty; for example,
                // confirmText "Retry" labels both confirmButton and okButton "Retry".
                if (StringHelper.isEmpty(confirmText)) {
                    okButton.setText(R.string.str_material_dlg_button_ok);
                } else {
                    okButton.setText(confirmText);
                }
                setButtonText(confirmButton, confirmText);
                setButtonText(cancelButton, cancelText);
            }
        } else if (type == TYPE_DIALOG_BLUETOOTH) {
            final View dialog = View.inflate(CtxHelper.getApp(), R.layout.view_exclusive_bluetooth_dialog, null);
            closeImage = dialog.findViewById(R.id.iv_dlg_close);
            TextView unlockResultText = dialog.findViewById(R.id.tv_unlock_result);
            TextView unlockText = dialog.findViewById(R.id.tv_bluetooth_notice);
            bluetoothButton = dialog.findViewById(R.id.btn_open_bluetooth);
            // Fixed common_320dp height with common_35dp side margins, centered in the parent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_320dp));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.leftMargin = CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_35dp);
            params.rightMargin = CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_35dp);
            parentLayout.addView(dialog, params);
            // On success the open-Bluetooth button is INVISIBLE, keeping its space, and the notice
            // text shows; on failure the button shows and the notice is gone. These fields come
            // from showBluetoothResult, so it must be called before this runs.
            if (bluetoothSuccess) {
                bluetoothButton.setVisibility(View.INVISIBLE);
                unlockText.setVisibility(View.VISIBLE);
                unlockText.setText(bluetoothNotice);
            } else {
                bluetoothButton.setVisibility(View.VISIBLE);
                unlockText.setVisibility(View.GONE);
            }
            unlockResultText.setText(unlockResult);
        } else if (type == TYPE_DIALOG_GUIDANCE) {
            final View dialog = View.inflate(CtxHelper.getApp(), R.layout.view_exclusive_guidance_dialog, null);
            WHProportionRelativeLayout guidanceLayout = dialog.findViewById(R.id.rl_dlg_guidance);
            ViewPager guidanceViewPager = dialog.findViewById(R.id.vp_dlg_guidance);
            TextView guidanceTitle = dialog.findViewById(R.id.tv_guidance_title);
            TextView guidanceMessage = dialog.findViewById(R.id.tv_guidance_message);
            okButton = dialog.findViewById(R.id.btn_dlg_ok);
            // An empty confirmText gives the default next label.
            if (StringHelper.isEmpty(confirmText)) {
                okButton.setText(R.string.str_material_dlg_button_next);
            } else {
                okButton.setText(confirmText);
            }
            // Unlike the message layout, an empty title or message here is made INVISIBLE and
            // keeps its space.
            if (StringHelper.isEmpty(title)) {
                guidanceTitle.setVisibility(View.INVISIBLE);
            } else {
                guidanceTitle.setVisibility(View.VISIBLE);
                guidanceTitle.setText(title);
            }
            if (StringHelper.isEmpty(this.message)) {
                guidanceMessage.setVisibility(View.INVISIBLE);
            } else {
                guidanceMessage.setVisibility(View.VISIBLE);
                guidanceMessage.setText(this.message);
            }
            // The width is the screen width less two common_35dp margins, and the card height is
            // that width times 4/3 plus common_30dp, using integer division. For example, with a
            // 1080 px screen and common_35dp at 105 px, the width is 870, and 870 * 4 / 3 gives
            // 1160 plus common_30dp.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guidanceLayout.getLayoutParams();
            layoutParams.width = DisplayUtil.getScreenWidth() - CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_35dp) * 2;
            guidanceLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, layoutParams.width * 4 / 3 + CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_30dp));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            parentLayout.addView(dialog, params);
            NewGuidanceAdapter adapter;
            // Url strings take priority; intImages is used only when the urls are null or empty,
            // and it may itself be null if neither array was supplied.
            if (images != null && images.length > 0) {
                adapter = new NewGuidanceAdapter(getContext(), images);
            } else {
                adapter = new NewGuidanceAdapter(getContext(), intImages);
            }
            // Passes the activity_margin size to ViewUtils.setViewRound, then attaches the adapter
            // and starts on the first page.
            ViewUtils.setViewRound(guidanceViewPager, CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin));
            guidanceViewPager.setAdapter(adapter);
            guidanceViewPager.setCurrentItem(0);

        }
    }

    /**
     * Returns the flag from setCanceledOnTouchOutside, which is true unless set to false.
     */
    @Override
    public boolean isForbiddenKeyBackAndOutCancel() {
        return canceledOnTouchOutside;
    }

    /**
     * Restyles the cancel and confirm buttons. Cancel gets a wrap-content height, bottom padding
     * and a shaded background; confirm gets a hollow grey background, zero padding and a fixed
     * common_38dp height; each also gets margins from dimension resources. The null checks make
     * this do nothing before initView has found the buttons, and it returns this so it can be
     * chained.
     */
    public final MaterialDialogFragment styleButtons() {
        if (cancelButton != null) {
            cancelButton.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.selector_normal_btn_text));
            cancelButton.setBackgroundResource(R.drawable.ic_material_double_button_with_shader);
            cancelButton.setPadding(0, 0, 0, CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_normal));
            ViewUtils.setViewHeight(cancelButton, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewUtils.setViewMargins(cancelButton, CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin)
                    , CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_small)
                    , CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_small)
                    , 0);
        }
        if (confirmButton != null) {
            confirmButton.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_898989));
            confirmButton.setBackgroundResource(R.drawable.selector_material_gry_hollow_btn);
            confirmButton.setPadding(0, 0, 0, 0);
            ViewUtils.setViewHeight(confirmButton, CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_38dp));
            ViewUtils.setViewMargins(confirmButton, CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half)
                    , CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_small)
                    , CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_23dp)
                    , 0);
        }
        return this;
    }

    /**
     * Keeps the label already on the button when text is null or empty.
     */
    public final void setButtonText(Button button, final String text) {
        if (!StringHelper.isEmpty(text)) {
            button.setText(text);
        }
    }

    /**
     * False when the checkbox was never found, as for the Bluetooth and guidance types, or when it
     * is unchecked.
     */
    public boolean isNoticeChecked() {
        return noticeCheckBox != null && noticeCheckBox.isChecked();
    }


    /**
     * Minimal factory: the cancel and confirm texts are left unset, so the buttons keep their
     * default labels, and the checkbox flag reads false.
     */
    public static MaterialDialogFragment newInstance(int type, String title, String message) {
        MaterialDialogFragment dialog = new MaterialDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Adds custom cancel and confirm labels; empty ones fall back to the defaults in initView.
     */
    public static MaterialDialogFragment newInstance(int type, String title, String message, String cancelText, String confirmText) {
        MaterialDialogFragment dialog = new MaterialDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_CANCEL_TEXT, cancelText);
        args.putString(KEY_CONFIRM_TEXT, confirmText);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Confirm text only; it labels okButton and confirmButton, while cancel keeps its default
     * label.
     */
    public static MaterialDialogFragment newInstance(int type, String title, String message, String confirmText) {
        MaterialDialogFragment dialog = new MaterialDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_CONFIRM_TEXT, confirmText);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Like the five-argument form but can show the checkbox, which keeps its layout default text
     * because no notice text is passed.
     */
    public static MaterialDialogFragment newInstance(int type, String title, String message, String cancelText, String confirmText, boolean hasCheckBox) {
        MaterialDialogFragment dialog = new MaterialDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putBoolean(KEY_CHECKBOX, hasCheckBox);
        args.putString(KEY_CANCEL_TEXT, cancelText);
        args.putString(KEY_CONFIRM_TEXT, confirmText);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Full form with a custom checkbox notice, which is read only when hasCheckBox is true.
     */
    public static MaterialDialogFragment newInstance(int type, String title, String message, String cancelText, String confirmText, String checkNotice, boolean hasCheckBox) {
        MaterialDialogFragment dialog = new MaterialDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putBoolean(KEY_CHECKBOX, hasCheckBox);
        args.putString(KEY_CANCEL_TEXT, cancelText);
        args.putString(KEY_CONFIRM_TEXT, confirmText);
        args.putString(KEY_CHECK_NOTICE_TEXT, checkNotice);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Guidance factory with image urls. No message is stored, so the guidance message is
     * INVISIBLE, and the array is read only when type is TYPE_DIALOG_GUIDANCE.
     */
    public static MaterialDialogFragment newInstance(int type, String title, String confirmText, String[] images) {
        MaterialDialogFragment dialog = new MaterialDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONFIRM_TEXT, confirmText);
        args.putStringArray(KEY_IMAGES, images);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Guidance factory with resource ids, used because no url array is stored.
     */
    public static MaterialDialogFragment newInstance(int type, String title, String confirmText, int[] images) {
        MaterialDialogFragment dialog = new MaterialDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONFIRM_TEXT, confirmText);
        args.putIntArray(KEY_INT_IMAGES, images);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Makes both confirm and ok show the dial label; the flag is read only in initView.
     */
    public MaterialDialogFragment setCallCustomer(boolean callCustomer) {
        this.callCustomer = callCustomer;
        return this;
    }

    /**
     * Enables styleButtons for the double-button type; the flag is read only in initView.
     */
    public MaterialDialogFragment setExchangeButtonStyle(boolean exchangeButtonStyle) {
        this.exchangeButtonStyle = exchangeButtonStyle;
        return this;
    }

    public MaterialDialogFragment setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public MaterialDialogFragment setOnMaterialDlgBtnClickListener(OnMaterialDlgBtnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * Begins a transaction on the given manager and hands it to the transaction overload of show,
     * which adds this dialog under the tag and commits it.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        super.show(transaction, tag);
    }

    /**
     * Button callback; each method runs after the dialog has already been dismissed.
     */
    public interface OnMaterialDlgBtnClickListener {
        void onBtnOkClick();

        void onBtnCancelClick();
    }

    /**
     * Only stores the values and updates no view, so it has effect only if called before initView
     * builds the Bluetooth layout.
     */
    public void showBluetoothResult(boolean bluetoothSuccess, String unlockResult, String bluetoothNotice) {
        this.bluetoothSuccess = bluetoothSuccess;
        this.bluetoothNotice = bluetoothNotice;
        this.unlockResult = unlockResult;
    }

    /**
     * Guidance ok handler: dismisses, then reports onBtnOkClick if a listener is set.
     */
    private void onOkClicked(View v) {
        MaterialDialogFragment.this.dismissAllowingStateLoss();
        if (clickListener != null) clickListener.onBtnOkClick();
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
