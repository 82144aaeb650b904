/*
 * Binds the udesk_articleactivity_view layout, a LinearLayout root whose four required children
 * are a WebView, a UdeskLoadingView, a TextView and a UdeskTitleBar. inflate creates the tree, and
 * bind resolves the children by id in a set order. bind fails on the first absent child with a
 * NullPointerException that names it. Only bind calls the private constructor, so every instance
 * has all four fields set.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;
import cn.udesk.widget.UdeskLoadingView;
import cn.udesk.widget.UdeskTitleBar;

public final class UdeskArticleactivityViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView udeskHelpContentWebview;

  @NonNull
  public final UdeskLoadingView udeskLoading;

  @NonNull
  public final TextView udeskSubject;

  @NonNull
  public final UdeskTitleBar udesktitlebar;

  private UdeskArticleactivityViewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView udeskHelpContentWebview, @NonNull UdeskLoadingView udeskLoading,
      @NonNull TextView udeskSubject, @NonNull UdeskTitleBar udesktitlebar) {
    this.rootView = rootView;
    this.udeskHelpContentWebview = udeskHelpContentWebview;
    this.udeskLoading = udeskLoading;
    this.udeskSubject = udeskSubject;
    this.udesktitlebar = udesktitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskArticleactivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the inflater can give the root suitable layout parameters, with
   * attach kept false. addView then attaches it, so that bind receives the inflated root rather
   * than the parent. A null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static UdeskArticleactivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.udesk_articleactivity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search covers all descendants of rootView. If udesk_loading and udesktitlebar are both
   * missing, the message names udesk_loading, because it is checked first.
   */
  @NonNull
  public static UdeskArticleactivityViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.udesk_help_content_webview;
      WebView udeskHelpContentWebview = ViewBindings.findChildViewById(rootView, id);
      if (udeskHelpContentWebview == null) {
        break missingId;
      }

      id = R.id.udesk_loading;
      UdeskLoadingView udeskLoading = ViewBindings.findChildViewById(rootView, id);
      if (udeskLoading == null) {
        break missingId;
      }

      id = R.id.udesk_subject;
      TextView udeskSubject = ViewBindings.findChildViewById(rootView, id);
      if (udeskSubject == null) {
        break missingId;
      }

      id = R.id.udesktitlebar;
      UdeskTitleBar udesktitlebar = ViewBindings.findChildViewById(rootView, id);
      if (udesktitlebar == null) {
        break missingId;
      }

      return new UdeskArticleactivityViewBinding((LinearLayout) rootView, udeskHelpContentWebview,
          udeskLoading, udeskSubject, udesktitlebar);
    }
    // Only reached after a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
