/*
 * Supplies two lists from the zuche service: all RentProperty entries, and the RentScreen entries
 * under a given parent id. Both are fetched on the IO scheduler, passed through
 * RxSchedulers.sTransformer2 and delivered on the Android main thread.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.api.Api;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract.ScreenContract;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScreenModelImp implements ScreenContract.ScreenModel{

    @Override
    public Observable<List<RentProperty>> queryAllProperty() {
        // Only the key is sent, so the full property set comes back in a single list.
        return Api.getInstance().zuCheService.queryAllProperty("APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentProperty>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<RentScreen>> queryRentScreen(long parentId) {
        // In this call the key comes before parentId, and parentId selects which RentScreen
        // entries are returned.
        return Api.getInstance().zuCheService.queryRentScreen("APP_KEY_PLACEHOLDER",parentId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentScreen>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
