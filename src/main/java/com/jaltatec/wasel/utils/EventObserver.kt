package com.jaltatec.wasel.utils

import androidx.lifecycle.Observer

/**
 * Observer of Events that calls onEventUnhandledContent only for an Event not yet handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
