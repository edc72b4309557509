/*
 * Model call that rates one rental order with a score and text.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract;

import rx.Observable;

public interface RentEstimateContract {

    interface RentEstimateModel {
        Observable<Object> rate(long id, double score, String content);
    }
}
