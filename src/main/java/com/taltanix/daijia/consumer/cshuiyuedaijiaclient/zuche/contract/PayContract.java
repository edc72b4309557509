/*
 * Model calls for paying a rental order in three ways and for reloading the order by id.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.APay;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentOrder;

import org.json.JSONObject;

import rx.Observable;

public interface PayContract {

    interface PayModel {
        /**
         * Answers an org.json JSONObject, whereas PayService.wxPay answers a Gson JsonElement.
         */
        Observable<JSONObject> wxPay(long orderId, double amount);

        Observable<APay> alipay(long orderId, double amount);

        Observable<Object> payment(long orderId, double amount);

        Observable<RentOrder> queryRentOrderById(long id);
    }
}
