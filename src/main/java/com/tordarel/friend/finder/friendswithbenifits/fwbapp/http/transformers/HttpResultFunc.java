/*
 * Used with onErrorResumeNext to replace any upstream error with the exception that
 * ExceptionEngine builds from it, re-emitted as an error so that subscribers receive the converted
 * type.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.exception.ExceptionEngine;

import rx.Observable;
import rx.functions.Func1;

public class HttpResultFunc<T> implements Func1<Throwable, Observable<T>> {
    @Override
    public Observable<T> call(Throwable t) {
        //异常转换后交给onError处理
        return Observable.error(ExceptionEngine.handleException(t));
    }
}
