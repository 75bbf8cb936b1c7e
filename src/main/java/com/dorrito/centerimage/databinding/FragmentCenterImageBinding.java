/*
 * Holds typed references to the views of the fragment_center_image layout. inflate creates the
 * layout and hands its root to bind. bind looks up the image, progress bar and name views by id,
 * then either builds the binding or throws naming the first missing view. Callers then use the
 * public fields and getRoot.
 */
package com.dorrito.centerimage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.centerimage.R;

/**
 * Binding for fragment_center_image: the centre's stage image with its name and a progress bar.
 */
public final class FragmentCenterImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCenter;

  @NonNull
  public final ProgressBar progressBarImage;

  @NonNull
  public final TextView txtCenterName;

  private FragmentCenterImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCenter,
      @NonNull ProgressBar progressBarImage, @NonNull TextView txtCenterName) {
    this.rootView = rootView;
    this.imgCenter = imgCenter;
    this.progressBarImage = progressBarImage;
    this.txtCenterName = txtCenterName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCenterImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so its layout_ attributes
    // are dropped, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCenterImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, because
    // inflating with attach set to true would return the parent rather than the inflated root that
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_center_image, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCenterImageBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      id = R.id.imgCenter;
      ImageView imgCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgCenter == null) {
        break missingId;
      }

      id = R.id.progressBarImage;
      ProgressBar progressBarImage = ViewBindings.findChildViewById(rootView, id);
      if (progressBarImage == null) {
        break missingId;
      }

      id = R.id.txtCenterName;
      TextView txtCenterName = ViewBindings.findChildViewById(rootView, id);
      if (txtCenterName == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException instead.
      return new FragmentCenterImageBinding((RelativeLayout) rootView, imgCenter, progressBarImage,
          txtCenterName);
    }
    // getResourceName gives the full package:type/entry form of the id that was not found, which
    // makes the error message name the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
