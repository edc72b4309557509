/*
 * Model calls for the car list and the real-name check. They mirror ZuCheService.queryRentCar and
 * queryRealName without appKey and without the HttpResult envelope.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.Page;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentCar;

import rx.Observable;

public interface CarContract {

    interface CarModel {
        /**
         * The arguments keep queryRentCar's order up to lng.
         */
        Observable<Page<RentCar>> queryRentCar(Long typeId, Long brandId, Long displacementId, Long transmissionId, Long price, Long seat, int page, int rows, Long shopId, Double lat, Double lng);

        Observable<RealNameResult> queryRealName(String phone);
    }
}
