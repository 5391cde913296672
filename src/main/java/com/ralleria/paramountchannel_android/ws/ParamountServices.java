/*
 * Creates Retrofit clients that parse answers with Gson, and runs backend calls so that each
 * answer becomes either a mapped success or a Bundle carrying an error id for a BaseCallback.
 */
package com.ralleria.paramountchannel_android.ws;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.data.BackendResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.functions.Func1;

/**
 * Builds the Retrofit clients. The system property "paramount.backend", when set, replaces the
 * given base URL.
 */
public class ParamountServices {

    public static <S> S createService(String baseUrl, Class<S> serviceClass) {
        // The property is read on each call, so changing it affects only clients built afterwards;
        // Retrofit requires the resulting base URL to end with a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("paramount.backend", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }

    public static ParamountResourcesInterface client(String baseUrl) {
        return createService(baseUrl, ParamountResourcesInterface.class);
    }

    public static Bundle errorBundle(String errorId) {
        Bundle bundle = new Bundle();
        bundle.putString("resp_error_id", errorId);
        return bundle;
    }

    /**
     * Sends the mapped content to onSuccess (on the main thread). A refusal passes the server's
     * code, any other failure errorId, as resp_error_id.
     */
    public static <T> void enqueue(Call<BackendResponse<T>> call, final String errorId, final BaseCallback callback, final Func1<T, ?> map) {
        call.enqueue(new Callback<BackendResponse<T>>() {
            @Override
            public void onResponse(Call<BackendResponse<T>> call, Response<BackendResponse<T>> response) {
                BackendResponse<T> body = response.body();
                // Retrofit gives a null body for a non-2xx status; only an error field of 1 counts
                // as success.
                if (body != null && body.getError() == 1) {
                    callback.onSuccess(map.call(body.getContent()));
                } else {
                    // For example, a body with error 0 and code "E7" yields resp_error_id "E7"; a
                    // missing body or a missing code falls back to errorId.
                    callback.onError(errorBundle(body != null && body.getCode() != null ? body.getCode() : errorId));
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<T>> call, Throwable t) {
                // Network failures and failures to parse the answer land here and always report
                // errorId.
                callback.onError(errorBundle(errorId));
            }
        });
    }
}
