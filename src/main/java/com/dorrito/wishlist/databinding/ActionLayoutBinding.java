/*
 * Gives typed access to the views of action_layout: a FrameLayout root and its one Button. Both
 * inflate overloads end in bind, which looks the button up under the root and builds the binding.
 * A missing button ends in a NullPointerException naming its resource id, and a root that is not a
 * FrameLayout fails the cast.
 */
package com.dorrito.wishlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.wishlist.R;

/**
 * Binding for action_layout.
 */
public final class ActionLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAction;

  private ActionLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button btnAction) {
    this.rootView = rootView;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is left to the addView below, so
    // the view is added at most once.
    View root = inflater.inflate(R.layout.action_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      id = R.id.btnAction;
      Button btnAction = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // Only reached when the button was found, so btnAction is never null in a built binding.
      return new ActionLayoutBinding((FrameLayout) rootView, btnAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
