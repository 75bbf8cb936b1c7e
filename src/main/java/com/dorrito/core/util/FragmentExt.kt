package com.dorrito.core.util

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * Get correct NavController object
 */
fun Fragment.findNavController(): NavController =
    NavHostFragment.findNavController(this)

/**
 * Replace a fragment in a view by id
 */
fun Fragment.replaceFragment(@IdRes layoutId: Int, fragment: Fragment) {
    // The class simple name is the tag, so two fragments of the same class share a tag. commit()
    // applies the change later, not right away.
    this.childFragmentManager.beginTransaction()
        .replace(layoutId, fragment, fragment::class.java.simpleName).commit()
}

/**
 * Replace a fragment in a view by id with some tag
 */
fun Fragment.replaceFragment(@IdRes layoutId: Int, fragment: Fragment, tag: String) {
    this.childFragmentManager.beginTransaction().replace(layoutId, fragment, tag).commit()
}

/**
 * Go back to parent fragment
 */
fun Fragment.navigateUp() {
    findNavController().navigateUp()
}

fun Fragment.requireSafeArguments(): Bundle {
    if (this.arguments == null) {
        // Attaching an empty Bundle means later writes land on the fragment's own arguments rather
        // than a throwaway copy.
        this.arguments = bundleOf()
    }
    return this.arguments as Bundle
}
