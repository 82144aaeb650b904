/*
 * Binds the tsnackbar_layout_include layout and exposes its action Button and text TextView. Its
 * contents are inflated straight into a parent that the caller supplies, and that parent becomes
 * the root. Unlike the other bindings here, there is no detached variant. bind searches the root
 * for the two children and throws a NullPointerException naming the missing id if either is
 * absent.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;

/**
 * A viewBinding for {@link View}.
 */
public final class TsnackbarLayoutIncludeBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final Button snackbarAction;

    @NonNull
    public final TextView snackbarText;

    public TsnackbarLayoutIncludeBinding(
            @NonNull View rootView,
            @NonNull Button snackbarAction,
            @NonNull TextView snackbarText) {
        this.rootView = rootView;
        this.snackbarAction = snackbarAction;
        this.snackbarText = snackbarText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TsnackbarLayoutIncludeBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate always attaches to parent, and parent then serves as the root
        // passed to bind.
        inflater.inflate(R.layout.tsnackbar_layout_include, parent);
        return bind(parent);
    }

    @NonNull
    public static TsnackbarLayoutIncludeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id holding the first view
        // not found.
        missingId:
        {
            id = R.id.snackbar_action;
            Button snackbarAction = (Button) ViewBindings.findChildViewById(rootView, id);
            if (snackbarAction == null) {
                break missingId;
            }

            id = R.id.snackbar_text;
            TextView snackbarText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (snackbarText == null) {
                break missingId;
            }

            return new TsnackbarLayoutIncludeBinding(rootView, snackbarAction, snackbarText);
        }
        // Turns the numeric id into its full resource name for the message, e.g. the name of
        // snackbar_text if only the action was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
