/*
 * Binds the udesk_expandlayout_xml tree: a RelativeLayout root and a TextView inside it. bind
 * needs no lookup for expandValue because that field is the root view itself, so only text_context
 * can be reported missing.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;

public final class UdeskExpandlayoutXmlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView and getRoot(), so changes made through either reference
   * affect the same view.
   */
  @NonNull
  public final RelativeLayout expandValue;

  @NonNull
  public final TextView textContext;

  private UdeskExpandlayoutXmlBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout expandValue, @NonNull TextView textContext) {
    this.rootView = rootView;
    this.expandValue = expandValue;
    this.textContext = textContext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskExpandlayoutXmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskExpandlayoutXmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; addView attaches the root
    // afterwards when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.udesk_expandlayout_xml, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskExpandlayoutXmlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken straight from the root with a cast, so no lookup or null check is needed. A root
      // that is not a RelativeLayout throws ClassCastException here, before text_context is
      // searched.
      RelativeLayout expandValue = (RelativeLayout) rootView;

      id = R.id.text_context;
      TextView textContext = ViewBindings.findChildViewById(rootView, id);
      if (textContext == null) {
        break missingId;
      }

      return new UdeskExpandlayoutXmlBinding((RelativeLayout) rootView, expandValue, textContext);
    }
    // Only reached by the break above, with id still set to text_context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
