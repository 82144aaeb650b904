package com.evmera.base.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose rows are one layout; subclasses only bind an item to its row in
 * convert.
 */
public abstract class AbstractQuickRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final Context mContext;
    protected final int layoutResId;
    protected final List<T> mData;

    public AbstractQuickRecyclerAdapter(Context context, @LayoutRes int layoutResId) {
        this(context, layoutResId, null);
    }

    public AbstractQuickRecyclerAdapter(Context context, @LayoutRes int layoutResId, List<T> data) {
        this.mContext = context;
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    public T getItem(int position) {
        return mData.get(position);
    }

    public void addAll(List<T> items) {
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Shows the given items instead of the current ones.
     */
    public void changeData(List<T> items) {
        mData.clear();
        addAll(items);
    }

    public void remove(T item) {
        int position = mData.indexOf(item);
        if (position >= 0) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }
}
