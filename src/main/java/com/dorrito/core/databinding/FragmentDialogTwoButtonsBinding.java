/*
 * Binds the two-button dialog layout to typed fields. Both inflate overloads end in bind, which
 * checks for the cancel and yes buttons, the message and the title before it builds the binding.
 * So every public field is non-null once a binding exists, and a missing view ends in a
 * NullPointerException naming its id.
 */
package com.dorrito.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.core.R;

/**
 * Binding for fragment_dialog_two_buttons: a title, a message and a yes and a cancel button.
 */
public final class FragmentDialogTwoButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogCancelButton;

  @NonNull
  public final Button btnDialogYesButton;

  @NonNull
  public final TextView txtDialogMessage;

  @NonNull
  public final TextView txtDialogTitle;

  /**
   * Private: instances come only from bind, after every child has been found.
   */
  private FragmentDialogTwoButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogCancelButton, @NonNull Button btnDialogYesButton,
      @NonNull TextView txtDialogMessage, @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.btnDialogCancelButton = btnDialogCancelButton;
    this.btnDialogYesButton = btnDialogYesButton;
    this.txtDialogMessage = txtDialogMessage;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogTwoButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogTwoButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.fragment_dialog_two_buttons, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogTwoButtonsBinding bind(@NonNull View rootView) {
    // The first child that is not found is reported by its id.
    int id;
    // Lookups run in a fixed order and id is set before each one. If only the cancel button is
    // found, the break leaves id at R.id.btnDialogYesButton.
    missingId: {
      id = R.id.btnDialogCancelButton;
      Button btnDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.btnDialogYesButton;
      Button btnDialogYesButton = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogYesButton == null) {
        break missingId;
      }

      id = R.id.txtDialogMessage;
      TextView txtDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogMessage == null) {
        break missingId;
      }

      id = R.id.txtDialogTitle;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentDialogTwoButtonsBinding((LinearLayout) rootView, btnDialogCancelButton,
          btnDialogYesButton, txtDialogMessage, txtDialogTitle);
    }
    // getResourceName gives the id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
