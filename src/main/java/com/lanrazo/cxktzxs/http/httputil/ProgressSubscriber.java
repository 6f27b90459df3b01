/*
 * Bridges an Rx request to a SubscriberListener. Each emitted value is passed on with the request
 * code. An error is logged, shown as a toast, and then reported by code. As a ResourceSubscriber
 * it is itself disposable, and onCancelProgress disposes it.
 */
package com.lanrazo.cxktzxs.http.httputil;

import android.content.Context;
import android.util.Log;

import com.lanrazo.cxktzxs.util.ToastUtil;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * 把请求结果交给 SubscriberListener，code 用来区分是哪个请求；出错时提示用户。
 * 等待框由界面自己 showWaitDialog，在 onNext/onError 里关闭。
 */
public class ProgressSubscriber<T> extends ResourceSubscriber<T> implements ProgressCancelListener {

    private static final String TAG = "ProgressSubscriber";
    private SubscriberListener<T> mSubscriberListener;
    private Context context;
    private int code;

    public ProgressSubscriber(SubscriberListener<T> mSubscriberListener, Context context, int code) {
        this.mSubscriberListener = mSubscriberListener;
        this.context = context;
        this.code = code;
    }

    @Override
    public void onNext(T t) {
        // With no listener, results are dropped without notice.
        if (mSubscriberListener != null) {
            mSubscriberListener.onNext(t, code);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request " + code + " failed", e);
        // An ApiException shows the server's message. Any other failure, such as a timeout, an IO
        // error or a parse error, shows a generic network message.
        if (e instanceof ApiException) {
            ToastUtil.makeShortText(context, e.getMessage());
        } else {
            ToastUtil.makeShortText(context, "网络连接失败，请检查网络");
        }
        if (mSubscriberListener != null) {
            // The listener hears of the failure after the toast. BaseActivity's onError then
            // closes its wait dialog.
            mSubscriberListener.onError(code);
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onCancelProgress() {
        // Disposing cancels the upstream request, so no further onNext or onError arrives.
        dispose();
    }
}
