/*
 * Wraps one prepared OkHttp request: get or post builds it, execute enqueues it on the shared
 * client, and deliver posts the result to the main looper and picks onSuccess or onError. Network
 * failures and non-2xx replies both reach onError.
 */
package com.selbevia.midunovel.base.okgo;

import android.os.Handler;
import android.os.Looper;

import com.selbevia.midunovel.base.okgo.callback.StringCallback;
import com.selbevia.midunovel.base.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * A GET or an empty POST, run by OkHttp; the callback hears the outcome on the main thread.
 */
public class OkGo {

    /**
     * One client shared by every request, so calls share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Request request;

    private OkGo(Request request) {
        this.request = request;
    }

    public static OkGo get(String url) {
        return new OkGo(new Request.Builder().url(url).build());
    }

    public static OkGo post(String url) {
        // Sends an empty body with no content type.
        return new OkGo(new Request.Builder().url(url).post(RequestBody.create(new byte[0], null)).build());
    }

    public void execute(final StringCallback callback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No body on failure; the message is the exception's text.
                deliver(callback, false, new Response<String>(null, e.toString()));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // try-with-resources closes the body after it is read in full.
                try (ResponseBody body = response.body()) {
                    // A non-2xx reply still carries its body and a message such as "HTTP 404 Not
                    // Found", but goes to onError.
                    deliver(callback, response.isSuccessful(),
                            new Response<>(body.string(), "HTTP " + response.code() + " " + response.message()));
                } catch (IOException e) {
                    // A read error while reading the body is handled like a network failure.
                    onFailure(call, e);
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final boolean success, final Response<String> response) {
        // OkHttp calls back on its own threads, so the switch to the main thread happens here.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
