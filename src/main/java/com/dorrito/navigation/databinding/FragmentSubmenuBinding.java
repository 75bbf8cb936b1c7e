/*
 * Gives typed access to the views of the fragment_submenu layout. inflate builds the tree and
 * calls bind. bind looks up five children by id in a fixed order and returns a binding only when
 * all five exist; otherwise it throws with the name of the first one missing. Unlike the main menu
 * binding, layout_main here is a child LinearLayout found by lookup, and the root is a separate
 * RelativeLayout.
 */
package com.dorrito.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.navigation.R;

/**
 * Binding for fragment_submenu: the header with back arrow and title, and the sub menu list.
 */
public final class FragmentSubmenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final RecyclerView rvSubmenu;

  @NonNull
  public final TextView txtTitle;

  private FragmentSubmenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBack,
      @NonNull LinearLayout layoutMain, @NonNull ProgressBar progressIndicator,
      @NonNull RecyclerView rvSubmenu, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.layoutMain = layoutMain;
    this.progressIndicator = progressIndicator;
    this.rvSubmenu = rvSubmenu;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated layout's own root is returned and the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_submenu, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubmenuBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      // Lookups run in this order, so if imgBack and txtTitle are both missing, the error names
      // imgBack.
      id = R.id.imgBack;
      ImageView imgBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.rvSubmenu;
      RecyclerView rvSubmenu = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSubmenu == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast without a check. If the layout's root is not a RelativeLayout, a
      // ClassCastException is thrown here after every child was found.
      return new FragmentSubmenuBinding((RelativeLayout) rootView, imgBack, layoutMain,
          progressIndicator, rvSubmenu, txtTitle);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
