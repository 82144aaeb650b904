/*
 * Dialog that lists a new user's benefits, derived from the city attributes CityAttributeManager
 * holds for the user. initView binds the two text rows and two buttons. initData picks either two
 * rows (the free-deposit label plus the card name) or a single row with one label. The confirm and
 * close buttons both dismiss the dialog.
 */
package com.evmera.account.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmera.account.R;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.util.StringHelper;

import java.util.List;

public class WelfareFragment extends BaseDialogFragment {

    private TextView firstWelfareView;
    private TextView secondWelfareView;
    private Button confirmButton;
    private ImageView closeButton;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_welfare;
    }

    @Override
    public void initBundleExtras(Bundle extras) {

    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenterList) {

    }

    @Override
    public void initView(View root) {
        firstWelfareView = root.findViewById(R.id.tv_first_welfare);
        secondWelfareView = root.findViewById(R.id.tv_second_welfare);
        confirmButton = root.findViewById(R.id.btn_confirm);
        closeButton = root.findViewById(R.id.iv_close);
    }

    @Override
    public void initListener() {
        confirmButton.setOnClickListener(this::onConfirmClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    @Override
    public void initData() {
        // showFreeAmount needs a threshold with freeDays above 0 or the city free-pledge flag, and
        // showNewUserCard needs a card with a non-empty name. Both give two rows. Only one gives
        // that one label. Neither, or a null attribute, falls back to the fixed insurance label in
        // a single row.
        CityAttribute userCityAttribute = CityAttributeManager.getInstance().getUserCityAttribute();
        boolean showFreeAmount = false;
        boolean showNewUserCard = false;
        if (userCityAttribute != null) {
            if (userCityAttribute.getThreshold() != null && (userCityAttribute.getThreshold().getFreeDays() > 0 || userCityAttribute.getThreshold().isCityFreePledge())) {
                showFreeAmount = true;
            }
            if (userCityAttribute.getNewUserCyclingCard() != null && StringHelper.isNotEmpty(userCityAttribute.getNewUserCyclingCard().getCardName())) {
                showNewUserCard = true;
            }
        }
        String cardName = "";
        if (showNewUserCard) {
            // showNewUserCard guarantees a non-null card here; for example, a card named "X"
            // becomes "X * 1".
            cardName = userCityAttribute.getNewUserCyclingCard().getCardName() + " * 1";
        }
        if (showFreeAmount && showNewUserCard) {
            firstWelfareView.setVisibility(View.VISIBLE);
            secondWelfareView.setVisibility(View.VISIBLE);
            firstWelfareView.setText("免押金骑行资格");
            secondWelfareView.setText(cardName);
        } else {
            if (!showNewUserCard) {
                if (showFreeAmount) {
                    cardName = "免押金骑行资格";
                } else {
                    cardName = "骑行安全险";
                }
            }
            firstWelfareView.setVisibility(View.VISIBLE);
            secondWelfareView.setVisibility(View.GONE);
            firstWelfareView.setText(cardName);
        }
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws once the
     * host's state has been saved.
     */
    private void onConfirmClick(View v) {
        dismissAllowingStateLoss();
    }

    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    public static WelfareFragment newInstance() {
        return new WelfareFragment();
    }

}
