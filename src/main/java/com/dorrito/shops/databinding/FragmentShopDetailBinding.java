/*
 * Holds typed references to the views of the fragment_shop_detail layout, so callers need no
 * lookups by id. Callers either inflate the layout, which then runs bind, or call bind on a view
 * they already have. bind looks up each required child by id and wraps the action bar include in
 * its own CustomActionbarBinding. It then builds the instance through the private constructor. If
 * any child is missing, bind throws instead of returning a partial binding, so every public field
 * is set once an instance exists.
 */
package com.dorrito.shops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.core.databinding.CustomActionbarBinding;
import com.dorrito.ecewebview.EceWebView;
import com.dorrito.shops.R;

/**
 * Binding for fragment_shop_detail.
 */
public final class FragmentShopDetailBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the given view to RelativeLayout, so the layout root must be
   * one or the cast throws.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewBrowse;

  @NonNull
  public final CardView cardViewCall;

  /**
   * A binding rather than a view: the action bar's own children are reached through this object.
   */
  @NonNull
  public final CustomActionbarBinding customActionbar;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final ImageView imgHeart;

  @NonNull
  public final ImageView imgOpeningHours;

  @NonNull
  public final ImageView imgPosition;

  @NonNull
  public final ImageView imgSpecialDay;

  @NonNull
  public final LinearLayout layoutBottomBar;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView txtAllOpeningHours;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtOpeningHours;

  @NonNull
  public final TextView txtPosition;

  @NonNull
  public final TextView txtSpecialDay;

  @NonNull
  public final EceWebView webViewCenterPlan;

  /**
   * Private, so instances come only from bind, after every view has been found. The arguments
   * follow the order of the fields.
   */
  private FragmentShopDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewBrowse, @NonNull CardView cardViewCall,
      @NonNull CustomActionbarBinding customActionbar, @NonNull ImageView imgBanner,
      @NonNull ImageView imgHeart, @NonNull ImageView imgOpeningHours,
      @NonNull ImageView imgPosition, @NonNull ImageView imgSpecialDay,
      @NonNull LinearLayout layoutBottomBar, @NonNull LinearLayout layoutContent,
      @NonNull ProgressBar loading, @NonNull TextView txtAllOpeningHours,
      @NonNull TextView txtDescription, @NonNull TextView txtName,
      @NonNull TextView txtOpeningHours, @NonNull TextView txtPosition,
      @NonNull TextView txtSpecialDay, @NonNull EceWebView webViewCenterPlan) {
    this.rootView = rootView;
    this.cardViewBrowse = cardViewBrowse;
    this.cardViewCall = cardViewCall;
    this.customActionbar = customActionbar;
    this.imgBanner = imgBanner;
    this.imgHeart = imgHeart;
    this.imgOpeningHours = imgOpeningHours;
    this.imgPosition = imgPosition;
    this.imgSpecialDay = imgSpecialDay;
    this.layoutBottomBar = layoutBottomBar;
    this.layoutContent = layoutContent;
    this.loading = loading;
    this.txtAllOpeningHours = txtAllOpeningHours;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
    this.txtOpeningHours = txtOpeningHours;
    this.txtPosition = txtPosition;
    this.txtSpecialDay = txtSpecialDay;
    this.webViewCenterPlan = webViewCenterPlan;
  }

  /**
   * Returns the RelativeLayout given to bind, typed more narrowly than the ViewBinding interface
   * requires.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. The root's layout params then are not resolved against
   * any container.
   */
  @NonNull
  public static FragmentShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is always false
    // here and is done by addView below.
    View root = inflater.inflate(R.layout.fragment_shop_detail, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout lacking a required view fails at inflation too.
    return bind(root);
  }

  @NonNull
  public static FragmentShopDetailBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break it still names the view that was not
    // found.
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      id = R.id.cardViewBrowse;
      // A view found under an id but of another class fails this cast with ClassCastException, not
      // with the missing-view error below.
      CardView cardViewBrowse = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewBrowse == null) {
        break missingId;
      }

      id = R.id.cardViewCall;
      CardView cardViewCall = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewCall == null) {
        break missingId;
      }

      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // The included action bar gets its own binding, built from its root view and kept in the
      // customActionbar field.
      CustomActionbarBinding binding_customActionbar = CustomActionbarBinding.bind(customActionbar);

      id = R.id.imgBanner;
      ImageView imgBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.imgHeart;
      ImageView imgHeart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgHeart == null) {
        break missingId;
      }

      id = R.id.imgOpeningHours;
      ImageView imgOpeningHours = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgOpeningHours == null) {
        break missingId;
      }

      id = R.id.imgPosition;
      ImageView imgPosition = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPosition == null) {
        break missingId;
      }

      id = R.id.imgSpecialDay;
      ImageView imgSpecialDay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSpecialDay == null) {
        break missingId;
      }

      id = R.id.layoutBottomBar;
      LinearLayout layoutBottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.txtAllOpeningHours;
      TextView txtAllOpeningHours = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAllOpeningHours == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtOpeningHours;
      TextView txtOpeningHours = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOpeningHours == null) {
        break missingId;
      }

      id = R.id.txtPosition;
      TextView txtPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPosition == null) {
        break missingId;
      }

      id = R.id.txtSpecialDay;
      TextView txtSpecialDay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSpecialDay == null) {
        break missingId;
      }

      id = R.id.webViewCenterPlan;
      EceWebView webViewCenterPlan = (EceWebView) ViewBindings.findChildViewById(rootView, id);
      if (webViewCenterPlan == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast needs the layout root to be a
      // RelativeLayout.
      return new FragmentShopDetailBinding((RelativeLayout) rootView, cardViewBrowse, cardViewCall,
          binding_customActionbar, imgBanner, imgHeart, imgOpeningHours, imgPosition, imgSpecialDay,
          layoutBottomBar, layoutContent, loading, txtAllOpeningHours, txtDescription, txtName,
          txtOpeningHours, txtPosition, txtSpecialDay, webViewCenterPlan);
    }
    // getResourceName turns the numeric id into its resource name. For example, a missing txtName
    // gives a message ending in ":id/txtName".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever holds a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
