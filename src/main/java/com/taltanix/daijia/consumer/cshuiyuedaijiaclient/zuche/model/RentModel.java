/*
 * Drives rent-order placement without a contract interface: finding a shop near a location in a
 * city, reading the rent settings, and creating an order from a RentParameter. All three requests
 * subscribe on the IO scheduler, pass through RxSchedulers.sTransformer and deliver on the Android
 * main thread.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.api.Api;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RentModel {

    /**
     * Coordinates are primitive doubles and come before the city name, the reverse of the order in
     * StoreModel.queryStore.
     */
    public Observable<RentStore> queryRentShop(double lat, double lng,String cityName) {
        return Api.getInstance().zuCheService.queryNearShop(lat, lng,cityName, "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentStore>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Object> createRentOrder(RentParameter parameter) {

        // Every RentParameter field is flattened into a positional argument, ending with the fixed
        // key; a null parameter throws NullPointerException at the first field read. Adding or
        // reordering a field must be matched in the service method's parameter list.
        return Api.getInstance().zuCheService.createRentOrder(parameter.takeCarWay,
                parameter.backCarWay, parameter.rentTime, parameter.shopId,
                parameter.shopName,parameter.category,parameter.bookTime,
                parameter.passengerId,parameter.passengerName,parameter.passengerPhone,
                parameter.passengerPhoneUse, parameter.companyId, parameter.companyName,parameter.gasFee,
                parameter.noDeductible, parameter.driverFee,parameter.safetySeatFee,parameter.insurance,
                parameter.remoteBackFee, parameter.gpsFee,parameter.peccancyFee,parameter.memo,parameter.rentFee,
                parameter.totalFee, parameter.startLng, parameter.startLat, parameter.endLng,
                parameter.endLat,
                parameter.startAddress, parameter.endAddress,parameter.vehicle,parameter.takeCarFee,
                parameter.backCarFee,parameter.takeCarDis,parameter.backCarDis,parameter.counterFee,
                parameter.payType,
                "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RentConfig> getRentSetting() {
        // No argument is sent besides the key.
        return Api.getInstance().zuCheService.getRentConfig("APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentConfig>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
