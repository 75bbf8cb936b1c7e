package de.dorrito.Mall91.init

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.dorrito.core.error.EceErrorDisplayer
import com.dorrito.navigation.AppNavigation
import de.dorrito.Mall91.error.EceErrorDisplayerImpl
import de.dorrito.Mall91.providers.AppNavigationImpl
import toothpick.config.Module

/**
 * Bindings of the activity scope: the activity and its fragment manager, the error displayer and
 * the app navigation. The fragments' scopes are children of this one.
 */
class ActivityModule(activity: AppCompatActivity) : Module() {
    init {
        // Bound as Activity, so providers such as AlertDialogBuilderProvider get this one.
        bind(Activity::class.java).toInstance(activity)
        bind(FragmentManager::class.java).toInstance(activity.supportFragmentManager)
        bind(EceErrorDisplayerImpl::class.java).singleton()
        bind(EceErrorDisplayer::class.java).to(EceErrorDisplayerImpl::class.java).singleton()
        // singleton() keeps one navigation per activity scope; a new activity gets its own.
        bind(AppNavigation::class.java).to(AppNavigationImpl::class.java).singleton()
    }
}
