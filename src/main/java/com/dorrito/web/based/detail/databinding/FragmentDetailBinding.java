/*
 * Binds the fragment_detail layout, a FrameLayout root over a web view body and a progress bar,
 * with no action bar. inflate builds the tree unattached, attaches it only when asked, and passes
 * it to bind. bind finds both children by id before building the instance, and either id missing
 * throws a NullPointerException naming it.
 */
package com.dorrito.web.based.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.ecewebview.EceWebView;
import com.dorrito.web.based.detail.R;

/**
 * Binding for fragment_detail.
 */
public final class FragmentDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EceWebView body;

  @NonNull
  public final ProgressBar progressIndicator;

  private FragmentDetailBinding(@NonNull FrameLayout rootView, @NonNull EceWebView body,
      @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.body = body;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the FrameLayout root as the returned view; with true the parent would come back
    // and fail the cast in bind.
    View root = inflater.inflate(R.layout.fragment_detail, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      id = R.id.body;
      EceWebView body = (EceWebView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both children are found; any other root class
      // throws ClassCastException here.
      return new FragmentDetailBinding((FrameLayout) rootView, body, progressIndicator);
    }
    // body is searched first, so when both views are missing the error names R.id.body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
