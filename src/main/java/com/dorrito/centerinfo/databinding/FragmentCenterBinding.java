/*
 * Binds the child views of the centre info layout to typed final fields, so callers reach them
 * without repeated lookups. Callers either use an inflate overload, which delegates to bind, or
 * pass an already inflated root straight to bind. bind resolves each required child by id in a
 * fixed order and builds the nested action bar binding from its view. It constructs an instance
 * only when all fifteen children are found, and the fields never change after construction.
 */
package com.dorrito.centerinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrito.centerinfo.R;
import com.dorrito.core.databinding.CustomActionbarBinding;

public final class FragmentCenterBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is typed RelativeLayout because bind casts
     * the root view to that type before calling the constructor.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView banner;

    @NonNull
    public final RelativeLayout bottomBar;

    @NonNull
    public final CardView btnShowOnMap;

    @NonNull
    public final CardView callBtn;

    @NonNull
    public final ScrollView containerViewPager;

    /**
     * Holds a nested binding rather than a view, so the included action bar's own children are
     * reached through this object's fields.
     */
    @NonNull
    public final CustomActionbarBinding customActionbar;

    @NonNull
    public final LinearLayout layoutTeaser;

    @NonNull
    public final CardView mail;

    @NonNull
    public final ProgressBar progressIndicator;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvAddressLabel;

    @NonNull
    public final TextView tvAllOpeningHours;

    @NonNull
    public final TextView tvOpeningHours;

    @NonNull
    public final TextView tvOpeningHoursLabel;

    @NonNull
    public final TextView tvTeaserInfo;

    /**
     * Private so instances come only from bind, which has already rejected a null result for every
     * child before this runs.
     */
    private FragmentCenterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView banner,
            @NonNull RelativeLayout bottomBar, @NonNull CardView btnShowOnMap,
            @NonNull CardView callBtn, @NonNull ScrollView containerViewPager,
            @NonNull CustomActionbarBinding customActionbar, @NonNull LinearLayout layoutTeaser,
            @NonNull CardView mail, @NonNull ProgressBar progressIndicator,
            @NonNull TextView tvAddress, @NonNull TextView tvAddressLabel,
            @NonNull TextView tvAllOpeningHours, @NonNull TextView tvOpeningHours,
            @NonNull TextView tvOpeningHoursLabel, @NonNull TextView tvTeaserInfo) {
        this.rootView = rootView;
        this.banner = banner;
        this.bottomBar = bottomBar;
        this.btnShowOnMap = btnShowOnMap;
        this.callBtn = callBtn;
        this.containerViewPager = containerViewPager;
        this.customActionbar = customActionbar;
        this.layoutTeaser = layoutTeaser;
        this.mail = mail;
        this.progressIndicator = progressIndicator;
        this.tvAddress = tvAddress;
        this.tvAddressLabel = tvAddressLabel;
        this.tvAllOpeningHours = tvAllOpeningHours;
        this.tvOpeningHours = tvOpeningHours;
        this.tvOpeningHoursLabel = tvOpeningHoursLabel;
        this.tvTeaserInfo = tvTeaserInfo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's layout params are not resolved against any container and the
     * view is returned detached.
     */
    @NonNull
    public static FragmentCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, even when attaching is requested, and adds the
        // view by hand below; a non-null parent still supplies layout params. Passing
        // attachToParent true requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before binding, so a missing child is reported only after the root is
        // already in the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentCenterBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its id.
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the view that
        // was not found, and control falls through to the throw. On success the return inside the
        // block leaves the method, so the throw is reached only on a miss.
        missingId: {
            id = R.id.banner;
            ImageView banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.bottom_bar;
            RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.btnShowOnMap;
            CardView btnShowOnMap = ViewBindings.findChildViewById(rootView, id);
            if (btnShowOnMap == null) {
                break missingId;
            }

            id = R.id.call_btn;
            CardView callBtn = ViewBindings.findChildViewById(rootView, id);
            if (callBtn == null) {
                break missingId;
            }

            id = R.id.container_view_pager;
            ScrollView containerViewPager = ViewBindings.findChildViewById(rootView, id);
            if (containerViewPager == null) {
                break missingId;
            }

            id = R.id.custom_actionbar;
            // Fetched as a plain View because only its nested binding is stored;
            // CustomActionbarBinding.bind does the lookups for that layout's own children.
            View customActionbar = ViewBindings.findChildViewById(rootView, id);
            if (customActionbar == null) {
                break missingId;
            }
            CustomActionbarBinding binding_customActionbar = CustomActionbarBinding.bind(customActionbar);

            id = R.id.layoutTeaser;
            LinearLayout layoutTeaser = ViewBindings.findChildViewById(rootView, id);
            if (layoutTeaser == null) {
                break missingId;
            }

            id = R.id.mail;
            CardView mail = ViewBindings.findChildViewById(rootView, id);
            if (mail == null) {
                break missingId;
            }

            id = R.id.progressIndicator;
            ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = R.id.tvAddress;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tvAddressLabel;
            TextView tvAddressLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressLabel == null) {
                break missingId;
            }

            id = R.id.tvAllOpeningHours;
            TextView tvAllOpeningHours = ViewBindings.findChildViewById(rootView, id);
            if (tvAllOpeningHours == null) {
                break missingId;
            }

            id = R.id.tvOpeningHours;
            TextView tvOpeningHours = ViewBindings.findChildViewById(rootView, id);
            if (tvOpeningHours == null) {
                break missingId;
            }

            id = R.id.tvOpeningHoursLabel;
            TextView tvOpeningHoursLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvOpeningHoursLabel == null) {
                break missingId;
            }

            id = R.id.tvTeaserInfo;
            TextView tvTeaserInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvTeaserInfo == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // raises ClassCastException here, after every child lookup has succeeded.
            return new FragmentCenterBinding((RelativeLayout) rootView, banner, bottomBar,
                    btnShowOnMap, callBtn, containerViewPager, binding_customActionbar, layoutTeaser,
                    mail, progressIndicator, tvAddress, tvAddressLabel, tvAllOpeningHours,
                    tvOpeningHours, tvOpeningHoursLabel, tvTeaserInfo);
        }
        // getResourceName maps the numeric id back to its full resource name, so a missing
        // tvAddress gives a message ending in id/tvAddress instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised as an unchecked NullPointerException, so callers are not forced to
        // catch it, and an inflate call fails the same way.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
