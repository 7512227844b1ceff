/*
 * Gives a transformer that runs the upstream work on the io scheduler and delivers results on the
 * Android main thread; apply it with Observable.compose.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransformUtils {
    public static <T> Observable.Transformer<T, T> defaultSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
