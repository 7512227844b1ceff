/*
 * Wraps an RxJava subscription so that a progress dialog shows while a request runs and is
 * dismissed when it ends. Each item and error is forwarded to a SubscriberOnNextListener supplied
 * by the caller. The dialog is driven by messages posted to a ProgressDialogHandler built in the
 * constructor. Once a dismiss is posted, the handler reference is dropped, so each subscriber
 * dismisses its dialog at most once. Cancelling the dialog calls back into this subscriber to
 * unsubscribe it.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber;

import android.content.Context;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.ProgressCancelListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.ProgressDialogHandler;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.exception.ApiException;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.NetworkUtils;

import rx.Subscriber;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */

public class ProgressSubscriber<T> extends Subscriber<T>  implements ProgressCancelListener {
    private SubscriberOnNextListener<T> mListener;
    private Context mContext;
    private ProgressDialogHandler mHandler;
    private String toast;
    private boolean isShow;

    public ProgressSubscriber(SubscriberOnNextListener<T> listener, Context context, String toast, boolean isShow) {
        this.mListener = listener;
        this.mContext = context;
        this.toast = toast;
        this.isShow = isShow;
        // The subscriber passes itself as the cancel listener, which ties dialog cancellation to
        // onCancelProgress.
        this.mHandler = new ProgressDialogHandler(mContext, this, false,toast,isShow);
    }

    private void showProgressDialog(){
        if (mHandler != null) {
            mHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog(){
        if (mHandler != null) {
            mHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Clearing the handler turns later show or dismiss calls into no-ops, so onError,
            // which also calls onCompleted, posts only one dismiss.
            mHandler=null;
        }
    }

    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!NetworkUtils.isConnected(mContext)){           //无网络
            // With no connection the dialog is never shown, and this call only clears the handler,
            // so showProgressDialog after it would do nothing.
            onCompleted();
            return;
        }
        showProgressDialog();
    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    /**
     * 对错误进行统一处理
     * 隐藏ProgressDialog
     */
    @Override
    public void onError(Throwable throwable) {
        onCompleted();
        if (throwable instanceof ApiException){
            onError((ApiException) throwable);
        }
        if (mListener != null){
            mListener.onError(throwable);
        }
    }

    @Override
    public void onNext(T t) {
        if (mListener != null){
            mListener.onNext(t);
        }
    }

    /**
     * 供子类处理ApiException
     */
    protected void onError(ApiException e) {}

    @Override
    public void onCancelProgress() {
        if (! isUnsubscribed()) {
            unsubscribe();
        }
    }
}
