/*
 * View binding for product_layout: a LinearLayout root with two TextViews, txtProduct and
 * txtProductDecoration. inflate inflates unattached, adds the root to the parent when asked, then
 * calls bind, which finds both TextViews in order and throws a NullPointerException naming the
 * first one absent.
 */
package com.dorrito.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.profile.R;

/**
 * Binding for product_layout: one product line of an order.
 */
public final class ProductLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtProduct;

  @NonNull
  public final TextView txtProductDecoration;

  private ProductLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView txtProduct,
      @NonNull TextView txtProductDecoration) {
    this.rootView = rootView;
    this.txtProduct = txtProduct;
    this.txtProductDecoration = txtProductDecoration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView below, so bind always gets this layout's root.
    View root = inflater.inflate(R.layout.product_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      // Checked first; with both views missing the error names txtProduct.
      id = R.id.txtProduct;
      TextView txtProduct = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtProduct == null) {
        break missingId;
      }

      id = R.id.txtProductDecoration;
      TextView txtProductDecoration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtProductDecoration == null) {
        break missingId;
      }

      // The root is cast, not found, so it must be a LinearLayout.
      return new ProductLayoutBinding((LinearLayout) rootView, txtProduct, txtProductDecoration);
    }
    // E.g. with only txtProductDecoration missing, the message ends in that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
