/*
 * Model call for the rent records under a pid: queryRegulationsRecords without appKey or envelope.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentRecord;

import java.util.List;

import rx.Observable;

public interface RegulationsRecordsContract {

    interface RegulationRecordsModel {
        Observable<List<RentRecord>> queryRentRecords(long pid);
    }
}
