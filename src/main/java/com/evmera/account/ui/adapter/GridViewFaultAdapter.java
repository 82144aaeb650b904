/*
 * Lists fault types in a grid, where at most one item is shown enabled to mark the chosen fault.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evmera.account.R;
import com.evmera.account.bean.FaultReportItem;
import com.evmera.base.ui.adapter.base.AbstractQuickAdapter;
import com.evmera.base.ui.adapter.base.BaseAdapterHelper;

import java.util.List;

public class GridViewFaultAdapter extends AbstractQuickAdapter<FaultReportItem> {

    /**
     * -1 matches no position, so nothing is enabled until setSelection is called.
     */
    private int selectedPosition = -1;// 选中的位置

    public GridViewFaultAdapter(Context context, List<FaultReportItem> list) {
        super(context, R.layout.item_fault_report, list);
    }

    public void setSelection(int position) {
        // This does not notify, so the caller must refresh the adapter before the new selection
        // appears.
        selectedPosition = position;
    }

    @Override
    public void convert(BaseAdapterHelper helper, FaultReportItem item) {
        TextView tvType = (TextView) helper.getView(R.id.tv_fault_type);

        tvType.setText(item.getFaultContent());
        tvType.setEnabled(selectedPosition == helper.getPosition());
    }
}
