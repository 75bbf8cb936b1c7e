/*
 * Binds the fragment_tile layout's included action bar, progress bar, RecyclerView,
 * SwipeRefreshLayout and text view into one object of final fields. inflate builds the tree
 * unattached, adds it to the parent only when asked, and passes it to bind. bind finds each child
 * by id in order and wraps custom_actionbar in a CustomActionbarBinding. A missing id aborts
 * binding with a NullPointerException naming that id, so a caller never holds a partly bound
 * instance.
 */
package com.dorrito.tiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.core.databinding.CustomActionbarBinding;
import com.dorrito.tiles.R;

/**
 * Binding for fragment_tile.
 */
public final class FragmentTileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomActionbarBinding customActionbar;

  @NonNull
  public final ProgressBar loading;

  /**
   * Found under rootView like the others, so it may sit at any depth, for instance inside
   * swipeRefresh.
   */
  @NonNull
  public final RecyclerView rvTiles;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView txtEmpty;

  private FragmentTileBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomActionbarBinding customActionbar, @NonNull ProgressBar loading,
      @NonNull RecyclerView rvTiles, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.customActionbar = customActionbar;
    this.loading = loading;
    this.rvTiles = rvTiles;
    this.swipeRefresh = swipeRefresh;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. With true, LayoutInflater would
    // return the parent, and the RelativeLayout cast in bind would see the wrong view.
    View root = inflater.inflate(R.layout.fragment_tile, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTileBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // The included action bar is bound at once; the returned binding, not the raw view, is
      // stored in customActionbar.
      CustomActionbarBinding binding_customActionbar = CustomActionbarBinding.bind(customActionbar);

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rvTiles;
      RecyclerView rvTiles = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTiles == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root class throws
      // ClassCastException here.
      return new FragmentTileBinding((RelativeLayout) rootView, binding_customActionbar, loading,
          rvTiles, swipeRefresh, txtEmpty);
    }
    // Reached only through break, so id is the first lookup that came back null, e.g. R.id.rvTiles
    // when the layout has no list with that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
