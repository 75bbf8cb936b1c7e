package com.veldazo.presentation.extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Whether the dialog fragment added with [tag] is showing its dialog.
 */
fun FragmentManager.isDialogFragmentVisible(tag: String?): Boolean =
    (findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true
