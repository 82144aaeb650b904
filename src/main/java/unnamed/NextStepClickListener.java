/*
 * Reads the phone and code fields at tap time, shows a loading message, and calls
 * UserAccount.login with a subscriber that reports back to the activity. That subscriber hands its
 * disposable to the activity's subscriptions. On success it closes the screen, and on failure it
 * hides the loading before the base subscriber handles the error.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.evmera.account.R;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.activity.ValidateActivity;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * ValidateActivity's next step: logs in with the phone number and the code entered, and closes the
 * screen with RESULT_OK once the user is logged in.
 */
public class NextStepClickListener implements View.OnClickListener {

    private final ValidateActivity activity;

    public NextStepClickListener(ValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = ((EditText) activity.findViewById(R.id.cet_phone)).getText().toString();
        String code = ((EditText) activity.findViewById(R.id.cet_validate)).getText().toString();
        activity.showLoading("正在登录...");
        UserAccount.getInstance().login(phone, code, new AbstractCustomSubscriber<RespResult<UserInfo>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                activity.addSubscribe(d);
            }

            @Override
            public void onNext(@NotNull RespResult<UserInfo> result) {
                // Because onNext does not call super, any result that reaches it counts as logged
                // in. The loading is hidden before finish.
                activity.hideLoading();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onError(Throwable e) {
                // The loading is hidden first, then the base class's onError receives the error,
                // and the screen stays open.
                activity.hideLoading();
                super.onError(e);
            }
        });
    }
}
