/*
 * Holds typed references to the views of the fragment_content layout. inflate creates the layout
 * and passes its root to bind. bind finds the action bar, the empty text and the web view by id,
 * and wraps the action bar in its own CustomActionbarBinding. It then either builds this binding
 * or throws naming the first missing view.
 */
package com.dorrito.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.content.R;
import com.dorrito.core.databinding.CustomActionbarBinding;
import com.dorrito.ecewebview.EceWebView;

/**
 * Binding for fragment_content: a content page in a web view under the custom action bar.
 */
public final class FragmentContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomActionbarBinding customActionbar;

  @NonNull
  public final TextView empty;

  @NonNull
  public final EceWebView webview;

  private FragmentContentBinding(@NonNull LinearLayout rootView,
      @NonNull CustomActionbarBinding customActionbar, @NonNull TextView empty,
      @NonNull EceWebView webview) {
    this.rootView = rootView;
    this.customActionbar = customActionbar;
    this.empty = empty;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no layout params, and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below so that bind
    // receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_content, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the empty text and the
      // web view are checked.
      CustomActionbarBinding binding_customActionbar = CustomActionbarBinding.bind(customActionbar);

      id = R.id.empty;
      // A view of another type under this id fails the cast with ClassCastException rather than
      // the missing-view error.
      TextView empty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.webview;
      EceWebView webview = (EceWebView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentContentBinding((LinearLayout) rootView, binding_customActionbar, empty,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
