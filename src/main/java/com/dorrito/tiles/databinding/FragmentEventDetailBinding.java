/*
 * Turns the fragment_event_detail layout into typed view references for one event's detail screen.
 * inflate builds the view tree without attaching it, adds it to the parent only when asked, and
 * hands it to bind. bind looks up each required child by id in a fixed order and wraps the
 * custom_actionbar child in its own CustomActionbarBinding. Once every view is found, one instance
 * holds them as final fields, and getRoot returns the outer RelativeLayout. A layout that lacks
 * any of these ids fails at once with a NullPointerException naming the first id not found, so no
 * field is ever null.
 */
package com.dorrito.tiles.databinding;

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
import com.dorrito.tiles.R;

/**
 * Binding for fragment_event_detail.
 */
public final class FragmentEventDetailBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, typed as RelativeLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final CardView cardEventDetailBtn;

  /**
   * A nested binding rather than a view: bind wraps the included layout's root, so the action
   * bar's own children are reached through this field.
   */
  @NonNull
  public final CustomActionbarBinding customActionbar;

  @NonNull
  public final TextView eventDetailBtn;

  @NonNull
  public final ImageView imgHeart;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final LinearLayout layoutDetailBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSender;

  @NonNull
  public final TextView txtSubtitle;

  /**
   * Typed as the project's EceWebView; the cast in bind throws ClassCastException if the layout
   * declares another class under this id.
   */
  @NonNull
  public final EceWebView webViewBody;

  private FragmentEventDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView banner,
      @NonNull CardView cardEventDetailBtn, @NonNull CustomActionbarBinding customActionbar,
      @NonNull TextView eventDetailBtn, @NonNull ImageView imgHeart, @NonNull ImageView imgShare,
      @NonNull LinearLayout layoutDetailBtn, @NonNull ProgressBar progressBar,
      @NonNull TextView txtDate, @NonNull TextView txtName, @NonNull TextView txtSender,
      @NonNull TextView txtSubtitle, @NonNull EceWebView webViewBody) {
    this.rootView = rootView;
    this.banner = banner;
    this.cardEventDetailBtn = cardEventDetailBtn;
    this.customActionbar = customActionbar;
    this.eventDetailBtn = eventDetailBtn;
    this.imgHeart = imgHeart;
    this.imgShare = imgShare;
    this.layoutDetailBtn = layoutDetailBtn;
    this.progressBar = progressBar;
    this.txtDate = txtDate;
    this.txtName = txtName;
    this.txtSender = txtSender;
    this.txtSubtitle = txtSubtitle;
    this.webViewBody = webViewBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when a parent is given: the parent only supplies LayoutParams, and
    // the addView below does the attaching. With true, LayoutInflater would return the parent, and
    // bind would cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_event_detail, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      id = R.id.banner;
      // findChildViewById searches only below rootView. A view found with the wrong class throws
      // ClassCastException here instead of taking the missing-id path.
      ImageView banner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.card_event_detail_btn;
      CardView cardEventDetailBtn = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardEventDetailBtn == null) {
        break missingId;
      }

      id = R.id.custom_actionbar;
      // Looked up as a plain View because it is the root of an included layout; only the binding
      // made from it is kept.
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      CustomActionbarBinding binding_customActionbar = CustomActionbarBinding.bind(customActionbar);

      id = R.id.event_detail_btn;
      TextView eventDetailBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventDetailBtn == null) {
        break missingId;
      }

      id = R.id.imgHeart;
      ImageView imgHeart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgHeart == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.layoutDetailBtn;
      LinearLayout layoutDetailBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSender;
      TextView txtSender = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSender == null) {
        break missingId;
      }

      id = R.id.txtSubtitle;
      TextView txtSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.webViewBody;
      EceWebView webViewBody = (EceWebView) ViewBindings.findChildViewById(rootView, id);
      if (webViewBody == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a layout whose root is not a
      // RelativeLayout fails here with ClassCastException rather than with the missing-id error.
      return new FragmentEventDetailBinding((RelativeLayout) rootView, banner, cardEventDetailBtn,
          binding_customActionbar, eventDetailBtn, imgHeart, imgShare, layoutDetailBtn, progressBar,
          txtDate, txtName, txtSender, txtSubtitle, webViewBody);
    }
    // Reached only through break, so id holds the lookup that came back null. For example, if
    // imgShare is null, id is R.id.imgShare and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
