/*
 * A generic RecyclerView adapter over one list of items shown with a single layout; subclasses
 * supply the layout id and the holder type. Every holder created here gets a click callback that
 * goes to dispatchItemClick, which looks up the item at that position and passes it to the
 * adapter's listener. The mutators change the held list in place and then notify the RecyclerView.
 */
package com.evmera.base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetia.library.KLog;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class DefaultAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    protected final String TAG = getClass().getSimpleName();
    public final Context mContext;
    protected List<T> mDataList;
    protected OnRecyclerViewItemClickListener<T> mOnItemClickListener = null;

    public DefaultAdapter(List<T> mDataList, Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    /**
     * The append needs a non-null list and notifies only the new range. For example, 3 existing
     * items plus 2 added notifies positions starting at 3 with a count of 2.
     */
    public void addAll(List<T> list) {
        if (list == null) { return; }
        int start = mDataList.size();
        mDataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public final void dispatchItemClick(View view, int position) {
        if (mOnItemClickListener != null) {
            // The position comes from the holder's layout position, so an index beyond the list's
            // current size would throw here.
            mOnItemClickListener.onItemClick(view, mDataList.get(position), position);
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDataList;
    }

    /**
     * A null list gives null, but an out-of-range position on a non-null list still throws.
     */
    public T getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * A failed removal, such as a bad index, is only logged, and the list and view stay unchanged.
     */
    public void removeItem(int position){
        try {
            mDataList.remove(position);
            notifyDataSetChanged();
        }catch (Exception e){
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }
    }

    @Override
    public void onBindViewHolder(BaseHolder<T> holder, int position) {
        holder.setData(mDataList, position);
    }
    @NotNull
    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        BaseHolder<T> holder = getHolder(view);
        // The callback is set once per holder at creation, so recycled holders keep it; the
        // position is read when the click happens.
        holder.setOnItemClickListener((itemView, position) -> dispatchItemClick(itemView, position));
        return holder;
    }

    public abstract int getLayoutId();

    public abstract BaseHolder<T> getHolder(View view);

    public interface OnRecyclerViewItemClickListener<T> {
        void onItemClick(View view, T data, int position);
    }

    /**
     * The given list is stored by reference, not copied, so later outside changes affect the
     * adapter without any notification.
     */
    public void setDatas(List<T> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }
}
