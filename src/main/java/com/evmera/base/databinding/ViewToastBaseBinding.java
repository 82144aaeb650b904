/*
 * Binds a toast layout whose root is itself the message TextView, so rootView and toastMsg are one
 * object. The inflate overloads inflate it, optionally attach it, and call bind, which only checks
 * for null and casts.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmera.base.R;

public final class ViewToastBaseBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView toastMsg;

  public ViewToastBaseBinding(@NonNull TextView rootView, @NonNull TextView toastMsg) {
    this.rootView = rootView;
    this.toastMsg = toastMsg;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the view to the parent by hand, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_toast_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastBaseBinding bind(@NonNull View rootView) {
    // There is no child lookup here that would fail on null, so this check is what stops a null
    // root from reaching the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The message view is the root itself, and no lookup happens. A root that is not a TextView
    // throws ClassCastException.
    TextView toastMsg = (TextView) rootView;

    return new ViewToastBaseBinding((TextView) rootView, toastMsg);
  }
}
