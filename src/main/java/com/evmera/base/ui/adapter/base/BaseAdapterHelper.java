package com.evmera.base.ui.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import com.evmera.util.GlideHelper;

/**
 * The row of an AbstractQuickAdapter: its views, looked up once, and its position.
 */
public class BaseAdapterHelper {

    public final View convertView;
    public int position;
    private final SparseArray<View> views = new SparseArray<>();

    private BaseAdapterHelper(ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * Reuses the row's helper when the ListView hands back a row, else inflates a new row.
     */
    public static BaseAdapterHelper get(View convertView, ViewGroup parent, int layoutId, int position) {
        BaseAdapterHelper helper = convertView == null
                ? new BaseAdapterHelper(parent, layoutId) : (BaseAdapterHelper) convertView.getTag();
        helper.position = position;
        return helper;
    }

    public View getView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public int getPosition() {
        return position;
    }

    public BaseAdapterHelper setText(@IdRes int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseAdapterHelper setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseAdapterHelper setImageUrl(@IdRes int viewId, String url) {
        ImageView view = getView(viewId);
        GlideHelper.display(url, view);
        return this;
    }
}
