/*
 * Builds Retrofit service proxies that share one OkHttpClient, read JSON with Gson and return
 * RxJava Observables. There are two base hosts, for the API and for push; each can be overridden
 * by a JVM system property and otherwise falls back to AppConfig. Each create call builds a new
 * Retrofit instance, but all of them share the one client and its timeouts.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.http;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    /**
     * One client for all services, so they share its connection pool and its 15-second connect and
     * 20-second read and write timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * Retrofit rejects a base URL that does not end in "/", so both hosts must end with a slash.
     */
    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    // API host: api/...
    public static <T> T createService(Class<T> service) {
        // If the fwb.api.host property is set, it takes the place of AppConfig.BASE_HOST.
        return build(System.getProperty("fwb.api.host", AppConfig.BASE_HOST)).create(service);
    }

    // push host: push/Npush/...
    public static <T> T createPushService(Class<T> service) {
        return build(System.getProperty("fwb.push.host", AppConfig.PUSH_BASE_HOST)).create(service);
    }
}
