/*
 * Lists refund reasons as single-choice rows and checks the row whose position equals
 * currentIndex. setCurrentIndex moves the check and redraws the list. The initial value of -1
 * leaves every box unchecked.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.evmera.account.R;
import com.evmera.base.ui.adapter.base.AbstractQuickAdapter;
import com.evmera.base.ui.adapter.base.BaseAdapterHelper;

public class RefundReasonAdapter extends AbstractQuickAdapter<String> {

    public int currentIndex = -1;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        this.notifyDataSetChanged();
    }

    public RefundReasonAdapter(Context context) {
        super(context,R.layout.list_resund_deposit_reason_item);
    }

    @Override
    public void convert(BaseAdapterHelper helper, String item) {
        CheckBox checkBox = helper.getView(R.id.cb_select);
        // The checked state is set on every bind, because a reused row would otherwise keep an
        // earlier row's state.
        checkBox.setChecked(helper.getPosition() == currentIndex);
        helper.setText(R.id.tv_reason, item);
    }
}
