/*
 * Wraps the inflated live preview layout so callers reach its camera preview, graphic overlay,
 * facing toggle, spinner, control frame and text view through typed fields instead of repeated
 * lookups. Instances come only from inflate or bind: inflate creates the view tree and passes it
 * to bind, which looks up each required child by ID, casts it and throws if any is absent, so a
 * returned binding has every field set.
 */
package de.dorrito.Mall91.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.barcode.CameraSourcePreview;
import com.dorrito.barcode.GraphicOverlay;

import de.dorrito.Mall91.R;

public final class ActivityLivePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout control;

  @NonNull
  public final ToggleButton facingSwitch;

  @NonNull
  public final GraphicOverlay fireFaceOverlay;

  @NonNull
  public final CameraSourcePreview firePreview;

  /**
   * Same object as the root view, because bind assigns it from rootView rather than from a child
   * lookup, so no ID check guards it.
   */
  @NonNull
  public final RelativeLayout fireTopLayout;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView text;

  private ActivityLivePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout control, @NonNull ToggleButton facingSwitch,
      @NonNull GraphicOverlay fireFaceOverlay, @NonNull CameraSourcePreview firePreview,
      @NonNull RelativeLayout fireTopLayout, @NonNull Spinner spinner, @NonNull TextView text) {
    this.rootView = rootView;
    this.control = control;
    this.facingSwitch = facingSwitch;
    this.fireFaceOverlay = fireFaceOverlay;
    this.firePreview = firePreview;
    this.fireTopLayout = fireTopLayout;
    this.spinner = spinner;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done separately below; attachToParent true therefore needs a non-null parent, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_live_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivePreviewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the labeled block with id still holding the ID just looked up, so the code
    // after the block reports the first view that was not found. Each cast assumes the layout
    // declares that exact view class; any other class throws a ClassCastException.
    missingId: {
      id = R.id.control;
      FrameLayout control = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }

      id = R.id.facingSwitch;
      ToggleButton facingSwitch = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (facingSwitch == null) {
        break missingId;
      }

      id = R.id.fireFaceOverlay;
      GraphicOverlay fireFaceOverlay = (GraphicOverlay) ViewBindings.findChildViewById(rootView, id);
      if (fireFaceOverlay == null) {
        break missingId;
      }

      id = R.id.firePreview;
      CameraSourcePreview firePreview = (CameraSourcePreview) ViewBindings.findChildViewById(rootView, id);
      if (firePreview == null) {
        break missingId;
      }

      RelativeLayout fireTopLayout = (RelativeLayout) rootView;

      id = R.id.spinner;
      Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ActivityLivePreviewBinding((RelativeLayout) rootView, control, facingSwitch,
          fireFaceOverlay, firePreview, fireTopLayout, spinner, text);
    }
    // Reaching this point means construction was skipped and the views after the failing one were
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
