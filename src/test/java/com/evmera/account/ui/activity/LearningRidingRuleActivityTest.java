/*
 * Checks the rule learning page. Its finish button stays disabled until a countdown on RxJava's
 * computation scheduler ends. Finishing makes the server mark the violation record as not
 * waivable, and the page answers with RESULT_OK and the learning flag. The computation scheduler
 * is swapped for a TestScheduler so the test moves time itself, and the io scheduler is set to
 * trampoline only while the page is built. RxJavaPlugins is global, so tearDown resets both
 * handlers along with the account.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.DevEnvironment;
import standin.server.PersonalState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
public class LearningRidingRuleActivityTest {

    @After
    public void tearDown() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        RxJavaPlugins.setIoSchedulerHandler(null);
        UserAccount.getInstance().logout();
    }

    @Test
    public void aFirstViolationsFineIsWaivedOnceTheRulesAreLearned() throws Exception {
        State.User user = AccountFixture.loggedIn();
        // A record of type 1 for the user, whose id is passed to the page as TRADE_ID.
        PersonalState.Record parked = PersonalState.record(user, 1, "违停通知", "您的车辆停放在路边");
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler becomes this TestScheduler, so the countdown's timer only
        // fires when the clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // The countdown is subscribed to on Rx's io threads: here at once, before the clock moves.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // As the violation's detail opens it.
        LearningRidingRuleActivity learn = Robolectric.buildActivity(LearningRidingRuleActivity.class,
                new Intent().putExtra(LearningRidingRuleActivity.IMAGE_URL, "http://cdn.example/rule.png")
                        .putExtra(LearningRidingRuleActivity.TRADE_ID, parked.id)).setup().get();
        // Only the page's setup runs on trampoline, and later io work uses the default scheduler
        // again.
        RxJavaPlugins.setIoSchedulerHandler(null);
        assertFalse(learn.binding.btnLearnFinish.isEnabled());

        // Advances the full countdown, then idles the main looper so any tasks queued for the UI
        // run.
        clock.advanceTimeBy(learn.getCountdownSeconds(), TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(learn.binding.btnLearnFinish.isEnabled());
        learn.binding.btnLearnFinish.performClick();

        DevEnvironment.await(() -> learn.getSupportFragmentManager().findFragmentByTag("dialog_common_tag") != null);
        // By the time the dialog is up, the server has already marked the record as not waivable.
        assertFalse(parked.waivable);
        DialogFragment done = (DialogFragment) learn.getSupportFragmentManager().findFragmentByTag("dialog_common_tag");
        done.getDialog().findViewById(R.id.btn_dlg_confirm).performClick();
        // Checked after the confirm click on the dialog.
        assertEquals(Activity.RESULT_OK, shadowOf(learn).getResultCode());
        assertTrue(shadowOf(learn).getResultIntent().getBooleanExtra(LearningRidingRuleActivity.LEARNING_ACTIVITY_RESULT, false));
    }

    @Test
    public void aPageOpenedThroughActionStartAnswersItsCaller() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // "T1" is passed as the trade id, and the caller must see the start made for a result with
        // REQUEST_LEARNING.
        LearningRidingRuleActivity.Companion.actionStart(caller, "http://cdn.example/rule.png", "T1");
        assertEquals(LearningRidingRuleActivity.REQUEST_LEARNING, shadowOf(caller).getNextStartedActivityForResult().requestCode);
    }
}
