/*
 * Binds the consumption-record screen, whose layout R.layout.activity_consumption_record holds a
 * toolbar, a text view tv_empty and an XRecyclerView under a LinearLayout root. inflate creates
 * the tree and calls bind, which casts the root first and then finds the three children in order.
 * It throws a NullPointerException named after the first absent id. The resulting fields are final
 * and set once by the constructor.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityConsumptionRecordBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Set by bind to the root view itself, so rootView and this field point at one LinearLayout.
   */
  @NonNull
  public final LinearLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final XRecyclerView xrcyConsumptionRecord;

  public ActivityConsumptionRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootViewBaseActivity, @NonNull DesignToolbar toolbar,
      @NonNull TextView tvEmpty, @NonNull XRecyclerView xrcyConsumptionRecord) {
    this.rootView = rootView;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.xrcyConsumptionRecord = xrcyConsumptionRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsumptionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsumptionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the method returns the inflated root, not parent; this
    // matters because bind casts that root.
    View root = inflater.inflate(R.layout.activity_consumption_record, parent, false);
    if (attachToParent) {
      // parent must not be null in this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsumptionRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Unlike the other bindings in this package, the cast runs here before any lookup; a root
      // that is not a LinearLayout throws ClassCastException straight away rather than reaching
      // the named-id error.
      LinearLayout rootViewBaseActivity = (LinearLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.xrcy_consumption_record;
      XRecyclerView xrcyConsumptionRecord = ViewBindings.findChildViewById(rootView, id);
      if (xrcyConsumptionRecord == null) {
        break missingId;
      }

      return new ActivityConsumptionRecordBinding((LinearLayout) rootView, rootViewBaseActivity,
          toolbar, tvEmpty, xrcyConsumptionRecord);
    }
    // Only a break reaches here; id then holds toolbar, tv_empty or xrcy_consumption_record,
    // whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
