/*
 * An event bus over one shared PublishSubject: post pushes an object to every current subscriber,
 * and toObservable narrows that stream to one type. A subscriber sees only events posted after it
 * subscribed.
 */
package com.pelsalix.app.framework.core.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于RxJava的事件总线：post发送事件，toObservable按类型订阅
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    private final Subject<Object, Object> bus;

    public RxBus() {
        // The SerializedSubject wrapper lets post be called from several threads at once while
        // subscribers still receive events one at a time.
        bus = new SerializedSubject<Object, Object>(PublishSubject.create());
    }

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /** 发送一个事件 */
    public void post(Object o) {
        bus.onNext(o);
    }

    /** 根据传递的eventType类型返回特定类型的被观察者 */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType passes instances of eventType and of its subclasses, cast to T.
        return bus.ofType(eventType);
    }
}
