/*
 * Runs a listener's doInIOThread on RxJava's io scheduler and delivers its result, wrapped in
 * RxData, to doInUIThread on the Android main thread. An exception thrown by the background step
 * reaches the listener's onError on the main thread instead. execute returns nothing, so the
 * caller gets no handle to cancel the work.
 */
package com.sydato.goodselect.utils.rxutil;

import com.sydato.goodselect.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {
    private static final String TAG = "RxUtil_TAG";

    public static <T, N> void execute(RxListener<T, N> rxListener) {
        Observable.create(new ObservableOnSubscribe<RxData<N>>() {
            @Override
            public void subscribe(ObservableEmitter<RxData<N>> e) throws Exception {
                N t = rxListener.doInIOThread(rxListener.getParam());
                if (e != null) {
                    // Wrapping matters because RxJava 2 rejects null onNext values; a null result
                    // from doInIOThread still arrives as an RxData whose data is null.
                    e.onNext(new RxData<>(t));
                }
                e.onComplete();
                // Logs the io worker thread name, after completion has already been signalled.
                LogUtil.i(TAG, "subscribe thread:" + Thread.currentThread().getName());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RxData<N>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.i(TAG, "onSubscribe thread:" + Thread.currentThread().getName());
                    }

                    @Override
                    public void onNext(RxData<N> data) {
                        // Runs on the main thread because of observeOn above.
                        rxListener.doInUIThread(data);
                        LogUtil.i(TAG, "onNext thread:" + Thread.currentThread().getName());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i(TAG, "onError thread:" + Thread.currentThread().getName() + " error:" + e.getMessage());
                        // Receives exceptions from doInIOThread as well as from doInUIThread.
                        rxListener.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.i(TAG, "onComplete thread:" + Thread.currentThread().getName());
                    }
                });
    }

    /**
     * Carrier whose data field may be null.
     */
    public static class RxData<N> {
        public RxData(N data) {
            this.data = data;
        }

        public N data;
    }
}
