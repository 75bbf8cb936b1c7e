/*
 * Takes the screen title and, only when it is not null, logs it as an analytics event name and
 * publishes it as a DataLoaded state for the fragment to render.
 */
package com.dorrito.shops

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorrito.core.viewmodel.BaseViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject

class ShopsAndGastronomieViewModel @Inject internal constructor(application: Application, private val firebaseAnalytics: FirebaseAnalytics
) : BaseViewModel(application) {
    val state = MutableLiveData<ShopsAndGastronomieState>()

    fun onScreenLoad(title: String?) {
        title?.let {
            firebaseAnalytics.logEvent(it, null)
            state.postValue(ShopsAndGastronomieState.DataLoaded(title))
        }
    }
}
