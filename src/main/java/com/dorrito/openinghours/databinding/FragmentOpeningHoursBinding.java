/*
 * Gives typed access to the five child views of the fragment_opening_hours layout. inflate builds
 * the view tree and hands it to bind. bind looks up each child by id in a fixed order and throws,
 * naming the first absent one; otherwise it returns a binding whose fields are all set. The root
 * is a FrameLayout and is held only for getRoot.
 */
package com.dorrito.openinghours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.openinghours.R;

/**
 * Binding for fragment_opening_hours.
 */
public final class FragmentOpeningHoursBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutTeaser;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtAllOpeningHours;

  @NonNull
  public final TextView txtOpeningHours;

  @NonNull
  public final TextView txtTeaserInfo;

  private FragmentOpeningHoursBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutTeaser, @NonNull ProgressBar progressBar,
      @NonNull TextView txtAllOpeningHours, @NonNull TextView txtOpeningHours,
      @NonNull TextView txtTeaserInfo) {
    this.rootView = rootView;
    this.layoutTeaser = layoutTeaser;
    this.progressBar = progressBar;
    this.txtAllOpeningHours = txtAllOpeningHours;
    this.txtOpeningHours = txtOpeningHours;
    this.txtTeaserInfo = txtTeaserInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpeningHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpeningHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind gets the layout's own root; the parent, if any, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_opening_hours, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpeningHoursBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      // Because of this order, a layout missing both layoutTeaser and txtTeaserInfo is reported as
      // missing layoutTeaser.
      id = R.id.layoutTeaser;
      // No cast is written because findChildViewById is generic. The type is inferred from the
      // variable, so a view of another class fails with ClassCastException at this assignment.
      LinearLayout layoutTeaser = ViewBindings.findChildViewById(rootView, id);
      if (layoutTeaser == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtAllOpeningHours;
      TextView txtAllOpeningHours = ViewBindings.findChildViewById(rootView, id);
      if (txtAllOpeningHours == null) {
        break missingId;
      }

      id = R.id.txtOpeningHours;
      TextView txtOpeningHours = ViewBindings.findChildViewById(rootView, id);
      if (txtOpeningHours == null) {
        break missingId;
      }

      id = R.id.txtTeaserInfo;
      TextView txtTeaserInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtTeaserInfo == null) {
        break missingId;
      }

      // The root cast is the only explicit cast. A root that is not a FrameLayout throws
      // ClassCastException here, after all children were found.
      return new FragmentOpeningHoursBinding((FrameLayout) rootView, layoutTeaser, progressBar,
          txtAllOpeningHours, txtOpeningHours, txtTeaserInfo);
    }
    // This line is reached only through a break. id is the last lookup made: for example,
    // R.id.txtOpeningHours when the first three views exist and that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
