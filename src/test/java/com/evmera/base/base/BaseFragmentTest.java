/*
 * Checks the lifecycle contract of BaseFragment through a subclass that records each hook it
 * receives. Adding the fragment must call the hooks in the order presenter, extras, view,
 * listener, data. The presenter must receive the hosting activity, the toolbar's right button must
 * reach onRightMenuClick, and EventBus posts must arrive. Removing the fragment must detach the
 * presenter's view and unregister the fragment from EventBus.
 */
package com.evmera.base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.evmera.base.R;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.ui.activity.URLSelectorActivity;
import com.evmera.util.CtxHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A plain Application, so none of the app's own startup runs; CtxHelper is set up by hand in
 * setUp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentTest {

    /**
     * Turns each BaseFragment hook into an entry in calls, so a test can assert both which hooks
     * ran and their order.
     */
    public static class HookFragment extends BaseFragment {
        /**
         * Hook names in call order. The extras entry carries the "title" argument.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Kept so the test can inspect the presenter's context and view after attach and removal.
         */
        BasePresenter<HookFragment> presenter;
        /**
         * The last event delivered through EventBus, or null if none was.
         */
        EventMessage<Object> event;

        @Override
        public int getLayoutID() {
            // Borrows the URL selector's layout so the base class has a real layout to inflate.
            return R.layout.activity_url_selector;
        }

        @Override
        public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
            // Adding the presenter to the list hands it to the base class, which is then what
            // detaches its view on removal.
            presenter = new BasePresenter<>(this);
            presenters.add(presenter);
            calls.add("presenter");
        }

        @Override
        public void initBundleExtras(Bundle bundle) {
            calls.add("extras " + bundle.getString("title"));
        }

        @Override
        public void initView(View view) {
            calls.add("view");
        }

        @Override
        public void initListener() {
            calls.add("listener");
        }

        @Override
        public void initData() {
            calls.add("data");
        }

        @Override
        public boolean isBindEventBus() {
            // Returning true asks the base class to register the fragment with EventBus, and later
            // to unregister it.
            return true;
        }

        @Override
        public void onEventBusListener(EventMessage<Object> event) {
            this.event = event;
        }

        @Override
        public void onRightMenuClick() {
            calls.add("right");
        }
    }

    @Before
    public void setUp() {
        // The base classes use CtxHelper, so it must be initialised before any activity is built.
        CtxHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void hooksRunInOrderAndEverythingIsReleasedWithTheFragment() {
        // Any BaseActivity can host the fragment; URLSelectorActivity is simply one that builds
        // here.
        BaseActivity activity = Robolectric.buildActivity(URLSelectorActivity.class).setup().get();
        HookFragment fragment = new HookFragment();
        Bundle args = new Bundle();
        args.putString("title", "T");
        fragment.setArguments(args);
        // commitNow runs every hook before the next line checks their order.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(Arrays.asList("presenter", "extras T", "view", "listener", "data"), fragment.calls);
        assertSame(activity, fragment.presenter.mContext);
        // The right click is the sixth call, hence index 5 after the five setup hooks.
        fragment.mToolbar.rightButton.performClick();
        assertEquals("right", fragment.calls.get(5));
        EventMessage<Object> message = new EventMessage<>(1, "x");
        // The event is asserted on the very next line, so this relies on delivery having happened
        // by the time post returns.
        EventBus.getDefault().post(message);
        assertSame(message, fragment.event);

        // After removal the presenter's view is null and the fragment is no longer registered on
        // the default bus.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(fragment.presenter.mView);
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }
}
