/*
 * View binding for order_layout, one order row: two RecyclerViews for products and attachments and
 * six TextViews for the attachment label, date, number, status, sum and product total. inflate
 * loads the layout unattached, attaches it to the parent only on request, and passes the root to
 * bind. bind looks up the eight children in a fixed order and builds the binding only when each is
 * found; the first missing one stops the search and is named in a NullPointerException.
 */
package com.dorrito.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.profile.R;

/**
 * Binding for order_layout: one order with its products and attachments.
 */
public final class OrderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested list of the order's attachments; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvAttachments;

  /**
   * Nested list of the order's products, likewise left unconfigured by the binding.
   */
  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView txtAttachmentLabel;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtNumber;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtSum;

  @NonNull
  public final TextView txtTotalProducts;

  /**
   * Private: bind is the only way to create a binding, so every field is checked non-null first.
   */
  private OrderLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvAttachments,
      @NonNull RecyclerView rvProducts, @NonNull TextView txtAttachmentLabel,
      @NonNull TextView txtDate, @NonNull TextView txtNumber, @NonNull TextView txtStatus,
      @NonNull TextView txtSum, @NonNull TextView txtTotalProducts) {
    this.rootView = rootView;
    this.rvAttachments = rvAttachments;
    this.rvProducts = rvProducts;
    this.txtAttachmentLabel = txtAttachmentLabel;
    this.txtDate = txtDate;
    this.txtNumber = txtNumber;
    this.txtStatus = txtStatus;
    this.txtSum = txtSum;
    this.txtTotalProducts = txtTotalProducts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout root, the same view that bind received.
    return rootView;
  }

  @NonNull
  public static OrderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.order_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      // Lookups run in field order, so a layout missing both lists reports rvAttachments.
      id = R.id.rvAttachments;
      RecyclerView rvAttachments = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAttachments == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.txtAttachmentLabel;
      TextView txtAttachmentLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAttachmentLabel == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      TextView txtNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtSum;
      TextView txtSum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSum == null) {
        break missingId;
      }

      id = R.id.txtTotalProducts;
      TextView txtTotalProducts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTotalProducts == null) {
        break missingId;
      }

      // Reached only after all eight lookups; the root is cast, so it must be a LinearLayout.
      return new OrderLayoutBinding((LinearLayout) rootView, rvAttachments, rvProducts,
          txtAttachmentLabel, txtDate, txtNumber, txtStatus, txtSum, txtTotalProducts);
    }
    // id still holds the ID set before the failed lookup, turned here into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
