/*
 * Supports a rent order's detail view with two calls: cancelling an order by id, and fetching the
 * RentStore tied to an order id. Each request runs on the IO scheduler, goes through
 * RxSchedulers.sTransformer, and is observed on the Android main thread.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.api.Api;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract.ZuOrderDetailsContract;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 出租车订单详情
 */
public class OrderDetailsModel implements ZuOrderDetailsContract.OrderDetailsModel{
    @Override
    public Observable<Object> cancelRentOrder(long id) {
        // The result is typed Object, and nothing in this class reads its contents.
        return Api.getInstance().zuCheService.cancelRentOrder(id,"APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RentStore> queryPhone(long orderId) {
        // The result is the RentStore the service returns for this order id, not a bare phone
        // string.
        return Api.getInstance().zuCheService.queryPhone(orderId,"APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentStore>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
