/*
 * App-wide event bus. send posts an object on the caller's thread, and toObservale gives a stream
 * of the events of one type. Subscribers get only events sent after they subscribe.
 */
package com.lanrazo.cxktzxs.http.httputil;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 应用内事件总线：send 发出的事件在发送者的线程上交给所有该类型的订阅者
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();
    /**
     * toSerialized makes send safe to call from several threads at once. PublishSubject keeps no
     * past events.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void send(Object o) {
        bus.onNext(o);
    }

    public <T> Observable<T> toObservale(Class<T> eventType) {
        // ofType filters with instanceof, so asking for a supertype also delivers its subtypes.
        return bus.ofType(eventType);
    }
}
