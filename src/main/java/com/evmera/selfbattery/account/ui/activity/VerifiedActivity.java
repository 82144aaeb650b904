/*
 * Screen where the user types a real name and an ID card number and submits them for identity
 * verification through VerifiedPresenter. initView looks up the two clearable inputs and the
 * button. initListener then wires the toolbar, the submit click and two text watchers; the
 * watchers keep the button enabled only while both inputs hold text and move the clear icon to the
 * field being typed in. The presenter answers through the IVerifiedView callbacks: finishActivity
 * posts an event and closes the screen, and showDialog shows a notice. The watchers are removed
 * again in onDestroy.
 */
package com.evmera.selfbattery.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.ClearEditText;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.account.mvp.presenter.VerifiedPresenter;
import com.evmera.selfbattery.account.mvp.view.IVerifiedView;
import com.evmera.util.StringHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VerifiedActivity extends BaseActivity implements IVerifiedView {

    private ClearEditText realNameEdit;
    private ClearEditText idCardEdit;
    private Button authButton;
    private VerifiedPresenter presenter;
    private TextWatcher idCardWatcher;
    private TextWatcher realNameWatcher;

    /**
     * Opens this screen from the given activity, and does nothing when that activity is null or
     * already finishing.
     */
    public static void actionStart(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, VerifiedActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verified;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        // The presenter takes this activity as its view. It is also kept in a field so the click
        // listener can call it directly.
        presenter = new VerifiedPresenter(this);
        presenters.add(presenter);
    }

    @Override
    public void initView() {
        realNameEdit = (ClearEditText) findViewById(R.id.cet_real_name);
        idCardEdit = (ClearEditText) findViewById(R.id.cet_id_card);
        authButton = (Button) findViewById(R.id.btn_authentication);

        // Both fields start with the clear icon hidden. The watchers show it later, only for the
        // field that holds text.
        realNameEdit.setClearIconImage(R.drawable.search_empty, false);
        idCardEdit.setClearIconImage(R.drawable.search_empty, false);
    }

    @Override
    public void finishActivity() {
        // Posts an event with code 5 on the default EventBus before closing, for other subscribers
        // to react to. This activity receives nothing itself, because isBindEventBus returns
        // false.
        EventMessage message = new EventMessage(5);
        EventBus.getDefault().post(message);
        finish();
    }

    @Override
    public void showDialog() {
        // Builds the dialog with first argument 2, a fixed message saying one verification attempt
        // remains, and an empty second text.
        MaterialDialogFragment dialogFragment =
                MaterialDialogFragment.newInstance(2,
                        "您还剩一次认证机会", "");
        dialogFragment.show(getSupportFragmentManager(), "dialog_common_tag");
    }

    @Override
    public void initListener() {
        // The toolbar arrow, like onBackPressed, only finishes the screen and does not post the
        // event that finishActivity sends.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each value is trimmed before it reaches the presenter, so leading and trailing spaces
        // never take part in verification.
        authButton.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                presenter.authentication(
                        realNameEdit.getText().toString().trim(),
                        idCardEdit.getText().toString().trim());
            }
        });

        // Uses initView's fields, so it must run after the views have been looked up.
        realNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Refreshes the button first. It then shows the name field's clear icon only when
                // that field has text, and hides the ID field's icon.
                updateButtonState();
                boolean hasText = !StringHelper.isEmpty(realNameEdit);
                realNameEdit.setClearIconImage(R.drawable.search_empty, hasText);
                idCardEdit.setClearIconImage(R.drawable.search_empty, false);
            }
        };

        idCardWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the name watcher: the ID field gets the icon when it has text, and the
                // name field loses its icon.
                updateButtonState();
                realNameEdit.setClearIconImage(R.drawable.search_empty, false);
                boolean hasText = !StringHelper.isEmpty(idCardEdit);
                idCardEdit.setClearIconImage(R.drawable.search_empty, hasText);
            }
        };

        realNameEdit.addTextChangedListener(realNameWatcher);
        idCardEdit.addTextChangedListener(idCardWatcher);
    }


    private void updateButtonState() {
        // True only when both fields hold at least one character. For example, a one-letter name
        // with an empty ID gives false, and the button is disabled.
        boolean state = idCardEdit.getText().toString().length() > 0
                && realNameEdit.getText().toString().length() > 0;
        authButton.setEnabled(state);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Detaches the watchers before the base teardown. The null checks cover the case where
        // initListener never ran.
        if (realNameWatcher != null) realNameEdit.removeTextChangedListener(realNameWatcher);
        if (idCardWatcher != null) idCardEdit.removeTextChangedListener(idCardWatcher);
        super.onDestroy();
    }
}
