/*
 * Builds one shared Retrofit on first use and creates service proxies from it; each outgoing
 * request passes through an interceptor that adds the current user's token, and responses are
 * parsed with Gson and returned as RxJava 2 types.
 */
package com.selteno.mmmutually.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selteno.mmmutually.manager.UserManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    /**
     * Base URL setting; points at the local server unless mm.api.url says otherwise.
     */
    public static final String BASE_URL = System.getProperty("mm.api.url", "http://localhost:8866/");

    private static Retrofit retrofit;

    /**
     * Each call makes a new proxy, but all proxies share the same client and converters.
     */
    public static <T> T getApiService(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * synchronized keeps two threads from building two clients at once; once set, the same
     * instance is returned.
     */
    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // Read per request, not when the client is built, so a later login or
                        // logout applies without a rebuild; an empty token sends no header.
                        String token = UserManager.getInstance().getUserToken();
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            // Lenient: every value comes as a string, and Gson fills String fields from numbers too.
            Gson gson = new GsonBuilder().setLenient().create();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
