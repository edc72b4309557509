/*
 * Uploads a single photo as a multipart request.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.api;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.PhotoResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

public interface PhotoService {

    /**
     * The unnamed part must be a MultipartBody.Part that carries its own name. The answer is a
     * PhotoResult rather than an HttpResult, so RxSchedulers does not unwrap it and callers must
     * check code themselves.
     */
    @Multipart
    @POST("photo/upload")
    Observable<PhotoResult> uploadFile(@Part("appKey") RequestBody key, @Part MultipartBody.Part photo);
}
