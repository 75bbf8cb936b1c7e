/*
 * View binding for fragment_profile: a FrameLayout root containing layoutMain, a progress bar, a
 * TabLayout and a ViewPager2. bind looks the four children up in a fixed order and returns the
 * binding only if each is found; the first gap ends the search with a NullPointerException naming
 * that ID. inflate always inflates unattached and attaches afterwards when asked, so every path
 * ends in bind.
 */
package com.dorrito.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dorrito.profile.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_profile.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The pager that shows the tab pages; this binding itself connects it to no adapter or tab
   * layout.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentProfileBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutMain,
      @NonNull ProgressBar progressIndicator, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.layoutMain = layoutMain;
    this.progressIndicator = progressIndicator;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through: inflating with false and then calling addView gives
    // bind the root view in both cases.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      // findChildViewById searches beneath the root, not the root itself, so these IDs must sit on
      // descendants.
      id = R.id.layoutMain;
      LinearLayout layoutMain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Built only after the four lookups; the root is cast, so it must be a FrameLayout.
      return new FragmentProfileBinding((FrameLayout) rootView, layoutMain, progressIndicator,
          tabLayout, viewPager);
    }
    // id holds the last ID assigned, which is that of the failed lookup, e.g. tabLayout when only
    // the tabs are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
