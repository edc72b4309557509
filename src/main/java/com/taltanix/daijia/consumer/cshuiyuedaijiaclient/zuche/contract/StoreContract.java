/*
 * Model call for a page of stores near a point in a city: queryRentShops' arguments without
 * appKey.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.Page;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentStore;

import rx.Observable;

public interface StoreContract {

    interface SCModel {
        Observable<Page<RentStore>> queryStore(String cityName, double lat, double lng);
    }
}
