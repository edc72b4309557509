package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.Page;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.api.Api;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract.StoreContract;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreModel implements StoreContract.SCModel{

    @Override
    public Observable<Page<RentStore>> queryStore(String cityName,double lat,double lng) {

        // The city name comes first here, unlike RentModel.queryRentShop. The result is a Page,
        // although no page number or size is sent.
        return Api.getInstance().zuCheService.queryRentShops(cityName,lat,lng,"APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentStore>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
