/*
 * Wraps the inflated tsnackbar_layout, whose root must be a TSnackBar.SnackbarLayout, so callers
 * get that root with its own type instead of as a plain View. Both inflate overloads end in bind,
 * which only checks for null and casts; no child views are looked up.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmera.base.R;
import com.evmera.base.util.topSnackBar.TSnackBar;

/**
 * A viewBinding for {@link TSnackBar.SnackbarLayout}.
 */
public final class TsnackbarLayoutBinding implements ViewBinding {
    @NonNull
    public final com.evmera.base.util.topSnackBar.TSnackBar.SnackbarLayout rootView;

    public TsnackbarLayoutBinding(
            @NonNull com.evmera.base.util.topSnackBar.TSnackBar.SnackbarLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public com.evmera.base.util.topSnackBar.TSnackBar.SnackbarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TsnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TsnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params; the
        // addView below does the attaching and needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.tsnackbar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TsnackbarLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails here with ClassCastException.
        return new TsnackbarLayoutBinding((com.evmera.base.util.topSnackBar.TSnackBar.SnackbarLayout) rootView);
    }
}
