/*
 * Binds the blog list fragment layout: an included custom action bar, a progress indicator, a
 * RecyclerView for entries and an empty-state text. inflate builds the view tree and passes it to
 * bind, which checks each child by ID in a fixed order and builds the binding only when all are
 * found. The first absent view is named in a thrown NullPointerException.
 */
package de.dorrito.Mall91.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.core.databinding.CustomActionbarBinding;

import de.dorrito.Mall91.R;

public final class FragmentBlogsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included action bar rather than a plain view, so its own children are
   * reached through this object.
   */
  @NonNull
  public final CustomActionbarBinding customActionbar;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView txtEmpty;

  private FragmentBlogsListBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomActionbarBinding customActionbar, @NonNull ProgressBar loading,
      @NonNull RecyclerView recyclerList, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.customActionbar = customActionbar;
    this.loading = loading;
    this.recyclerList = recyclerList;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlogsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlogsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only to obtain fitting layout params; a requested attach needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_blogs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlogsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_actionbar;
      // Fetched as a plain View because only the included layout's root is needed here;
      // CustomActionbarBinding.bind then wraps that subtree.
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure inside the nested bind surfaces before
      // loading, recycler_list or txtEmpty are checked.
      CustomActionbarBinding binding_customActionbar = CustomActionbarBinding.bind(customActionbar);

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      return new FragmentBlogsListBinding((RelativeLayout) rootView, binding_customActionbar,
          loading, recyclerList, txtEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
