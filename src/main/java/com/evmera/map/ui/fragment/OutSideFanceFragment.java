/*
 * Shows a dialog whose only action is a button that dismisses it; the message text comes from the
 * layout. It is created through newInstance with empty arguments and keeps no state beyond its
 * views and a FragmentManager set by the caller.
 */
package com.evmera.map.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.map.R;

import java.util.List;

//超出围栏的提示对话框
public class OutSideFanceFragment extends BaseDialogFragment {

    private Button knowButton;
    private TextView contentView;

    private FragmentManager fragmentManager;

    /**
     * An empty Bundle is still set so the base class always gets arguments.
     */
    public static OutSideFanceFragment newInstance() {

        Bundle args = new Bundle();
        OutSideFanceFragment fragment = new OutSideFanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setmFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_dialog_out_fance;
    }

    @Override
    public void initView(View v) {

        knowButton = v.findViewById(R.id.btn_iknow);
        contentView = v.findViewById(R.id.tv_content);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Dismissal is the only action, so no result is passed back.
        knowButton.setOnClickListener(v -> dismiss());
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

    }

    public interface IBannerRequestListener {
        void onSuccess(OutSideFanceFragment fragment, int price);
    }
}
