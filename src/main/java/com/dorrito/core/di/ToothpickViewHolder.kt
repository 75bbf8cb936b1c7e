package com.dorrito.core.di

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.veldazo.di.DependencyInjector
import toothpick.Scope

/**
 * A view holder whose @Inject fields come from [parentScope]. They are set in this constructor,
 * before the subclass initialisers run, so those may read them.
 */
abstract class ToothpickViewHolder(view: View, parentScope: Scope) : RecyclerView.ViewHolder(view) {

    init {
        // The holder gets no scope of its own, so nothing has to be closed when it is recycled.
        DependencyInjector.injectObject(this, parentScope)
    }
}
