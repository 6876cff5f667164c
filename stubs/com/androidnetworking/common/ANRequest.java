/*
 * Stand-in for com.androidnetworking (see AndroidNetworking): a request built by a builder, sent
 * through the OkHttpClient handed in, with its listener called back on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {

    private final Request request;
    private final OkHttpClient client;

    private ANRequest(Request request, OkHttpClient client) {
        this.request = request;
        this.client = client;
    }

    public void getAsString(StringRequestListener listener) {
        send(listener);
    }

    public <T> void getAsObject(final Class<T> type, final ParsedRequestListener<T> listener) {
        send(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                T parsed;
                try {
                    parsed = new Gson().fromJson(response, type);
                } catch (RuntimeException e) {
                    listener.onError(new ANError(200, e));
                    return;
                }
                listener.onResponse(parsed);
            }

            @Override
            public void onError(ANError anError) {
                listener.onError(anError);
            }
        });
    }

    /**
     * Sends the request and hands its body, or the error, to the listener on the main thread.
     */
    private void send(final StringRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new ANError(0, e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    body = response.body().string();
                } finally {
                    response.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300)
                            listener.onResponse(body);
                        else
                            listener.onError(new ANError(code, null));
                    }
                });
            }
        });
    }

    static class RequestBuilder {
        final Request.Builder request;
        private OkHttpClient client;

        RequestBuilder(String url) {
            request = new Request.Builder().url(url);
        }

        public void addHeaders(String key, String value) {
            request.addHeader(key, value);
        }

        /**
         * This stub ignores the priority, so all requests are queued alike; the library itself
         * uses it to order the requests it runs.
         */
        public void setPriority(Priority priority) {
        }

        public void setOkHttpClient(OkHttpClient okHttpClient) {
            client = okHttpClient;
        }

        public ANRequest build() {
            return new ANRequest(request.build(), client);
        }
    }

    public static class GetRequestBuilder extends RequestBuilder {
        public GetRequestBuilder(String url) {
            super(url);
        }
    }

    public static class PostRequestBuilder extends RequestBuilder {
        private String body = "";

        public PostRequestBuilder(String url) {
            super(url);
        }

        public void addJSONObjectBody(JSONObject jsonObject) {
            body = jsonObject.toString();
        }

        /**
         * The body has no media type of its own, so the Content-Type header that the caller adds
         * is the one sent.
         */
        @Override
        public ANRequest build() {
            // The library sends a JSON body with an application/json media type of its own, while
            // this stub leaves the body without one.
            request.post(RequestBody.create(null, body));
            return super.build();
        }
    }
}
