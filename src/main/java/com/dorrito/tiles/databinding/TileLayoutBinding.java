/*
 * Binds one tile card from the tile_layout layout: its image, heart icon, info block and four text
 * views. Unlike the screen bindings, bind does no lookup for the card itself. It takes the root
 * view as cardViewTile, so rootView and cardViewTile hold the same CardView. inflate builds the
 * card unattached, using any given parent for LayoutParams, and attaches it only when asked. A
 * missing child id throws a NullPointerException that names it.
 */
package com.dorrito.tiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.tiles.R;

/**
 * Binding for tile_layout. The root itself is cardViewTile.
 */
public final class TileLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, also reachable through getRoot.
   */
  @NonNull
  public final CardView cardViewTile;

  @NonNull
  public final ImageView imgHeart;

  @NonNull
  public final ImageView imgTile;

  @NonNull
  public final ConstraintLayout layoutInfo;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSender;

  @NonNull
  public final TextView txtStatus;

  private TileLayoutBinding(@NonNull CardView rootView, @NonNull CardView cardViewTile,
      @NonNull ImageView imgHeart, @NonNull ImageView imgTile, @NonNull ConstraintLayout layoutInfo,
      @NonNull TextView txtDate, @NonNull TextView txtName, @NonNull TextView txtSender,
      @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.cardViewTile = cardViewTile;
    this.imgHeart = imgHeart;
    this.imgTile = imgTile;
    this.layoutInfo = layoutInfo;
    this.txtDate = txtDate;
    this.txtName = txtName;
    this.txtSender = txtSender;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the card itself. Attaching here would return the parent and
    // break the CardView casts in bind.
    View root = inflater.inflate(R.layout.tile_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      // No lookup and no null check: the root is cast directly, so a tile_layout whose root is not
      // a CardView throws ClassCastException before any child is searched.
      CardView cardViewTile = (CardView) rootView;

      id = R.id.imgHeart;
      // Child lookups do not match the root itself, so these ids must belong to views inside the
      // card.
      ImageView imgHeart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgHeart == null) {
        break missingId;
      }

      id = R.id.imgTile;
      ImageView imgTile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgTile == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      ConstraintLayout layoutInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSender;
      TextView txtSender = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSender == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, once as the root and once as cardViewTile.
      return new TileLayoutBinding((CardView) rootView, cardViewTile, imgHeart, imgTile, layoutInfo,
          txtDate, txtName, txtSender, txtStatus);
    }
    // id names the first child not found; e.g. a card without a status text reports
    // R.id.txtStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
