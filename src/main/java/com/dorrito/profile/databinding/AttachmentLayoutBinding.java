/*
 * View binding for attachment_layout. inflate loads the layout and passes its root to bind, which
 * finds the one required child and wraps it with the root; a missing child makes bind throw a
 * NullPointerException naming its resource. The root LinearLayout also serves as layoutAttachment,
 * so both fields hold the same view.
 */
package com.dorrito.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.profile.R;

/**
 * Binding for attachment_layout. The root itself is layoutAttachment.
 */
public final class AttachmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutAttachment;

  @NonNull
  public final TextView txtAttachment;

  private AttachmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAttachment, @NonNull TextView txtAttachment) {
    this.rootView = rootView;
    this.layoutAttachment = layoutAttachment;
    this.txtAttachment = txtAttachment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is built without a container's layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to inflate as false even when the caller wants attaching, so the
    // root is only ever added by the explicit addView below.
    View root = inflater.inflate(R.layout.attachment_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      // Not looked up: the root itself is the layout, so a root of another type fails this cast
      // before any ID check.
      LinearLayout layoutAttachment = (LinearLayout) rootView;

      id = R.id.txtAttachment;
      TextView txtAttachment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAttachment == null) {
        break missingId;
      }

      return new AttachmentLayoutBinding((LinearLayout) rootView, layoutAttachment, txtAttachment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
