/*
 * Binds the function panel layout, whose only required child is the function_gridview grid under a
 * LinearLayout root. Besides its own inflate overloads, its bind is called by
 * UdeskFragmentRobotBinding on the view found under udesk_more_layout, so a failure here also
 * stops that outer binding.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;

public final class UdeskIncludeFuncLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView functionGridview;

  private UdeskIncludeFuncLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull GridView functionGridview) {
    this.rootView = rootView;
    this.functionGridview = functionGridview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskIncludeFuncLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent to supply layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskIncludeFuncLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.udesk_include_func_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskIncludeFuncLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.function_gridview;
      GridView functionGridview = ViewBindings.findChildViewById(rootView, id);
      if (functionGridview == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the bound root is not a LinearLayout.
      return new UdeskIncludeFuncLayoutBinding((LinearLayout) rootView, functionGridview);
    }
    // Only one lookup exists, so a failure here always names function_gridview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
