/*
 * Handles identity verification: uploads three photos to the photo service one after another, then
 * submits the user's details with three photo strings to the zuche service. The private helper
 * builds one multipart request per file, and the public upload method chains these in front,
 * behind, self order.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.api.Api;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract.RealNameContract;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.PhotoResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 实名认证
 */
public class RealNameModel implements RealNameContract.RCModel {

    /**
     * Sends the key as a form part and the file as an image/jpg part under the field name photo,
     * using the file's own name as the filename.
     */
    private Observable<PhotoResult> uploadFile(File file){
        RequestBody key = RequestBody.create(MediaType.parse("multipart/form-data"),
                "APP_KEY_PLACEHOLDER");
        RequestBody photo = RequestBody.create(MediaType.parse("image/jpg"),
                file);
         MultipartBody.Part body =
                MultipartBody.Part.createFormData("photo", file.getName(), photo);
        return Api.getInstance().photoService.uploadFile(key,body);
    }

    @Override
    public Observable<PhotoResult> uploadFile( File front,File behind,File self) {
        // The helper runs eagerly for all three files, so a null file throws here, before any
        // Observable is returned.
        Observable<PhotoResult> frontObservable = uploadFile(front);
        Observable<PhotoResult> behindObservable = uploadFile(behind);
        Observable<PhotoResult> selfObservable = uploadFile(self);
        // concat subscribes to each upload only after the previous one completes, so results
        // arrive front, behind, self; an error stops the later uploads. These results are not
        // passed through RxSchedulers.
        return Observable.concat(frontObservable,behindObservable,selfObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> realName(String phone, String userName, String identity,
                                       String license, String front, String behind,String self) {
        // The three photo strings follow the same front, behind, self order as the upload method,
        // and the fixed key goes last.
        return Api.getInstance().zuCheService.insertInforMation(phone,userName,identity,license,front,behind,self
        ,"APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
