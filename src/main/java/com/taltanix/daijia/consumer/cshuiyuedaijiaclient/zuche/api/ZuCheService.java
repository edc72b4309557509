/*
 * Declares the rental server's GET queries and form-encoded POSTs for Retrofit. Each returns an
 * Observable from the RxJava call adapter, and the request is sent on subscription. Every call
 * takes appKey, but its position varies, so argument order must follow each signature exactly.
 * Boxed parameters set to null are omitted from the request, while primitive ones are always sent.
 * Answers come wrapped in HttpResult, which RxSchedulers.sTransformer unwraps.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.api;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.HttpResult;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.Page;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentCar;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentRecord;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentScreen;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentStore;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.Rule;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The rental server's calls. Arguments stand in the order the models pass them; null ones are
 * left out of the request.
 */
public interface ZuCheService {

    /**
     * A null filter is omitted, so the server applies no filter on that property. page and rows
     * are primitives and always sent. shopId, lat and lng are optional in the same way.
     */
    @GET("rent/queryRentCar")
    Observable<HttpResult<Page<RentCar>>> queryRentCar(
            @Query("typeId") Long typeId,
            @Query("brandId") Long brandId,
            @Query("displacementId") Long displacementId,
            @Query("transmissionId") Long transmissionId,
            @Query("price") Long price,
            @Query("seat") Long seat,
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("shopId") Long shopId,
            @Query("lat") Double lat,
            @Query("lng") Double lng,
            @Query("appKey") String appKey);

    /**
     * Looks up the real-name data for a phone; RealNameResult.status tells whether anything has
     * been submitted.
     */
    @GET("rent/queryRealName")
    Observable<HttpResult<RealNameResult>> queryRealName(
            @Query("phone") String phone,
            @Query("appKey") String appKey);

    /**
     * Answers a list, so sTransformer2 can turn an absent list into an empty one.
     */
    @GET("rent/queryAllProperty")
    Observable<HttpResult<List<RentProperty>>> queryAllProperty(@Query("appKey") String appKey);

    /**
     * appKey comes first here. parentId is primitive and always sent, so 0 goes out as parentId=0.
     */
    @GET("rent/queryRentScreen")
    Observable<HttpResult<List<RentScreen>>> queryRentScreen(
            @Query("appKey") String appKey,
            @Query("parentId") long parentId);

    /**
     * lat and lng are primitives and always sent, while a null cityName is dropped. This call
     * answers one store, whereas queryRentShops answers a page.
     */
    @GET("rent/queryNearShop")
    Observable<HttpResult<RentStore>> queryNearShop(
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("cityName") String cityName,
            @Query("appKey") String appKey);

    /**
     * The arguments match RentParameter's fields one for one, in the same order, plus appKey at
     * the end. Any null field is left out of the form body. The answer's data is an untyped
     * Object.
     */
    @FormUrlEncoded
    @POST("rent/createRentOrder")
    Observable<HttpResult<Object>> createRentOrder(
            @Field("takeCarWay") Integer takeCarWay,
            @Field("backCarWay") Integer backCarWay,
            @Field("rentTime") Integer rentTime,
            @Field("shopId") Long shopId,
            @Field("shopName") String shopName,
            @Field("category") Long category,
            @Field("bookTime") Long bookTime,
            @Field("passengerId") Long passengerId,
            @Field("passengerName") String passengerName,
            @Field("passengerPhone") String passengerPhone,
            @Field("passengerPhoneUse") String passengerPhoneUse,
            @Field("companyId") Long companyId,
            @Field("companyName") String companyName,
            @Field("gasFee") Double gasFee,
            @Field("noDeductible") Double noDeductible,
            @Field("driverFee") Double driverFee,
            @Field("safetySeatFee") Double safetySeatFee,
            @Field("insurance") Double insurance,
            @Field("remoteBackFee") Double remoteBackFee,
            @Field("gpsFee") Double gpsFee,
            @Field("peccancyFee") Double peccancyFee,
            @Field("memo") String memo,
            @Field("rentFee") Double rentFee,
            @Field("totalFee") Double totalFee,
            @Field("startLng") Double startLng,
            @Field("startLat") Double startLat,
            @Field("endLng") Double endLng,
            @Field("endLat") Double endLat,
            @Field("startAddress") String startAddress,
            @Field("endAddress") String endAddress,
            @Field("vehicle") Long vehicle,
            @Field("takeCarFee") Double takeCarFee,
            @Field("backCarFee") Double backCarFee,
            @Field("takeCarDis") Double takeCarDis,
            @Field("backCarDis") Double backCarDis,
            @Field("counterFee") Double counterFee,
            @Field("payType") String payType,
            @Field("appKey") String appKey);

    /**
     * Loads the per-day prices of the extras held in RentConfig.
     */
    @GET("rent/getRentConfig")
    Observable<HttpResult<RentConfig>> getRentConfig(@Query("appKey") String appKey);

    /**
     * Takes the same arguments as queryNearShop, but in a different order, and answers a Page of
     * stores whose total is the server's count.
     */
    @GET("rent/queryRentShops")
    Observable<HttpResult<Page<RentStore>>> queryRentShops(
            @Query("cityName") String cityName,
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("appKey") String appKey);

    /**
     * The order is identified by the field name id here, not orderId.
     */
    @FormUrlEncoded
    @POST("rent/cancelRentOrder")
    Observable<HttpResult<Object>> cancelRentOrder(@Field("id") long id, @Field("appKey") String appKey);

    /**
     * Answers a RentStore for the given orderId.
     */
    @GET("rent/queryPhone")
    Observable<HttpResult<RentStore>> queryPhone(
            @Query("orderId") long orderId,
            @Query("appKey") String appKey);

    /**
     * Paging uses pageNo and pageSize, where queryRentCar uses page and rows. passengerId is
     * primitive, so 0 is sent as passengerId=0.
     */
    @GET("rent/queryRentOrders")
    Observable<HttpResult<Page<RentOrder>>> queryRentOrders(
            @Query("phone") String phone,
            @Query("passengerId") long passengerId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("appKey") String appKey);

    /**
     * appKey comes first; the call answers a single RentOrder, not a page.
     */
    @GET("rent/queryRentOrderById")
    Observable<HttpResult<RentOrder>> queryRentOrderById(
            @Query("appKey") String appKey,
            @Query("id") long id);

    /**
     * front, behind and self are strings, the same type that PhotoService returns in
     * PhotoResult.data.
     */
    @FormUrlEncoded
    @POST("rent/insertInforMation")
    Observable<HttpResult<Object>> insertInforMation(
            @Field("phone") String phone,
            @Field("userName") String userName,
            @Field("identity") String identity,
            @Field("license") String license,
            @Field("front") String front,
            @Field("behind") String behind,
            @Field("self") String self,
            @Field("appKey") String appKey);

    /**
     * appKey comes before pid. The answer is a list, so sTransformer2 applies.
     */
    @GET("rent/queryRegulationsRecords")
    Observable<HttpResult<List<RentRecord>>> queryRegulationsRecords(
            @Query("appKey") String appKey,
            @Query("pid") long pid);

    /**
     * score is sent as a double; RentOrder reads it back as a nullable Double.
     */
    @FormUrlEncoded
    @POST("rent/rateRentOrder")
    Observable<HttpResult<Object>> rateRentOrder(
            @Field("id") long id,
            @Field("score") double score,
            @Field("content") String content,
            @Field("appKey") String appKey);

    /**
     * pid comes before appKey here, the reverse of queryRegulationsRecords.
     */
    @GET("rent/selectCategoryByPid")
    Observable<HttpResult<List<Rule>>> selectCategoryByPid(
            @Query("pid") long pid,
            @Query("appKey") String appKey);
}
