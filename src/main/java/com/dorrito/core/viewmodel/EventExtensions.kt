/*
 * Wraps any value, nullable ones included, in a one-time Event.
 */
package com.dorrito.core.viewmodel

fun <T> T.toEvent(): Event<T> = Event(this)
