/*
 * Runs a two-tab identity-verification screen: a fragment declared in the layout holds the form,
 * and the activity passes it the bottom sheet and keeps the tab styling in step. initView finds
 * the views and the fragment and builds the tabs. initListener then needs tabLayout and
 * authenticationFragment to be set already. Each tab change tells the fragment whether the first
 * tab is active and restyles every tab. tabViews and tabTitles are filled by addTab in the same
 * order as the TabLayout tabs, so one index names the same tab in all three.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.tabs.TabLayout;
import com.evmera.account.R;
import com.evmera.account.ui.fragment.ForeignAuthenticationFragment;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.ViewUtils;
import com.evmera.util.CtxHelper;

import java.util.ArrayList;
import java.util.List;

public class ForeignAuthenticationActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ForeignAuthenticationFragment authenticationFragment;
    public LinearLayout mLlRootView;
    public List<View> tabViews;
    public List<String> tabTitles;

    public TabLayout.OnTabSelectedListener tabSelectedListener;

    public static void actionStart(Activity act) {
        if (act != null && !act.isFinishing()) {
            Intent intent = new Intent(act, ForeignAuthenticationActivity.class);
            // Request code 100; after submitSuccess the caller gets RESULT_OK with an empty
            // Intent.
            act.startActivityForResult(intent, 100);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_foreign_authentication;
    }

    @Override
    public void initBundleExtras(Bundle extras) {

    }

    @Override
    public void initListener() {
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 passes true and any other position passes false, so with two tabs the
                // second tab gives false.
                authenticationFragment.restView(tab.getPosition() == 0);
                updateTabStyles(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // The listener is kept in a field so onDestroy can detach this exact instance.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        BottomSheetLayout mBottomSheetView = findViewById(R.id.root_view_base_activity);
        tabLayout = findViewById(R.id.tab_id_type);
        mLlRootView = findViewById(R.id.ll_root_view);
        // The fragment comes from the layout rather than a transaction, so it is looked up by id,
        // and the bottom sheet is handed over only when it is found.
        authenticationFragment = (ForeignAuthenticationFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_foreign);
        if (authenticationFragment != null) {
            authenticationFragment.setmBottomSheetView(mBottomSheetView);
        }
        initTabs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so that requests made on the fragment's behalf reach its
        // handler.
        authenticationFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            tabSelectedListener = null;
        }
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> basePresenter) {

    }

    public void submitSuccess(){
       setResult(Activity.RESULT_OK, new Intent());
       finish();
    }

    public final void initTabs() {
        tabViews = new ArrayList<>();
        tabTitles = new ArrayList<>();
        // A transparent ripple colour removes the touch ripple and leaves the custom tab views to
        // show the selection.
        tabLayout.setTabRippleColor(ColorStateList.valueOf(ContextCompat.getColor(CtxHelper.getApp(), R.color.transparent)));
        addTab(R.string.account_foreign_passport);
        addTab(R.string.account_exit_permit);
        // TabLayout selects the first tab as it is added, and the selection listener does not
        // cover that initial state, so tab 0 is styled here directly.
        updateTabStyles(0);
    }

    public final View createTabView(int tabResID) {
        // The view is inflated from the application context with no parent; TabLayout attaches it
        // when it is set as the custom view.
        View view = View.inflate(CtxHelper.getApp(), R.layout.item_home_tab, null);
        TextView tabText = view.findViewById(R.id.tab_item_text);
        View tabIndicator = view.findViewById(R.id.tab_item_indicator);
        tabText.setText(tabResID);

        // The indicator gets a fixed width from common_34dp and a top margin taken from a separate
        // dimension.
        ViewUtils.setViewWidth(tabIndicator, CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_34dp));
        ViewUtils.setViewMargins(tabIndicator, 0, CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.action_button_padding_horizontal), 0, 0);

        return view;
    }

    public void addTab(int tabResID) {
        // The title is appended before the view, so both lists grow in step with the tab added
        // below.
        tabTitles.add(CtxHelper.getApp().getString(tabResID));
        View view = createTabView(tabResID);
        tabViews.add(view);
        tabLayout.addTab(tabLayout.newTab().setCustomView(view));
    }

    /**
     * Example with selectedPosition 1: tab 0 gets normal grey text and an INVISIBLE indicator,
     * which keeps its space so nothing shifts; tab 1 gets bold main-colour text and a visible
     * main-colour indicator.
     */
    public final void updateTabStyles(int selectedPosition) {
        if (tabViews == null || tabTitles == null) {
            return;
        }
        int len = tabViews.size();
        for (int i = 0; i < len; ++i) {
            View view = tabViews.get(i);

            if (view == null) {
                // A null view ends the whole loop, so any later tabs keep their previous style.
                return;
            }
            TextView tabTitleText = view.findViewById(R.id.tab_item_text);
            View tabIndicator = view.findViewById(R.id.tab_item_indicator);

            tabTitleText.setText(tabTitles.get(i));
            if (i == selectedPosition) {
                tabTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabTitleText.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.main_color));

                tabIndicator.setBackgroundResource(R.color.main_color);
                tabIndicator.setVisibility(View.VISIBLE);
            } else {
                tabTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTitleText.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_bcbcbc));
                tabIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }
}
