/*
 * Binds the udesk_fragment_preview tree: a FrameLayout root holding one RecyclerView,
 * rvPreviewSelectedPhotos. inflate builds the tree and passes it to bind, which looks up the
 * RecyclerView and returns a binding only when it exists. Otherwise bind throws, giving the id's
 * resource name.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;

public final class UdeskFragmentPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPreviewSelectedPhotos;

  private UdeskFragmentPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvPreviewSelectedPhotos) {
    this.rootView = rootView;
    this.rvPreviewSelectedPhotos = rvPreviewSelectedPhotos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the parent serves only for layout params. It is added
    // afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.udesk_fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskFragmentPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so it is also the only id that can appear in the
      // missing-view message.
      id = R.id.rv_preview_selected_photos;
      RecyclerView rvPreviewSelectedPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPreviewSelectedPhotos == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a tree with another root type throws
      // ClassCastException here even though the RecyclerView was found.
      return new UdeskFragmentPreviewBinding((FrameLayout) rootView, rvPreviewSelectedPhotos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
