/*
 * Holds typed references to the spinner, divider, expandable list, progress bar and swipe-refresh
 * views of the fragment_shops_category_list layout. Callers get an instance from inflate, which
 * runs bind, or from bind on an existing view. bind looks up each child by id in a fixed order,
 * and wraps the divider in a DividerBinding. If any child is absent it throws, so an existing
 * instance has all fields set.
 */
package com.dorrito.shops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.core.databinding.DividerBinding;
import com.dorrito.shops.R;

/**
 * Binding for fragment_shops_category_list. The divider child is wrapped in its own binding.
 */
public final class FragmentShopsCategoryListBinding implements ViewBinding {
  /**
   * The layout root; bind casts it to RelativeLayout, so any other root type throws.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner catTypeSpinner;

  /**
   * A binding rather than a view: the divider's own views are reached through it.
   */
  @NonNull
  public final DividerBinding divider;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  /**
   * Private, so the only way in is bind, which has already checked every view.
   */
  private FragmentShopsCategoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner catTypeSpinner, @NonNull DividerBinding divider,
      @NonNull ExpandableListView expandableListView, @NonNull ProgressBar loading,
      @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.catTypeSpinner = catTypeSpinner;
    this.divider = divider;
    this.expandableListView = expandableListView;
    this.loading = loading;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopsCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopsCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false for the inflater; the parent only lends layout params, and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_shops_category_list, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopsCategoryListBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so that after a break it names the view that was not
    // found.
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      id = R.id.cat_type_spinner;
      Spinner catTypeSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (catTypeSpinner == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // The divider is found as a plain View and then given its own binding, stored in the divider
      // field.
      DividerBinding binding_divider = DividerBinding.bind(divider);

      id = R.id.expandableListView;
      // A view of another class under this id fails the cast with ClassCastException rather than
      // the missing-view error.
      ExpandableListView expandableListView = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so no field is ever null.
      return new FragmentShopsCategoryListBinding((RelativeLayout) rootView, catTypeSpinner,
          binding_divider, expandableListView, loading, swiperefresh);
    }
    // For example, a missing spinner gives a message ending in ":id/cat_type_spinner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
