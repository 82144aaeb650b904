package com.evmera.common.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Binds one RecyclerView row; the item view's clicks are routed to an optional listener.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * item click listener
     */
    public interface OnViewClickListener {
        /**
         * called when the item view is clicked
         *
         * @param view
         * @param position
         */
        void onViewClick(final View view, final int position);
    }

    protected OnViewClickListener mOnViewClickListener = null;
    /**
     * Holds the concrete subclass's simple name, not "BaseHolder".
     */
    protected final String TAG = getClass().getSimpleName();
    public final Context mContext;

    public BaseHolder(final View itemView, final Context context) {
        super(itemView);
        mContext = context;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        if (null != mOnViewClickListener) {
            // Passes the holder's position at click time; with no listener set, clicks are
            // ignored.
            mOnViewClickListener.onViewClick(v, getPosition());
        }
    }

    /**
     * set data to holder views
     *
     * @param datas
     * @param position
     */
    public abstract void setData(List<T> datas, final int position);

    /**
     * set item click listener
     *
     * @param onViewClickListener
     */
    public void setOnItemClickListener(final OnViewClickListener onViewClickListener) {
        // Passing null stops click forwarding.
        mOnViewClickListener = onViewClickListener;
    }
}
