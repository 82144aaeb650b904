/*
 * Binds the udesk_item_rich layout, whose root row holds a container and an XRichText message
 * view, to typed fields. The inflate overloads build the tree and delegate to bind, which checks
 * both children and throws naming the first one absent.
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
import cn.udesk.rich.XRichText;

public final class UdeskItemRichBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout udeskContainerRich;

  @NonNull
  public final LinearLayout udeskItemRich;

  @NonNull
  public final XRichText udeskTvRichMsg;

  private UdeskItemRichBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout udeskContainerRich, @NonNull LinearLayout udeskItemRich,
      @NonNull XRichText udeskTvRichMsg) {
    this.rootView = rootView;
    this.udeskContainerRich = udeskContainerRich;
    this.udeskItemRich = udeskItemRich;
    this.udeskTvRichMsg = udeskTvRichMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskItemRichBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskItemRichBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets layout parameters here. Attaching happens below and throws
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.udesk_item_rich, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskItemRichBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips to the throw with id still set to the view just looked up. For
    // example, id is udesk_tv_rich_msg when only the container exists.
    missingId: {
      id = R.id.udesk_container_rich;
      LinearLayout udeskContainerRich = ViewBindings.findChildViewById(rootView, id);
      if (udeskContainerRich == null) {
        break missingId;
      }

      // The root itself is the udeskItemRich view, so getRoot and that field return the same
      // LinearLayout.
      LinearLayout udeskItemRich = (LinearLayout) rootView;

      id = R.id.udesk_tv_rich_msg;
      XRichText udeskTvRichMsg = ViewBindings.findChildViewById(rootView, id);
      if (udeskTvRichMsg == null) {
        break missingId;
      }

      return new UdeskItemRichBinding((LinearLayout) rootView, udeskContainerRich, udeskItemRich,
          udeskTvRichMsg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
