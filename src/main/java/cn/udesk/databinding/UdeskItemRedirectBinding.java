/*
 * Gives typed access to the udesk_item_redirect layout. Both inflate overloads build the view tree
 * and hand it to bind, which looks up the message text and throws if it is absent, so a returned
 * binding holds every view.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;

public final class UdeskItemRedirectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout udeskItemRedirect;

  @NonNull
  public final TextView udeskRedirectMsg;

  private UdeskItemRedirectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout udeskItemRedirect, @NonNull TextView udeskRedirectMsg) {
    this.rootView = rootView;
    this.udeskItemRedirect = udeskItemRedirect;
    this.udeskRedirectMsg = udeskRedirectMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskItemRedirectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskItemRedirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent is only used for layout parameters.
    // Attaching is done below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.udesk_item_redirect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskItemRedirectBinding bind(@NonNull View rootView) {
    // The root doubles as the udeskItemRedirect field, so this cast fails with ClassCastException
    // if the tree's root is not a LinearLayout.
    LinearLayout udeskItemRedirect = (LinearLayout) rootView;

    int id = R.id.udesk_redirect_msg;
    TextView udeskRedirectMsg = ViewBindings.findChildViewById(rootView, id);
    if (udeskRedirectMsg == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new UdeskItemRedirectBinding((LinearLayout) rootView, udeskItemRedirect,
        udeskRedirectMsg);
  }
}
