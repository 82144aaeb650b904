/*
 * A subscriber for a user-info refresh. It hands its disposable to MyWalletInfoActivity, and each
 * result passes through the base subscriber's onNext before the activity redraws.
 */
package unnamed;

import com.evmera.account.bean.UserInfo;
import com.evmera.account.ui.activity.MyWalletInfoActivity;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * Redraws MyWalletInfoActivity from the user info that UserAccount has just refreshed.
 */
public class UserInfoRefreshCallback extends AbstractCustomSubscriber<RespResult<UserInfo>> {

    private final MyWalletInfoActivity activity;

    public UserInfoRefreshCallback(MyWalletInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        MyWalletInfoActivity.bindDisposable(activity, d);
    }

    @Override
    public void onNext(@NotNull RespResult<UserInfo> result) {
        // The base onNext runs before the redraw, so its handling of the result comes first.
        super.onNext(result);
        activity.setUserInfo();
    }
}
