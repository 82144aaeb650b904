package com.evmera.base.ui.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView/GridView adapter whose rows are one layout; subclasses only bind an item to its row
 * in convert.
 */
public abstract class AbstractQuickAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final int layoutResId;
    protected final List<T> data;

    public AbstractQuickAdapter(Context context, @LayoutRes int layoutResId) {
        this(context, layoutResId, null);
    }

    public AbstractQuickAdapter(Context context, @LayoutRes int layoutResId, List<T> data) {
        this.mContext = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(convertView, parent, layoutResId, position);
        convert(helper, getItem(position));
        return helper.convertView;
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    public void addAll(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
