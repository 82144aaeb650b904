/*
 * Shows a list of strings as tappable rows in a bottom sheet, using the given BottomSheetLayout
 * both to show and to dismiss. setData copies the strings into items and refreshes SheetAdapter,
 * which binds each row from that list. Taps go to the one listener set with setmListener. The view
 * is itself the sheet content, because showWithSheetView passes this to the layout.
 */
package com.evmera.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmera.base.R;
import com.flipboard.bottomsheet.BottomSheetLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A bottom sheet of text rows and a cancel button (view_select_img_sheet), shown in the screen's
 * BottomSheetLayout. A row tells the listener its text and position; cancel closes the sheet.
 */
public class NormalSheetView extends LinearLayout {

    public final BottomSheetLayout bottomSheetLayout;
    public final RecyclerView recyclerView;
    /**
     * Holds the sheet's own copy of the rows; setData replaces its contents, so the adapter keeps
     * reading the same list object.
     */
    public final List<String> items = new ArrayList<>();
    public IOnSheetItemClickListener mListener;

    public NormalSheetView(Context context, BottomSheetLayout bottomSheetLayout) {
        this(context, bottomSheetLayout, context);
    }

    /**
     * The sheet's views are made in the theme of inflateContext.
     */
    public NormalSheetView(Context context, BottomSheetLayout bottomSheetLayout, Context inflateContext) {
        super(context);
        this.bottomSheetLayout = bottomSheetLayout;
        // Passing this as parent with attachToRoot false gives the inflated root LinearLayout
        // params; addView attaches it below.
        View content = LayoutInflater.from(inflateContext).inflate(R.layout.view_select_img_sheet, this, false);
        recyclerView = content.findViewById(R.id.rcy_sheet);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflateContext));
        recyclerView.setAdapter(new SheetAdapter());
        content.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            // The sheet is told to close before the listener runs.
            dismissSheet();
            if (mListener != null) {
                mListener.onCancelClick();
            }
        });
        addView(content);
    }

    public void setData(String[] items) {
        // Arrays.asList only wraps the array, but setData(List) copies the elements, so later
        // changes to the array do not reach the sheet.
        setData(Arrays.asList(items));
    }

    public void setData(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        // Refreshes every row. The adapter is set in the constructor, so getAdapter is not null
        // here.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setmListener(IOnSheetItemClickListener listener) {
        this.mListener = listener;
    }

    public void showWithSheetView() {
        bottomSheetLayout.showWithSheetView(this);
    }

    public void dismissSheet() {
        bottomSheetLayout.dismissSheet();
    }

    public final class SheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_text_sheetview, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Button button = holder.itemView.findViewById(R.id.btn_text);
            // The item text is captured at bind time, but the position is read at tap time with
            // getBindingAdapterPosition, which returns NO_POSITION (-1) for a row being removed.
            String item = items.get(position);
            button.setText(item);
            button.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSheetItemClick(item, holder.getBindingAdapterPosition());
                }
            });
            // Hides the divider under the last row only: with three items, positions 0 and 1 show
            // it and position 2 does not.
            holder.itemView.findViewById(R.id.view_line).setVisibility(position == items.size() - 1 ? GONE : VISIBLE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public interface IOnSheetItemClickListener {
        void onSheetItemClick(String item, int position);

        void onCancelClick();
    }
}
