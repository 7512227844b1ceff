/*
 * Result callback: onNext receives a successful value of type T, and onError receives the failure.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.http;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
    void onError(Throwable e);
}
