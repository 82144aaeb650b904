/*
 * A RespException subtype whose constructor shows a dialog with the server message on the current
 * activity. The dialog is scheduled on the UI thread, so it works even when the exception is built
 * on a background thread.
 */
package com.evmera.base.net.exception;

import com.evmera.base.R;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.util.PhoneUtils;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.util.StringHelper;

public class UserIsStopErrorException extends RespException {

    public UserIsStopErrorException(int code, String msg) {
        super(code, msg);
        // With no current activity, or one that is finishing, no dialog is shown at all.
        if (null != BaseActivity.getCurrentAct() && !BaseActivity.getCurrentAct().isFinishing()) {
            BaseActivity.getCurrentAct().runOnUiThread(() -> {
                // Checked again on the UI thread, because the current activity may have changed or
                // started finishing since the task was posted.
                if (null == BaseActivity.getCurrentAct() || BaseActivity.getCurrentAct().isFinishing()) {
                    return;
                }
                MaterialDialogFragment materialDialogFragment = MaterialDialogFragment.newInstance(
                        2,
                        msg,
                        "",
                        StringHelper.ls(R.string.str_material_dlg_msg_call_hotline),
                        StringHelper.ls(R.string.str_material_dlg_button_confirm));
                materialDialogFragment.setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnCancelClick() {
                        // Dials through PhoneUtils, using whatever activity is current when the
                        // button is tapped.
                        PhoneUtils.callPhone(BaseActivity.getCurrentAct());
                    }

                    @Override
                    public void onBtnOkClick() {

                    }
                });
                materialDialogFragment.show(BaseActivity.getCurrentAct().getSupportFragmentManager(), "dialog_common_tag");
            });
        }
    }


}
