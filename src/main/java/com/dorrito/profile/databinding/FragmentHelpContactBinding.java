/*
 * View binding for fragment_help_contact: a FrameLayout root holding a progress bar and an
 * EceWebView. inflate loads the layout and hands the root to bind, which looks the two children up
 * in order and builds the binding only when both are found; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.dorrito.profile.databinding;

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
import com.dorrito.profile.R;

/**
 * Binding for fragment_help_contact.
 */
public final class FragmentHelpContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final EceWebView webview;

  private FragmentHelpContactBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressIndicator, @NonNull EceWebView webview) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by the addView below, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_help_contact, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpContactBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      id = R.id.progressIndicator;
      // findChildViewById searches below the root, not the root itself, so this ID must sit on a
      // descendant.
      ProgressBar progressIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.webview;
      EceWebView webview = (EceWebView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast rather than found, so bind expects the layout's top-level FrameLayout
      // itself.
      return new FragmentHelpContactBinding((FrameLayout) rootView, progressIndicator, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
