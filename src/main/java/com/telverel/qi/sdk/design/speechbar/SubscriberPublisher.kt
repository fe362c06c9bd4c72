/*
 * Keeps a list of callbacks under one lock and calls each, in subscription order, with every
 * published event, on the publishing thread while the lock is held. Subscribing a callback twice
 * calls it twice per event; unsubscribe removes one occurrence.
 */
package com.telverel.qi.sdk.design.speechbar

internal class SubscriberPublisher<T> {

    private val subscriptions = mutableListOf<(T) -> Unit>()
    private val lock = Any()

    fun publish(event: T) {
        synchronized(lock) {
            subscriptions.forEach { it(event) }
        }
    }

    fun subscribe(callback: (T) -> Unit) {
        synchronized(lock) {
            subscriptions.add(callback)
        }
    }

    fun unsubscribe(callback: (T) -> Unit) {
        synchronized(lock) {
            subscriptions.remove(callback)
        }
    }

    fun release() {
        synchronized(lock) {
            subscriptions.clear()
        }
    }
}
