/*
 * Sends one GET per call and reports the answer's JSON envelope to a callback, using a single
 * shared OkHttp client behind a singleton. findOne builds the URL, queues the call, reads the body
 * once, and then picks exactly one of the three callback methods. The callback runs on OkHttp's
 * thread, so UI work inside it must be moved to the main thread.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.app;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Api {

    private static final Api instance = new Api();

    private final OkHttpClient client = new OkHttpClient();

    public static Api getInstance() {
        return instance;
    }

    /**
     * One GET of urlHost with the order id. The envelope's data goes to doSuccess, its message to
     * doError, a network failure to connErr; each is called on OkHttp's thread.
     */
    public void findOne(String urlHost, long order, final ApiCallbackJson1 callback) {
        // The order id is appended right after urlHost, so urlHost must already end in '?' or '&';
        // for example "…/find?" and 42 give "…/find?orderId=42".
        Request request = new Request.Builder().url(urlHost + "orderId=" + order).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.connErr();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Try-with-resources closes the body after string() has read it, which releases
                // the connection whichever branch runs.
                try (ResponseBody body = response.body()) {
                    JsonObject json = JsonParser.parseString(body.string()).getAsJsonObject();
                    // Any code other than 0 sends the message string to doError; on 0 the raw
                    // "data" element is passed on unconverted.
                    if (json.get("code").getAsInt() == 0) {
                        callback.doSuccess(json.get("data"));
                    } else {
                        callback.doError(json.get("message").getAsString());
                    }
                }
            }
        });
    }

    public interface ApiCallbackJson1 {
        void doSuccess(JsonElement data);

        void doError(String message);

        void connErr();
    }
}
