/*
 * Builds one Retrofit instance for the rental server and creates three service interfaces from it.
 * The instance is made lazily on the first getInstance call, so that call must come after
 * Application.onCreate.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.api;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.R;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.app.Application;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The rental server's services; its base URL is the string resource rent_base_url.
 */
public class Api {

    private static Api instance;

    public final ZuCheService zuCheService;
    public final PayService payService;
    public final PhotoService photoService;

    private Api() {
        // Retrofit requires the base URL to end with '/', otherwise build() throws; the RxJava
        // adapter lets services return Observables and Gson converts the bodies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Application.getContext().getString(R.string.rent_base_url))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        zuCheService = retrofit.create(ZuCheService.class);
        payService = retrofit.create(PayService.class);
        photoService = retrofit.create(PhotoService.class);
    }

    /**
     * synchronized ensures that concurrent first calls create only one instance.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
