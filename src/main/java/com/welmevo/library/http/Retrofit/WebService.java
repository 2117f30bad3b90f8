package com.welmevo.library.http.Retrofit;

import com.welmevo.library.control.managers.ApplicationManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provide an implementation for standard method to call web services using Retrofit library
 * */
public abstract class WebService<T> {
    /**
     * The host the requests go to; by default the host URI of the app's web values.
     * */
    protected String getBaseUrl() {
        return ApplicationManager.getWebValues().getHostUri();
    }

    /**
     * create an implementation of the given web service interface
     * */
    public T create(Class<T> webService) {
        // A new Retrofit is built on every call, reading the host URI at that moment. Retrofit
        // rejects a base URL that does not end with "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        return retrofit.create(webService);
    }
    /**
     * create an implementation of the given web service interface
     * @param okHttpClient : you can send your own {@link okhttp3.OkHttpClient}
     * */
    public T create(Class<T> webService, OkHttpClient okHttpClient) {
        // Same as create(Class), but requests go through the given client, for example one with
        // BasicAuthenticationClient added.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        return retrofit.create(webService);
    }
}
