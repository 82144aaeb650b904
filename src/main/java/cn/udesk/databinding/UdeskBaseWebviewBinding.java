/*
 * Binds the udesk_base_webview layout. Its LinearLayout root is exposed both through getRoot and
 * as udeskWebviewRoot, alongside one required UdeskTitleBar child. bind casts the root first, then
 * looks up the title bar, and throws a NullPointerException naming its id if it is absent.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;
import cn.udesk.widget.UdeskTitleBar;

public final class UdeskBaseWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout udeskWebviewRoot;

  @NonNull
  public final UdeskTitleBar udesktitlebar;

  private UdeskBaseWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout udeskWebviewRoot, @NonNull UdeskTitleBar udesktitlebar) {
    this.rootView = rootView;
    this.udeskWebviewRoot = udeskWebviewRoot;
    this.udesktitlebar = udesktitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskBaseWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it directly.
   */
  @NonNull
  public static UdeskBaseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.udesk_base_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast before any lookup, so a root of another type fails with ClassCastException
   * before the title bar is even checked.
   */
  @NonNull
  public static UdeskBaseWebviewBinding bind(@NonNull View rootView) {
    // The root view itself is the udesk_webview_root layout.
    LinearLayout udeskWebviewRoot = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.udesktitlebar;
      UdeskTitleBar udesktitlebar = ViewBindings.findChildViewById(rootView, id);
      if (udesktitlebar == null) {
        break missingId;
      }

      // rootView and udeskWebviewRoot are one object, so getRoot and the udeskWebviewRoot field
      // refer to the same view.
      return new UdeskBaseWebviewBinding((LinearLayout) rootView, udeskWebviewRoot, udesktitlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
