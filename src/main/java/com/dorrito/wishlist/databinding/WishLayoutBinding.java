/*
 * Binds the views of one wish_layout card: two ImageViews, a LinearLayout and five TextViews under
 * a CardView root. The inflate overloads create the view tree and hand it to bind. bind looks up
 * all eight views under the root one by one and builds the binding only when each is found;
 * otherwise it throws, naming the first missing id. Callers then fill the card through the public
 * fields, which are final and so stay fixed for the binding's life.
 */
package com.dorrito.wishlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.wishlist.R;

/**
 * Binding for wish_layout.
 */
public final class WishLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final LinearLayout layoutWish;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtType;

  /**
   * Only bind calls this constructor, after every view was found, so none of the fields is null.
   */
  private WishLayoutBinding(@NonNull CardView rootView, @NonNull ImageView imgDelete,
      @NonNull ImageView imgHeader, @NonNull LinearLayout layoutWish, @NonNull TextView txtDate,
      @NonNull TextView txtDescription, @NonNull TextView txtSubTitle, @NonNull TextView txtTitle,
      @NonNull TextView txtType) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.imgHeader = imgHeader;
    this.layoutWish = layoutWish;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WishLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, yet a given parent still shapes the card's layout
    // parameters.
    View root = inflater.inflate(R.layout.wish_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      // Lookups run in the order below. With imgHeader and txtType both absent, the exception
      // names imgHeader.
      id = R.id.imgDelete;
      ImageView imgDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgHeader;
      ImageView imgHeader = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.layoutWish;
      LinearLayout layoutWish = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutWish == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast with ClassCastException rather than the
      // NullPointerException below.
      return new WishLayoutBinding((CardView) rootView, imgDelete, imgHeader, layoutWish, txtDate,
          txtDescription, txtSubTitle, txtTitle, txtType);
    }
    // Resources are only read on this failure path, so a successful bind never calls
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
