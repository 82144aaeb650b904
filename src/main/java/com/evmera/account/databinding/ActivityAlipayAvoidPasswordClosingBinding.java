/*
 * Gives typed access to the views of the screen inflated from
 * R.layout.activity_alipay_avoid_password_closing: a close button, a toolbar and a prompt text
 * view, plus the RelativeLayout root. inflate produces the view tree and hands it to bind, which
 * finds each child by id in a fixed order and passes them all to the constructor. If any lookup
 * returns null, bind stops at the first gap and throws a NullPointerException carrying the
 * resource name of the missing id. A root of a type other than RelativeLayout fails the cast
 * instead.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityAlipayAvoidPasswordClosingBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnCloseAlipayAvoidPassword;

  /**
   * Filled by bind with the root view itself, so it and rootView refer to one object.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvAlipayAvoidPasswordPrompt;

  public ActivityAlipayAvoidPasswordClosingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCloseAlipayAvoidPassword,
      @NonNull RelativeLayout rootViewBaseActivity,
      @NonNull DesignToolbar toolbar,
      @NonNull TextView tvAlipayAvoidPasswordPrompt) {
    this.rootView = rootView;
    this.btnCloseAlipayAvoidPassword = btnCloseAlipayAvoidPassword;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
    this.tvAlipayAvoidPasswordPrompt = tvAlipayAvoidPasswordPrompt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlipayAvoidPasswordClosingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: with no parent the inflater has no ViewGroup to create LayoutParams from,
    // and the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlipayAvoidPasswordClosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so the returned view is the layout root rather than
    // parent; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_alipay_avoid_password_closing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlipayAvoidPasswordClosingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup leave by break to the shared error path after it,
    // while success returns from inside.
    missingId: {
      id = R.id.btn_close_alipay_avoid_password;
      Button btnCloseAlipayAvoidPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAlipayAvoidPassword == null) {
        break missingId;
      }

      // The root doubles as rootViewBaseActivity; no lookup is needed, only a cast.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_alipay_avoid_password_prompt;
      TextView tvAlipayAvoidPasswordPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipayAvoidPasswordPrompt == null) {
        break missingId;
      }

      return new ActivityAlipayAvoidPasswordClosingBinding((RelativeLayout) rootView,
          btnCloseAlipayAvoidPassword, rootViewBaseActivity, toolbar, tvAlipayAvoidPasswordPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the first missing id in lookup order: with the button present but the
    // toolbar absent, it names the toolbar, never the prompt.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
