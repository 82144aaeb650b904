/*
 * Form for a phone number and a validation code, where the next-step button is enabled only while
 * the phone text passes StringHelper.is11Number and the code field is not empty. One
 * InputTextWatcher holding this activity is shared by both fields; it is attached in initListener
 * and detached in onDestroy. refreshNextButton exposes the private check to such listener classes.
 */
package com.evmera.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.ImageView;

import com.evmera.account.R;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.view.ClearEditText;
import com.evmera.util.StringHelper;

import java.util.List;

import unnamed.InputTextWatcher;
import unnamed.NextStepClickListener;

public class ValidateActivity extends BaseActivity {

    private ClearEditText phoneEdit;
    private ClearEditText validateEdit;
    private ImageView validateImage;
    private Button nextStepButton;
    private TextWatcher textWatcher;

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Static bridge to the private updateNextButton for listeners created with this activity.
     */
    public static void refreshNextButton(ValidateActivity activity){
        activity.updateNextButton();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ValidateActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Both fields share one watcher, so one null check covers both removals; clearing the
        // field makes a repeated call skip them.
        if(textWatcher!=null){
            validateEdit.removeTextChangedListener(textWatcher);
            phoneEdit.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_validate;
    }

    @Override
    public void initView() {
        phoneEdit = (ClearEditText) findViewById(R.id.cet_phone);
        validateEdit = (ClearEditText) findViewById(R.id.cet_validate);
        validateImage = (ImageView) findViewById(R.id.iv_validate);
        nextStepButton = (Button) findViewById(R.id.btn_next_step);
    }

    @Override
    public void initListener() {
        textWatcher = new InputTextWatcher(this);
        phoneEdit.addTextChangedListener(textWatcher);
        validateEdit.addTextChangedListener(textWatcher);
        // NextStepClickListener receives this activity to act on the entered values.
        nextStepButton.setOnClickListener(new NextStepClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initBundleExtras(Bundle extras) {

    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenters) {

    }

    private void reset(){
    }

    /**
     * Recomputed from the current text on each call, for example a phone that passes is11Number
     * with an empty code gives a disabled button, and filling in the code enables it.
     */
    private void updateNextButton(){
        if(StringHelper.is11Number(phoneEdit.getText().toString()) && !TextUtils.isEmpty(validateEdit.getText().toString())){
            nextStepButton.setEnabled(true);
        }else{
            nextStepButton.setEnabled(false);
        }
    }
}
