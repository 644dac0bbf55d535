package com.melvevia.rammy.king.ApiHit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit instances for the app's web service and for the Azora service. The base URL is read
 * from ApplicationConstant.INSTANCE on every call, and the instance is rebuilt when it has
 * changed, so assigning baseUrl or baseUrlAzora takes effect at the next request.
 */
public class ApiClient {

    private static Retrofit retrofit, retrofitAzora;
    private static String retrofitUrl, retrofitAzoraUrl;

    public static synchronized Retrofit getClient() {
        String url = ApplicationConstant.INSTANCE.baseUrl;
        if (retrofit == null || !url.equals(retrofitUrl)) {
            retrofit = build(url);
            retrofitUrl = url;
        }
        return retrofit;
    }

    public static synchronized Retrofit getConnectAzora() {
        String url = ApplicationConstant.INSTANCE.baseUrlAzora;
        if (retrofitAzora == null || !url.equals(retrofitAzoraUrl)) {
            retrofitAzora = build(url);
            retrofitAzoraUrl = url;
        }
        return retrofitAzora;
    }

    /**
     * Scalars comes first so that Call<String> (getIpAddress) gets the raw body; every other
     * reply is parsed by Gson. Callbacks are posted to the main looper, as Retrofit does on a
     * device, also where it does not detect Android (a JVM test run).
     */
    private static Retrofit build(String url) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(url)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
