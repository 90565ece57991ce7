package com.belsaza.omde.utils

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {
    /**
     * Subscribers get only events published after they subscribe; nothing is replayed.
     */
    private val publisher = PublishSubject.create<Any>()
    fun publish(event: Any) {
        publisher.onNext(event)
    }
    // Listen should return an Observable and not the publisher
    // Using ofType we filter only events that match that class type
    fun <T> listen(eventType : Class<T>) : Observable<T> = publisher.ofType(eventType)

}
