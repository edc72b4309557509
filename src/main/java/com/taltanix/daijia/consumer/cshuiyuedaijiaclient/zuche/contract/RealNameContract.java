/*
 * Model calls for uploading the identity photos and submitting the real-name data.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.PhotoResult;

import java.io.File;

import rx.Observable;

public interface RealNameContract {

    interface RCModel {
        /**
         * Takes three files but answers a single PhotoResult, while PhotoService.uploadFile sends
         * one photo per call.
         */
        Observable<PhotoResult> uploadFile(File front, File behind, File self);

        Observable<Object> realName(String phone, String userName, String identity, String license, String front, String behind, String self);
    }
}
