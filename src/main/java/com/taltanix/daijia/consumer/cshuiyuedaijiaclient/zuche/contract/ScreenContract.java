/*
 * Model calls for all filter properties and for the screen entries under one parentId, mirroring
 * queryAllProperty and queryRentScreen without appKey.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;

public interface ScreenContract {

    interface ScreenModel {
        Observable<List<RentProperty>> queryAllProperty();

        Observable<List<RentScreen>> queryRentScreen(long parentId);
    }
}
