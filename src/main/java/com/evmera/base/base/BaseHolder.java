/*
 * A base RecyclerView holder that makes the whole item view clickable and reports each click to
 * one listener, which the adapter sets. Subclasses fill the view in setData from the full list
 * plus an index rather than from a single item.
 */
package com.evmera.base.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected OnViewClickListener mOnViewClickListener = null;
    protected final String TAG = getClass().getSimpleName();
    public final Context mContext;

    public BaseHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mOnViewClickListener != null) {
            // getLayoutPosition is read at click time, so the position matches the list as
            // currently laid out; DefaultAdapter uses it as an index into its data list.
            mOnViewClickListener.onViewClick(v, getLayoutPosition());
        }
    }
    public abstract void setData(List<T> data, int position);

    public void setOnItemClickListener(OnViewClickListener clickListener) {
        this.mOnViewClickListener = clickListener;
    }

    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}
