/*
 * Fetches the list of RentRecord entries for the given pid from the zuche service, requested on
 * the IO scheduler and delivered on the Android main thread.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.api.Api;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract.RegulationsRecordsContract;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentRecord;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegulationsRecordsModel implements RegulationsRecordsContract.RegulationRecordsModel {


    @Override
    public Observable<List<RentRecord>> queryRentRecords(long pid) {
        // In these models, every List result goes through sTransformer2 rather than sTransformer;
        // in this call the key comes before pid.
        return Api.getInstance().zuCheService.queryRegulationsRecords("APP_KEY_PLACEHOLDER",pid)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentRecord>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
