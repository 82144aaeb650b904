/*
 * A Runnable that shows the given message in a one-button dialog on whichever activity is current
 * when it runs.
 */
package unnamed;

import com.evmera.base.R;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.net.exception.ZhimaCannotUseErrorException;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.util.StringHelper;

/**
 * Tells the user, in a dialog on the current activity, why Zhima credit cannot be used.
 */
public final class ZhimaCannotUseTask implements Runnable {
    private final String msg;

    public ZhimaCannotUseTask(ZhimaCannotUseErrorException exception, String msg) {
        this.msg = msg;
    }

    @Override
    public void run() {
        BaseActivity activity = BaseActivity.getCurrentAct();
        // If there is no current activity, or it is finishing, no dialog is shown and the message
        // is dropped.
        if (activity == null || activity.isFinishing()) return;
        // The confirm label is looked up from the base module's string resources when the task
        // runs.
        MaterialDialogFragment.newInstance(1, msg, "", StringHelper.ls(R.string.str_material_dlg_button_confirm))
                .show(activity.getSupportFragmentManager(), "dialog_common_tag");
    }
}
