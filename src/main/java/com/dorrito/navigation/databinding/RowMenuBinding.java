/*
 * Binds one row of the menu list: two images, a title, and the row layout, which is the root
 * itself. inflate creates the row view and passes it to bind. bind finds the children by id and
 * stops at the first absent one, throwing with its name; otherwise it returns a binding whose
 * fields are all non-null.
 */
package com.dorrito.navigation.databinding;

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

import com.dorrito.navigation.R;

/**
 * Binding for row_menu. The root itself is layout_row.
 */
public final class RowMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgRow;

  @NonNull
  public final LinearLayout layoutRow;

  @NonNull
  public final TextView txtTitle;

  private RowMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgNext,
      @NonNull ImageView imgRow, @NonNull LinearLayout layoutRow, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgNext = imgNext;
    this.imgRow = imgRow;
    this.layoutRow = layoutRow;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row's own root is returned while layout params still come from
    // the parent.
    View root = inflater.inflate(R.layout.row_menu, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenuBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      // img_next is checked first, so it is the one named when several row views are missing.
      id = R.id.img_next;
      ImageView imgNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.img_row;
      ImageView imgRow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgRow == null) {
        break missingId;
      }

      // layoutRow needs no lookup: it is the root view cast, so layoutRow and getRoot refer to the
      // same LinearLayout.
      LinearLayout layoutRow = (LinearLayout) rootView;

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RowMenuBinding((LinearLayout) rootView, imgNext, imgRow, layoutRow, txtTitle);
    }
    // id still holds the last id assigned before the break: for example, img_row when img_next was
    // found and img_row was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
