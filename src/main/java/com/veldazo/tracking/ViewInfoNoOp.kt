/*
 * Provides a ViewInfo implementation that Toothpick can build through constructor injection.
 */
package com.veldazo.tracking

import toothpick.InjectConstructor

@InjectConstructor
class ViewInfoNoOp : ViewInfo {
    override fun getViewName(): String {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }
}
