/*
 * Bottom-sheet menu panel: a list of rows above a cancel button, shown inside a flipboard
 * BottomSheetLayout. The two-argument constructor inflates and wires the content; callers then
 * register a listener with setmListener, fill the list with setData and display it with
 * showWithSheetView. The same listener serves the cancel button, which dismisses the sheet before
 * calling onCancelClick, and the list adapter, which receives it when setData runs.
 */
package com.evmera.map.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.evmera.map.R;
import com.evmera.map.ui.adapter.HomeSheetAdapterAbstract;
import com.evmera.util.CtxHelper;

import java.util.Arrays;
import java.util.List;

public class HomeSheetView extends LinearLayout implements View.OnClickListener {


    public RecyclerView recyclerView;
    public Button cancelButton;
    public BottomSheetLayout bottomSheetLayout;
    public IOnSheetItemClickListener listener;
    public View contentView;

    /**
     * Only this constructor builds the content; the two attribute-based constructors leave
     * contentView, recyclerView, cancelButton and bottomSheetLayout null, so the other methods
     * need an instance made here.
     */
    public HomeSheetView(Context context, BottomSheetLayout bottomSheetLayout) {
        super(context);
        initNormalSheetView(bottomSheetLayout);
    }

    public HomeSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setupLayoutManager() {
        recyclerView.setLayoutManager(new LinearLayoutManager(CtxHelper.getApp()));
    }

    public final void bindViews() {
        recyclerView = contentView.findViewById(R.id.rcy_sheet);
        cancelButton = contentView.findViewById(R.id.btn_cancel);
    }

    public final void setListeners() {
        cancelButton.setOnClickListener(this);
    }

    public void dismissSheet() {
        bottomSheetLayout.dismissSheet();
    }

    /**
     * bindViews must run before setListeners and setupLayoutManager, which dereference the fields
     * it fills. Inflating with the sheet layout as parent but attachToRoot false gives the content
     * that parent's layout params while addView attaches it to this view instead.
     */
    public void initNormalSheetView(BottomSheetLayout bottomSheetLayout) {
        contentView = LayoutInflater.from(CtxHelper.getApp()).inflate(R.layout.view_home_sheet, bottomSheetLayout, false);
        this.bottomSheetLayout = bottomSheetLayout;
        bindViews();
        setListeners();
        setupLayoutManager();
        addView(contentView);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            dismissSheet();
            if (listener != null) listener.onCancelClick();
        }
    }

    /**
     * The arrays are wrapped as fixed-size lists backed by the same arrays and passed on to the
     * list overload.
     */
    public void setData(String[] menus, Integer[] resourceId) {
        setData(Arrays.asList(menus), Arrays.asList(resourceId));
    }

    /**
     * A new adapter is made on each call with the listener held at that moment, so setmListener
     * must be called first for item clicks to reach it.
     */
    public void setData(List<String> menus, List<Integer> resourceId) {
        HomeSheetAdapterAbstract homeSheetAdapterAbstract = new HomeSheetAdapterAbstract(CtxHelper.getApp(), menus, resourceId, listener);
        recyclerView.setAdapter(homeSheetAdapterAbstract);
    }

    public void setmListener(IOnSheetItemClickListener listener) {
        this.listener = listener;
    }

    public void showWithSheetView() {
        bottomSheetLayout.showWithSheetView(this);
    }

    public interface IOnSheetItemClickListener {
        void onSheetItemClick(String text, int position);

        void onCancelClick();
    }
}
