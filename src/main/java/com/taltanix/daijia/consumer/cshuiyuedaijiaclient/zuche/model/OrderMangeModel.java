/*
 * Loads one page of a passenger's rent orders as an Observable of Page<RentOrder>, requested on
 * the IO scheduler, passed through RxSchedulers.sTransformer and delivered on the Android main
 * thread.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.Page;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.api.Api;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract.OrderManageContract;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentOrder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *     订单列表
 */
public class OrderMangeModel implements OrderManageContract.OrderMangeModel{

    @Override
    public Observable<Page<RentOrder>> getOrders(String phone, long passengerId, int pageNo, int pageSize) {

        // Both phone and passengerId are sent to identify the passenger; pageNo and pageSize pass
        // through unchanged, with no check on their range.
        return Api.getInstance().zuCheService.queryRentOrders(phone,passengerId,pageNo,pageSize, "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentOrder>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
