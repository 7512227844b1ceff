/*
 * Base subscriber for callers that only implement onNext. Completion does nothing, and errors are
 * only logged, with a message written only when the throwable is an ApiException.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers;

import android.util.Log;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.exception.ApiException;

import rx.Subscriber;

public abstract class SimpleSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        if(throwable instanceof ApiException) {
            Log.e("TAG", ((ApiException)throwable).getDisplayMessage());
        }
    }
}
