package com.veldazo.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

import java.util.concurrent.ConcurrentHashMap

/**
 * An event bus keyed by event class: a subscriber gets the last event posted of its class, if
 * any, then every later one.
 */
class FutureStateRxBus {

    private val subjects = ConcurrentHashMap<Class<*>, Subject<Any>>()

    fun post(event: Any) {
        // The event's runtime class is the key, so a subclass event does not reach subscribers of
        // its supertype.
        subjectOf(event.javaClass).onNext(event)
    }

    fun <T : Any> register(type: Class<T>): Observable<T> = subjectOf(type).cast(type)

    private fun subjectOf(type: Class<*>): Subject<Any> =
        subjects.getOrPut(type) { BehaviorSubject.create<Any>().toSerialized() }
}
