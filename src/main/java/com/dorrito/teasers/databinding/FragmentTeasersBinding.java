/*
 * Holds typed references to the top-themes layout, progress bar and recycler view of the
 * fragment_teasers layout. inflate creates the layout and passes its root to bind. bind looks up
 * each child by id and returns a full binding or throws, naming the first missing view.
 */
package com.dorrito.teasers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.teasers.R;

/**
 * Binding for fragment_teasers.
 */
public final class FragmentTeasersBinding implements ViewBinding {
  /**
   * bind casts the given view to FrameLayout, so the layout root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutTopThemes;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvTopThemes;

  /**
   * Private, so instances come only from bind, after all three views were found.
   */
  private FragmentTeasersBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutTopThemes, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvTopThemes) {
    this.rootView = rootView;
    this.layoutTopThemes = layoutTopThemes;
    this.progressBar = progressBar;
    this.rvTopThemes = rvTopThemes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeasersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeasersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; when asked, addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_teasers, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeasersBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      id = R.id.layoutTopThemes;
      // A view of another class under this id fails the cast with ClassCastException instead of
      // the missing-view error.
      LinearLayout layoutTopThemes = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTopThemes == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvTopThemes;
      RecyclerView rvTopThemes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTopThemes == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new FragmentTeasersBinding((FrameLayout) rootView, layoutTopThemes, progressBar,
          rvTopThemes);
    }
    // For example, a missing recycler gives a message ending in ":id/rvTopThemes".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
