/*
 * Form-encoded POSTs that pay an order. Each posts orderId and amount, and only the data type
 * inside the HttpResult envelope differs.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.api;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.HttpResult;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.APay;
import com.google.gson.JsonElement;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface PayService {

    /**
     * The data is returned as a raw Gson JsonElement, left for the caller to read.
     */
    @FormUrlEncoded
    @POST("pay/wxPay")
    Observable<HttpResult<JsonElement>> wxPay(@Field("orderId") long orderId, @Field("amount") double amount);

    /**
     * Answers an APay whose orderInfo is the string the payment SDK takes.
     */
    @FormUrlEncoded
    @POST("pay/alipayPay")
    Observable<HttpResult<APay>> alipayPay(@Field("orderId") long orderId, @Field("amount") double amount);

    /**
     * Pays the order from the balance.
     */
    @FormUrlEncoded
    @POST("pay/prePay")
    Observable<HttpResult<Object>> prePay(@Field("orderId") long orderId, @Field("amount") double amount);
}
