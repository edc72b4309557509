/*
 * Model call for a page of rental orders: queryRentOrders' arguments without appKey, answering the
 * Page directly.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.Page;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentOrder;

import rx.Observable;

public interface OrderManageContract {

    interface OrderMangeModel {
        Observable<Page<RentOrder>> getOrders(String phone, long passengerId, int pageNo, int pageSize);
    }
}
