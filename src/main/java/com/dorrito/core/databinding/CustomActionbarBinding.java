/*
 * Binds the custom_actionbar layout to typed fields. Either inflate overload ends in bind, which
 * looks up the back arrow, the search icon and the title by id, and builds the binding only when
 * all three exist. Screens then reach those views through the public fields and the RelativeLayout
 * root through getRoot.
 */
package com.dorrito.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.core.R;

/**
 * Binding for custom_actionbar, the title bar included by the screens with an action bar.
 */
public final class CustomActionbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextView title;

  private CustomActionbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowBack,
      @NonNull ImageView search, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.search = search;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, the root's layout_ attributes get no layout params until the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; the attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.custom_actionbar, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActionbarBinding bind(@NonNull View rootView) {
    // The first child that is not found is reported by its id.
    int id;
    // A failed lookup leaves the block with id still naming that view, so the constructor is
    // skipped.
    missingId: {
      id = R.id.arrow_back;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Binding a root that is not a RelativeLayout throws ClassCastException here.
      return new CustomActionbarBinding((RelativeLayout) rootView, arrowBack, search, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
