package com.dorrito.core.viewmodel;

import androidx.annotation.Nullable;

/**
 * Content of a LiveData that is handled only once, e.g. a navigation or an error message.
 * Written in Java so that Kotlin callers can use both contentIfNotHandled and
 * getContentIfNotHandled().
 */
public class Event<T> {

    /**
     * A null content cannot be told apart from an event that was already handled.
     */
    private final T content;

    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    /**
     * Returns the content on the first call and null on every later one.
     */
    @Nullable
    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        // Marked before returning, so a second observer or a re-delivered value gets null.
        hasBeenHandled = true;
        return content;
    }
}
