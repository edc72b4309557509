/*
 * Starts payments for an order through the pay service (wxPay, alipay and a prepay) and reloads a
 * rent order by id through the zuche service. Every call subscribes on the IO scheduler, runs
 * through RxSchedulers.sTransformer and hands results to the Android main thread.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.api.Api;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract.PayContract;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.APay;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentOrder;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 支付
 */
public class PayModel implements PayContract.PayModel {

    @Override
    public Observable<JSONObject> wxPay(long orderId, double amount) {

        // The map sits after compose and before observeOn, so the conversion below runs off the
        // main thread.
        return Api.getInstance().payService.wxPay(orderId,amount)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<JsonElement>sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement jsonElement) {
                        JSONObject jsonObject = null;
                        try {
                            // The Gson tree is serialised to text and reparsed with org.json; for
                            // example {"a":1} becomes a JSONObject with key a, while an array or
                            // primitive throws JSONException because JSONObject accepts only an
                            // object.
                            jsonObject = new JSONObject(jsonElement.toString());
                        } catch (JSONException e) {
                            // On a parse failure the trace is printed and null is emitted instead
                            // of an error, so subscribers receive a null JSONObject.
                            e.printStackTrace();
                        }
                        return jsonObject;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<APay> alipay(long orderId, double amount) {
        return Api.getInstance().payService.alipayPay(orderId, amount)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<APay>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> payment(long orderId, double amount) {
        return Api.getInstance().payService.prePay(orderId, amount)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RentOrder> queryRentOrderById(long id) {
        // Here the key comes first and the id second, matching this service method's parameter
        // order.
        return Api.getInstance().zuCheService.queryRentOrderById("APP_KEY_PLACEHOLDER",id)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentOrder>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
