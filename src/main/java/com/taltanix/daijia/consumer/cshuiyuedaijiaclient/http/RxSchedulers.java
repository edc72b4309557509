package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps the server's envelope: its data goes on, a failure code becomes an error carrying the
 * server's message.
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<HttpResult<T>, T> sTransformer() {
        return unwrap(false);
    }

    /**
     * For list answers: an absent list arrives as an empty one.
     */
    public static <T> Observable.Transformer<HttpResult<T>, T> sTransformer2() {
        return unwrap(true);
    }

    private static <T> Observable.Transformer<HttpResult<T>, T> unwrap(final boolean list) {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> results) {
                return results.flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public Observable<T> call(HttpResult<T> result) {
                        if (result.code != 0) {
                            return Observable.error(new RuntimeException(result.message));
                        }
                        return Observable.just(list && result.data == null ? (T) new ArrayList<>() : result.data);
                    }
                });
            }
        };
    }
}
