/*
 * Submits a score and a text comment for a rent order, and returns the reply as an
 * Observable<Object> observed on the main thread.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.api.Api;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract.RentEstimateContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *出租车评价
 */
public class RentEstimateModelImp implements RentEstimateContract.RentEstimateModel{

    @Override
    public Observable<Object> rate(long id, double score, String content) {
        // Score and content pass through unchanged; neither is range-checked nor trimmed before
        // sending.
        return Api.getInstance().zuCheService.rateRentOrder(id,score,content,"APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
