/*
 * A subscriber for a user-info refresh on the personal centre. Its disposable joins the fragment's
 * subscriptions, and each result goes through the base onNext before the fragment's user views are
 * redrawn.
 */
package unnamed;

import com.evmera.account.bean.UserInfo;
import com.evmera.account.ui.fragment.PersonalCenterFragment;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * Redraws PersonalCenterFragment from the user info that UserAccount has just refreshed.
 */
public class UserInfoRefreshCallback2 extends AbstractCustomSubscriber<RespResult<UserInfo>> {

    private final PersonalCenterFragment fragment;

    public UserInfoRefreshCallback2(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        fragment.addSubscribe(d);
    }

    @Override
    public void onNext(@NotNull RespResult<UserInfo> result) {
        // Order matters here: super.onNext handles the result before the view refresh runs.
        super.onNext(result);
        PersonalCenterFragment.refreshUserInfoView(fragment);
    }
}
