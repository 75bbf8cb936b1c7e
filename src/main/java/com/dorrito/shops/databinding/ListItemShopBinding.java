/*
 * Holds typed references to the heart, logo, floor and name views of one list_item_shop row.
 * inflate creates the row and hands its root to bind. bind looks up the four children by id and
 * either returns a complete binding or throws, naming the first one missing.
 */
package com.dorrito.shops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.shops.R;

/**
 * Binding for list_item_shop.
 */
public final class ListItemShopBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so the row layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgHeart;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView txtStoreFloor;

  @NonNull
  public final TextView txtStoreName;

  /**
   * Private: instances come only from bind, once all four views were found.
   */
  private ListItemShopBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgHeart,
      @NonNull ImageView imgLogo, @NonNull TextView txtStoreFloor, @NonNull TextView txtStoreName) {
    this.rootView = rootView;
    this.imgHeart = imgHeart;
    this.imgLogo = imgLogo;
    this.txtStoreFloor = txtStoreFloor;
    this.txtStoreName = txtStoreName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemShopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row's root layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is left to addView below.
    View root = inflater.inflate(R.layout.list_item_shop, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemShopBinding bind(@NonNull View rootView) {
    // Holds the current id, so that after a break it still names the view that was not found.
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      id = R.id.imgHeart;
      // A view of another class under this id fails the cast with ClassCastException, not the
      // missing-view error.
      ImageView imgHeart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgHeart == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.txtStoreFloor;
      TextView txtStoreFloor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtStoreFloor == null) {
        break missingId;
      }

      id = R.id.txtStoreName;
      TextView txtStoreName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtStoreName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new ListItemShopBinding((LinearLayout) rootView, imgHeart, imgLogo, txtStoreFloor,
          txtStoreName);
    }
    // For example, a missing logo gives a message ending in ":id/imgLogo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
