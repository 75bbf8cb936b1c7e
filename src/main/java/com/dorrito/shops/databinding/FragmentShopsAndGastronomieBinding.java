/*
 * Holds typed references to the pager, the tabs and the included action bar of the
 * fragment_shops_and_gastronomie layout. The inflate methods create the layout and pass its root
 * to bind. bind checks each required child in turn and either returns a complete binding or
 * throws, naming the first missing view.
 */
package com.dorrito.shops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dorrito.core.databinding.CustomActionbarBinding;
import com.dorrito.shops.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_shops_and_gastronomie: the shop tabs and their pager.
 */
public final class FragmentShopsAndGastronomieBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 containerViewPager;

  /**
   * Binding of the included action bar, built in bind from its root view.
   */
  @NonNull
  public final CustomActionbarBinding customActionbar;

  @NonNull
  public final TabLayout tabs;

  /**
   * Private: only bind creates instances, after all three views were found.
   */
  private FragmentShopsAndGastronomieBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 containerViewPager, @NonNull CustomActionbarBinding customActionbar,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.containerViewPager = containerViewPager;
    this.customActionbar = customActionbar;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopsAndGastronomieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopsAndGastronomieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when asked, is done by addView
    // below.
    View root = inflater.inflate(R.layout.fragment_shops_and_gastronomie, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopsAndGastronomieBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      id = R.id.container_view_pager;
      // A view of another class under this id fails the cast with ClassCastException instead of
      // the missing-view error.
      ViewPager2 containerViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (containerViewPager == null) {
        break missingId;
      }

      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // The include is first found as a plain View, then wrapped in its own binding.
      CustomActionbarBinding binding_customActionbar = CustomActionbarBinding.bind(customActionbar);

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new FragmentShopsAndGastronomieBinding((LinearLayout) rootView, containerViewPager,
          binding_customActionbar, tabs);
    }
    // For example, a missing tabs view gives a message ending in ":id/tabs".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
