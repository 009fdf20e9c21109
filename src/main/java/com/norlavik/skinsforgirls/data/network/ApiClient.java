package com.norlavik.skinsforgirls.data.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * System property holding the API's base address (ending in "/"). It is read each time a
     * client is built, so runs and tests can point the app at another server.
     */
    public static final String BASE_URL_PROPERTY = "skins.api";
    private static final String DEFAULT_BASE_URL = "https://api.example/";

    public static Retrofit getApiClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // Replies on the main thread, as Retrofit does by itself on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
