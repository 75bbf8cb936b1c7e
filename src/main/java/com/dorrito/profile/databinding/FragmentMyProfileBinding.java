/*
 * View binding for fragment_my_profile: account buttons, name and email fields, a progress bar and
 * three radio buttons under a FrameLayout root. bind looks up the ten children in field order and
 * stops at the first one absent, throwing a NullPointerException that names it; only when all ten
 * exist is the binding constructed. inflate always inflates unattached and, if asked, adds the
 * root to the parent afterwards, so bind works the same for both inflate paths and for an already
 * inflated view.
 */
package com.dorrito.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.profile.R;

/**
 * Binding for fragment_my_profile.
 */
public final class FragmentMyProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnRemoveAccount;

  @NonNull
  public final Button btnSignOut;

  @NonNull
  public final Button btnViewData;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editFirstName;

  @NonNull
  public final EditText editLastName;

  @NonNull
  public final ProgressBar progressIndicator;

  /**
   * radioBtnF, radioBtnM and radioBtnN are three separate fields; the binding holds no selection
   * state.
   */
  @NonNull
  public final RadioButton radioBtnF;

  @NonNull
  public final RadioButton radioBtnM;

  @NonNull
  public final RadioButton radioBtnN;

  /**
   * Receives views already checked non-null by bind, the only caller of this private constructor.
   */
  private FragmentMyProfileBinding(@NonNull FrameLayout rootView, @NonNull Button btnRemoveAccount,
      @NonNull Button btnSignOut, @NonNull Button btnViewData, @NonNull EditText editEmail,
      @NonNull EditText editFirstName, @NonNull EditText editLastName,
      @NonNull ProgressBar progressIndicator, @NonNull RadioButton radioBtnF,
      @NonNull RadioButton radioBtnM, @NonNull RadioButton radioBtnN) {
    this.rootView = rootView;
    this.btnRemoveAccount = btnRemoveAccount;
    this.btnSignOut = btnSignOut;
    this.btnViewData = btnViewData;
    this.editEmail = editEmail;
    this.editFirstName = editFirstName;
    this.editLastName = editLastName;
    this.progressIndicator = progressIndicator;
    this.radioBtnF = radioBtnF;
    this.radioBtnM = radioBtnM;
    this.radioBtnN = radioBtnN;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root, the same view bind received.
    return rootView;
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take the parent's layout params without being
    // attached yet.
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    if (attachToParent) {
      // A non-null parent is needed on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block, and id names it in the error.
    missingId: {
      // The order of lookups decides which ID the error names: if both btnRemoveAccount and
      // editEmail are absent, the message names btnRemoveAccount.
      id = R.id.btnRemoveAccount;
      Button btnRemoveAccount = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAccount == null) {
        break missingId;
      }

      // The lookup uses the layout's ID btn_sign_out, while the field is named btnSignOut.
      id = R.id.btn_sign_out;
      Button btnSignOut = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.btnViewData;
      Button btnViewData = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnViewData == null) {
        break missingId;
      }

      id = R.id.editEmail;
      EditText editEmail = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editFirstName;
      EditText editFirstName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editFirstName == null) {
        break missingId;
      }

      id = R.id.editLastName;
      EditText editLastName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editLastName == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.radioBtnF;
      RadioButton radioBtnF = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioBtnF == null) {
        break missingId;
      }

      id = R.id.radioBtnM;
      RadioButton radioBtnM = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioBtnM == null) {
        break missingId;
      }

      id = R.id.radioBtnN;
      RadioButton radioBtnN = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioBtnN == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded.
      return new FragmentMyProfileBinding((FrameLayout) rootView, btnRemoveAccount, btnSignOut,
          btnViewData, editEmail, editFirstName, editLastName, progressIndicator, radioBtnF,
          radioBtnM, radioBtnN);
    }
    // Resolves the int ID to its full resource name for the message; id still holds the value set
    // just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
