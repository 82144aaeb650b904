/*
 * Extends the web page screen: the extras give the URL, an id and possibly the whole message. Once
 * the page fragment exists, fragmentCreated either loads the message through the presenter or uses
 * the one it has. showActivityDetails then sets the title or, with no URL yet, swaps in a page for
 * the message's link.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evmera.account.R;
import com.evmera.account.bean.ActivityMessage;
import com.evmera.account.mvp.presenter.ActivityMessageDetailsPresenter;
import com.evmera.account.mvp.view.IActivityMessageDetailsView;
import com.evmera.account.ui.fragment.WebViewFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.util.StringHelper;

import java.util.List;

/**
 * An activity message's page in the web page screen. When only the message id is known (a push or
 * an evmera://personal/message?id= link), the message is fetched and its link opened.
 */
public class ActivityMessageDetailsActivity extends WebViewActivity implements IActivityMessageDetailsView {

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_MESSAGE = "message";

    public ActivityMessageDetailsPresenter presenter;
    public String messageId;
    public ActivityMessage.MessageActivityMessage message;

    public static void actionStart(Activity activity, String id, String url, ActivityMessage.MessageActivityMessage message) {
        // Does nothing for a missing or finishing caller; EXTRA_URL comes from WebViewActivity and
        // may be null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID, id);
        bundle.putString(EXTRA_URL, url);
        bundle.putSerializable(EXTRA_MESSAGE, message);
        activity.startActivity(new Intent(activity, ActivityMessageDetailsActivity.class).putExtras(bundle));
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        super.initBundleExtras(bundle);
        messageId = bundle.getString(EXTRA_ID);
        message = (ActivityMessage.MessageActivityMessage) bundle.getSerializable(EXTRA_MESSAGE);
        // The URL from the extras wins; the message's link is used only when none was passed.
        if (StringHelper.isEmpty(url) && message != null) {
            url = message.getLinkUrl();
        }
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        presenters.add(presenter = new ActivityMessageDetailsPresenter(this));
    }

    /**
     * Called by the page once it exists.
     */
    public void fragmentCreated() {
        // The fetch is needed only when no message came with the extras but an id did; with
        // neither, showActivityDetails(null) just returns.
        if (message == null && !StringHelper.isEmpty(messageId)) {
            presenter.fetchMessageActivity(messageId);
        } else {
            showActivityDetails(message);
        }
    }

    @Override
    public void showActivityDetails(ActivityMessage.MessageActivityMessage messageActivityMessage) {
        if (messageActivityMessage == null || fragment == null) {
            return;
        }
        message = messageActivityMessage;
        // With no URL the current fragment holds no page, so a new one for the message's link
        // replaces it; commitAllowingStateLoss lets a result arriving after the state was saved
        // still swap it without an exception.
        if (StringHelper.isEmpty(url) && !StringHelper.isEmpty(message.getLinkUrl())) {
            url = message.getLinkUrl();
            fragment = WebViewFragment.newInstance(message.getTitle(), url, showNavi, backIcon, backPage);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_content, fragment)
                    .commitAllowingStateLoss();
        } else {
            // Otherwise the loaded page stays and only its toolbar title becomes the message
            // title.
            fragment.setNavigationText(message.getTitle());
        }
    }
}
