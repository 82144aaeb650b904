/*
 * Binds the foot_clear_history_record layout: a RelativeLayout root with one required TextView.
 * inflate builds it from R.layout.foot_clear_history_record and calls bind. bind either returns
 * the binding or throws a NullPointerException carrying the resource name of tv_clear_history when
 * that view is absent.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class FootClearHistoryRecordBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvClearHistory;

  public FootClearHistoryRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvClearHistory) {
    this.rootView = rootView;
    this.tvClearHistory = tvClearHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootClearHistoryRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootClearHistoryRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that inflate returns this layout's root rather than parent, which
    // bind needs for its RelativeLayout cast.
    View root = inflater.inflate(R.layout.foot_clear_history_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootClearHistoryRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_clear_history;
      TextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistory == null) {
        break missingId;
      }

      return new FootClearHistoryRecordBinding((RelativeLayout) rootView, tvClearHistory);
    }
    // id is always tv_clear_history at this point, since that is the only lookup that can break
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
