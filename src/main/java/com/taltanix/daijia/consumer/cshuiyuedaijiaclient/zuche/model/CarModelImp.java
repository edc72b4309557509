/*
 * Fetches rent-car listings and a phone number's real-name status from the zuche service obtained
 * through Api, each returned as an Observable. Both methods follow one chain: the request is
 * subscribed on the RxJava IO scheduler, passed through RxSchedulers.sTransformer, and then
 * delivered on the Android main thread, so subscribers can update views directly.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.Page;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.api.Api;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract.CarContract;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentCar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarModelImp implements CarContract.CarModel {

    /**
     * The filter ids, price, seat, shopId and coordinates are boxed types, so a caller may pass
     * null for any of them; page and rows are primitives and always need a value.
     */
    @Override
    public Observable<Page<RentCar>> queryRentCar(Long typeId, Long brandId,
                                                  Long displacementId,
                                                  Long transmissionId,
                                                  Long price,
                                                  Long seat,
                                                  int page,
                                                  int rows,
                                                  Long shopId,
                                                  Double lat,
                                                  Double lng) {
        // Arguments are forwarded by position, so their order here must match the service method,
        // with the fixed key string last.
        return Api.getInstance().zuCheService.queryRentCar(typeId, brandId, displacementId, transmissionId, price, seat, page, rows,
                shopId, lat, lng, "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentCar>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RealNameResult> queryRealName(String phone) {
        // Only the phone number and the key are sent; the RealNameResult comes back on the main
        // thread.
        return Api.getInstance().zuCheService.queryRealName(phone, "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RealNameResult>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
