/*
 * Binds the fragment_data_protection layout: a web view body, a button, an included action bar and
 * a progress bar. inflate builds the tree without attaching it, adds it to the parent only when
 * asked, and calls bind. bind finds each child by id in a fixed order and wraps custom_actionbar
 * in a CustomActionbarBinding, and only then builds the instance. The first id not found stops
 * binding with a NullPointerException naming it, so no field is ever null.
 */
package com.dorrito.web.based.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.core.databinding.CustomActionbarBinding;
import com.dorrito.ecewebview.EceWebView;
import com.dorrito.web.based.detail.R;

/**
 * Binding for fragment_data_protection.
 */
public final class FragmentDataProtectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EceWebView body;

  /**
   * Cast to Button in bind, so a layout that declares a plain TextView under this id fails with
   * ClassCastException.
   */
  @NonNull
  public final Button btnOpenTracking;

  @NonNull
  public final CustomActionbarBinding customActionbar;

  @NonNull
  public final ProgressBar progressIndicator;

  private FragmentDataProtectionBinding(@NonNull RelativeLayout rootView, @NonNull EceWebView body,
      @NonNull Button btnOpenTracking, @NonNull CustomActionbarBinding customActionbar,
      @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.body = body;
    this.btnOpenTracking = btnOpenTracking;
    this.customActionbar = customActionbar;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataProtectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataProtectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view for the RelativeLayout cast in bind; the
    // addView below attaches it instead.
    View root = inflater.inflate(R.layout.fragment_data_protection, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataProtectionBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      id = R.id.body;
      EceWebView body = (EceWebView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btnOpenTracking;
      Button btnOpenTracking = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOpenTracking == null) {
        break missingId;
      }

      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // Bound right after its root is found; the field keeps this binding, not the raw included
      // view.
      CustomActionbarBinding binding_customActionbar = CustomActionbarBinding.bind(customActionbar);

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new FragmentDataProtectionBinding((RelativeLayout) rootView, body, btnOpenTracking,
          binding_customActionbar, progressIndicator);
    }
    // The lookups run body, btnOpenTracking, custom_actionbar, progressIndicator, so when several
    // are missing the error names the earliest, e.g. R.id.body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
