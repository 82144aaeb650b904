/*
 * Binds the udesk_confirm_pop_dialog layout: a FrameLayout root holding a LinearLayout panel and
 * three TextViews for content, negative and positive. inflate creates the tree, and bind resolves
 * the four children by id in order. bind constructs the binding only when all four are present;
 * otherwise it throws a NullPointerException carrying the first missing id's resource name.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;

public final class UdeskConfirmPopDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView udeskConfirmPopContent;

  @NonNull
  public final TextView udeskConfirmPopNegative;

  @NonNull
  public final LinearLayout udeskConfirmPopPanel;

  @NonNull
  public final TextView udeskConfirmPopPositive;

  private UdeskConfirmPopDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView udeskConfirmPopContent, @NonNull TextView udeskConfirmPopNegative,
      @NonNull LinearLayout udeskConfirmPopPanel, @NonNull TextView udeskConfirmPopPositive) {
    this.rootView = rootView;
    this.udeskConfirmPopContent = udeskConfirmPopContent;
    this.udeskConfirmPopNegative = udeskConfirmPopNegative;
    this.udeskConfirmPopPanel = udeskConfirmPopPanel;
    this.udeskConfirmPopPositive = udeskConfirmPopPositive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout parameters from the layout file are not resolved against
   * any container and the view stays unattached. Callers that need those parameters use the
   * three-argument form.
   */
  @NonNull
  public static UdeskConfirmPopDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskConfirmPopDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that root is the layout's own root view. A later addView on a null
    // parent would throw when attachToParent is true.
    View root = inflater.inflate(R.layout.udesk_confirm_pop_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the panel and the positive TextView are both missing, the exception names
   * udesk_confirm_pop_panel, since it is checked before udesk_confirm_pop_positive.
   */
  @NonNull
  public static UdeskConfirmPopDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.udesk_confirm_pop_content;
      TextView udeskConfirmPopContent = ViewBindings.findChildViewById(rootView, id);
      if (udeskConfirmPopContent == null) {
        break missingId;
      }

      id = R.id.udesk_confirm_pop_negative;
      TextView udeskConfirmPopNegative = ViewBindings.findChildViewById(rootView, id);
      if (udeskConfirmPopNegative == null) {
        break missingId;
      }

      id = R.id.udesk_confirm_pop_panel;
      LinearLayout udeskConfirmPopPanel = ViewBindings.findChildViewById(rootView, id);
      if (udeskConfirmPopPanel == null) {
        break missingId;
      }

      id = R.id.udesk_confirm_pop_positive;
      TextView udeskConfirmPopPositive = ViewBindings.findChildViewById(rootView, id);
      if (udeskConfirmPopPositive == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new UdeskConfirmPopDialogBinding((FrameLayout) rootView, udeskConfirmPopContent,
          udeskConfirmPopNegative, udeskConfirmPopPanel, udeskConfirmPopPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
