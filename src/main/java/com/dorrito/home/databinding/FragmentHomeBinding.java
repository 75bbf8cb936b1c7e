/*
 * Looks up the home layout's views by id once and holds them as typed, non-null fields. Callers
 * either inflate R.layout.fragment_home through one of the inflate overloads, which end in bind,
 * or pass an existing root to bind directly. bind checks the ids in a fixed order and throws on
 * the first one absent, so a constructed binding never holds a null view. The included action bar
 * is wrapped in its own CustomActionbarBinding, whose bind runs inside this one.
 */
package com.dorrito.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.core.databinding.CustomActionbarBinding;
import com.dorrito.home.R;

/**
 * Binding for fragment_home: the start screen with its child-fragment hosts, card grid and current tiles.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Set only from bind, where it is cast to RelativeLayout; a layout with another root type fails
   * there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewCenterPlan;

  @NonNull
  public final CardView cardViewNewsAndEvents;

  @NonNull
  public final CardView cardViewOffers;

  @NonNull
  public final CardView cardViewServices;

  @NonNull
  public final CardView cardViewShopsAndRestaurants;

  /**
   * Holds the included action bar's binding rather than its bare view, so its inner views are
   * reached through it.
   */
  @NonNull
  public final CustomActionbarBinding customActionbar;

  @NonNull
  public final LinearLayout layoutCurrent;

  @NonNull
  public final GridLayout layoutGrid;

  @NonNull
  public final FrameLayout layoutImg;

  @NonNull
  public final FrameLayout layoutOpeningHours;

  @NonNull
  public final FrameLayout layoutTopThemes;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvCurrent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewCenterPlan, @NonNull CardView cardViewNewsAndEvents,
      @NonNull CardView cardViewOffers, @NonNull CardView cardViewServices,
      @NonNull CardView cardViewShopsAndRestaurants,
      @NonNull CustomActionbarBinding customActionbar, @NonNull LinearLayout layoutCurrent,
      @NonNull GridLayout layoutGrid, @NonNull FrameLayout layoutImg,
      @NonNull FrameLayout layoutOpeningHours, @NonNull FrameLayout layoutTopThemes,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvCurrent,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.cardViewCenterPlan = cardViewCenterPlan;
    this.cardViewNewsAndEvents = cardViewNewsAndEvents;
    this.cardViewOffers = cardViewOffers;
    this.cardViewServices = cardViewServices;
    this.cardViewShopsAndRestaurants = cardViewShopsAndRestaurants;
    this.customActionbar = customActionbar;
    this.layoutCurrent = layoutCurrent;
    this.layoutGrid = layoutGrid;
    this.layoutImg = layoutImg;
    this.layoutOpeningHours = layoutOpeningHours;
    this.layoutTopThemes = layoutTopThemes;
    this.progressBar = progressBar;
    this.rvCurrent = rvCurrent;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_* attributes on the XML root get no layout params to resolve
   * against.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards. inflate then returns
    // the layout's own root rather than the parent, so bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When false, a given parent only supplies the root's layout params and the view stays
    // detached.
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    // Every inflate path ends here, so freshly inflated and existing views are checked the same
    // way.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      id = R.id.cardViewCenterPlan;
      // findChildViewById searches below the root; a view of another type under this id fails the
      // cast with ClassCastException instead of the missing-view error.
      CardView cardViewCenterPlan = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewCenterPlan == null) {
        break missingId;
      }

      id = R.id.cardViewNewsAndEvents;
      CardView cardViewNewsAndEvents = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewNewsAndEvents == null) {
        break missingId;
      }

      id = R.id.cardViewOffers;
      CardView cardViewOffers = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewOffers == null) {
        break missingId;
      }

      id = R.id.cardViewServices;
      CardView cardViewServices = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewServices == null) {
        break missingId;
      }

      id = R.id.cardViewShopsAndRestaurants;
      CardView cardViewShopsAndRestaurants = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewShopsAndRestaurants == null) {
        break missingId;
      }

      id = R.id.custom_actionbar;
      // Kept as a plain View because only its presence is checked here.
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // Any exception from CustomActionbarBinding.bind propagates from here, before the ids below
      // are looked up.
      CustomActionbarBinding binding_customActionbar = CustomActionbarBinding.bind(customActionbar);

      id = R.id.layoutCurrent;
      LinearLayout layoutCurrent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrent == null) {
        break missingId;
      }

      id = R.id.layoutGrid;
      GridLayout layoutGrid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutGrid == null) {
        break missingId;
      }

      id = R.id.layoutImg;
      FrameLayout layoutImg = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutImg == null) {
        break missingId;
      }

      id = R.id.layoutOpeningHours;
      FrameLayout layoutOpeningHours = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOpeningHours == null) {
        break missingId;
      }

      id = R.id.layoutTopThemes;
      FrameLayout layoutTopThemes = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTopThemes == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvCurrent;
      RecyclerView rvCurrent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCurrent == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new FragmentHomeBinding((RelativeLayout) rootView, cardViewCenterPlan,
          cardViewNewsAndEvents, cardViewOffers, cardViewServices, cardViewShopsAndRestaurants,
          binding_customActionbar, layoutCurrent, layoutGrid, layoutImg, layoutOpeningHours,
          layoutTopThemes, progressBar, rvCurrent, swipeRefresh);
    }
    // Turns the numeric id into its resource name, e.g. <package>:id/rvCurrent, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
