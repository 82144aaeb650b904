/*
 * Sends a feedback through FeedbackPresenter, using a bare view that only records turnBack's
 * result. It then opens the history screen and checks that the feedback's content is listed and
 * the empty label is hidden. The list is measured and laid out inside the wait, so its rows exist
 * to be read once the server's answer has arrived.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.FeedbackPresenter;
import com.evmera.account.mvp.view.IFeedbackView;
import com.evmera.base.bean.PostImage;
import com.evmera.subscribe.SubscriberFixture;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class HistoryFeedbackActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    /** What the feedback form is told: whether its feedback was sent. */
    static class FeedbackForm implements IFeedbackView {
        /**
         * Stays null until turnBack is called, so the wait can tell a missing answer from a failed
         * one.
         */
        Boolean sent;

        @Override public void turnBack(boolean success) { sent = success; }
        @Override public void gotoAlbum(int position) { }
        @Override public void gotoPreview(int position) { }
        @Override public void changePhotoList(List<PostImage> list) { }
        @Override public void showToastInFeedback(String msg) { }
        @Override public void showLoading(String message) { }
        @Override public void showLoading(int resId) { }
        @Override public void hideLoading() { }
        @Override public void showToast(String message) { }
        @Override public void showToast(int resId) { }
        /**
         * The presenter gets the application as its context, and every other callback does
         * nothing.
         */
        @Override public Context getCtx() { return RuntimeEnvironment.getApplication(); }
    }

    @Test
    public void feedbackSentShowsUpInTheHistory() throws Exception {
        AccountFixture.loggedIn();
        FeedbackForm form = new FeedbackForm();
        // Only the second argument is expected back, as a row's content in the history list.
        new FeedbackPresenter(form).submitFeedback("车锁", "扫码后车锁没有打开");
        DevEnvironment.await(() -> form.sent != null);
        assertTrue(form.sent);

        HistoryFeedbackActivity history = Robolectric.buildActivity(HistoryFeedbackActivity.class).setup().get();
        View list = history.findViewById(R.id.xrcy_history_feedback);
        // Measure and layout are redone on each poll, because the list only has rows after a
        // layout and the data may arrive between polls.
        DevEnvironment.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return !SubscriberFixture.texts(list, R.id.tv_content).isEmpty();
        });
        assertEquals(List.of("扫码后车锁没有打开"), SubscriberFixture.texts(list, R.id.tv_content));
        assertEquals(View.GONE, history.findViewById(R.id.tv_empty).getVisibility());
    }
}
