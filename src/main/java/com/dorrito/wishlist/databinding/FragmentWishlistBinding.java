/*
 * Gives typed access to the views of fragment_wishlist: a LinearLayout, a ProgressBar, two
 * RecyclerViews and a TextView under a FrameLayout root. Both inflate overloads end in bind. It
 * finds each view under the root in a fixed order and builds the binding only when all five are
 * there. Callers then reach the views through the public final fields and getRoot.
 */
package com.dorrito.wishlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.wishlist.R;

/**
 * Binding for fragment_wishlist.
 */
public final class FragmentWishlistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutNoWishes;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView rvActions;

  @NonNull
  public final RecyclerView rvWishes;

  @NonNull
  public final TextView txtEmpty;

  private FragmentWishlistBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutNoWishes, @NonNull ProgressBar loading,
      @NonNull RecyclerView rvActions, @NonNull RecyclerView rvWishes, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.layoutNoWishes = layoutNoWishes;
    this.loading = loading;
    this.rvActions = rvActions;
    this.rvWishes = rvWishes;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWishlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a given parent is still used to build the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_wishlist, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWishlistBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      // The views are checked in this order. If both loading and txtEmpty are missing, only
      // loading is named, because the search stops at the first gap.
      id = R.id.layoutNoWishes;
      LinearLayout layoutNoWishes = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutNoWishes == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rvActions;
      RecyclerView rvActions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvActions == null) {
        break missingId;
      }

      id = R.id.rvWishes;
      RecyclerView rvWishes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvWishes == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. Any other root throws
      // ClassCastException here, after all five views were found.
      return new FragmentWishlistBinding((FrameLayout) rootView, layoutNoWishes, loading, rvActions,
          rvWishes, txtEmpty);
    }
    // getResourceName gives the full "package:type/entry" name, so the message shows which id of
    // which package is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
