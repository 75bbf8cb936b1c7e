/*
 * Turns the inflated shops-list layout into one object with typed references to its four required
 * child views. inflate builds the view tree from the layout resource and passes the root to bind.
 * bind looks up each child by id and either returns the binding or throws, naming the first id it
 * could not find.
 */
package com.dorrito.shops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.shops.R;

/**
 * A view binding class for the fragment {@code fragment_shops_list.xml}.
 */
public final class FragmentShopsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AppCompatEditText shopSearch;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentShopsListBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loading, @NonNull RecyclerView recyclerList,
      @NonNull AppCompatEditText shopSearch, @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.loading = loading;
    this.recyclerList = recyclerList;
    this.shopSearch = shopSearch;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches with addView below; passing attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shops_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopsListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups run in a fixed order: loading, recycler_list, shop_search, then swiperefresh. Only
    // the first missing view is reported; if shop_search and swiperefresh are both absent, the
    // message names shop_search.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.shop_search;
      AppCompatEditText shopSearch = ViewBindings.findChildViewById(rootView, id);
      if (shopSearch == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException rather than the missing-view error.
      return new FragmentShopsListBinding((RelativeLayout) rootView, loading, recyclerList,
          shopSearch, swiperefresh);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
