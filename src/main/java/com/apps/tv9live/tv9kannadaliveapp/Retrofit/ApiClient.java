package com.apps.tv9live.tv9kannadaliveapp.Retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static ApiService apiService;

    // every call passes an absolute @Url, so the base URL is never used
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl("http://localhost/")
                    .addConverterFactory(GsonConverterFactory.create())
                    // answers on the main thread, as Retrofit does on Android (it cannot tell Robolectric's JVM is one)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
