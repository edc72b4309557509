/*
 * Model calls to cancel a rental order and to fetch the store record answered for an order.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentStore;

import rx.Observable;

public interface ZuOrderDetailsContract {

    interface OrderDetailsModel {
        Observable<Object> cancelRentOrder(long id);

        Observable<RentStore> queryPhone(long orderId);
    }
}
