package com.dorrito.core.di

import android.content.Context
import androidx.fragment.app.Fragment
import com.veldazo.di.DependencyInjector
import toothpick.Scope
import toothpick.Toothpick

/**
 * A fragment with its own Toothpick scope, a child of its parent fragment's or activity's scope.
 * The @Inject fields are set in onAttach, before onCreate; the scope closes in onDestroy.
 */
abstract class ToothpickFragment : Fragment() {

    /**
     * Reading it before onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var scope: Scope
        private set

    override fun onAttach(context: Context) {
        // A parent ToothpickFragment's scope wins over the activity's. Without either, the
        // application scope becomes the parent.
        val parentScope = (parentFragment as? ToothpickFragment)?.scope
            ?: (context as? ToothpickActivity)?.scope
            ?: DependencyInjector.openApplicationScope()
        scope = parentScope.openSubScope(this)
        DependencyInjector.injectObject(this, scope)
        super.onAttach(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        Toothpick.closeScope(this)
    }
}
