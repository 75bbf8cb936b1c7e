/*
 * Gives typed references to the views of the fragment_menu layout. Either inflate overload builds
 * the view tree and hands it to bind. bind looks up each required child by id and returns a
 * binding only when all of them are found; otherwise it throws, naming the missing view.
 */
package com.dorrito.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.navigation.R;

/**
 * Binding for fragment_menu. The root itself is layout_main.
 */
public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final RecyclerView rvMenu;

  private FragmentMenuBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layoutMain,
      @NonNull ProgressBar progressIndicator, @NonNull RecyclerView rvMenu) {
    this.rootView = rootView;
    this.layoutMain = layoutMain;
    this.progressIndicator = progressIndicator;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root itself is returned; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      // layoutMain is not looked up but is the root cast, so a root that is not a RelativeLayout
      // fails with ClassCastException instead of the missing-view error.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      RecyclerView rvMenu = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      return new FragmentMenuBinding((RelativeLayout) rootView, layoutMain, progressIndicator,
          rvMenu);
    }
    // This line is reached only through a break. id holds the lookup that returned null: for
    // example, rvMenu when progressIndicator was found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
