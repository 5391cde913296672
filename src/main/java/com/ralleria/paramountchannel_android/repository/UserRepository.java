/*
 * Tracks which social account is logged in and loads that user's alerts. The login kind comes from
 * the static Constants.isLogged. getLoggedUserId reads the matching stored SocialUser from
 * AppPreferences, and its id can then be passed to getAlerts, which fetches from the backend and
 * maps the body with AlertMapper.
 */
package com.ralleria.paramountchannel_android.repository;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseRepository;
import com.ralleria.paramountchannel_android.data.AlertResponse;
import com.ralleria.paramountchannel_android.environment.StaticUrls;
import com.ralleria.paramountchannel_android.mapper.AlertMapper;
import com.ralleria.paramountchannel_android.model.Alert;
import com.ralleria.paramountchannel_android.model.SocialUser;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.ws.ParamountResourcesInterface;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRepository extends BaseRepository {

    /**
     * Created lazily by getInstance. The private constructor means no other instance can be made
     * outside this class.
     */
    private static UserRepository sUserRepository;

    private UserRepository() {
        //Singleton with private construct
    }

    public static UserRepository getInstance() {
        if (sUserRepository == null) {
            sUserRepository = new UserRepository();
        }
        return sUserRepository;
    }

    // 2: logged in with Facebook, 1: logged in with Twitter
    public boolean isLoggedUser() {
        // Any other value, such as 0, counts as not logged in.
        return Constants.isLogged == 2 ||
                Constants.isLogged == 1;
    }

    /**
     * Returns -1 when no matching user is stored. Any isLogged value other than 2 reads
     * twitter_user, so with isLogged 0 a stored Twitter user's id is still returned. Check
     * isLoggedUser first when that matters.
     */
    public int getLoggedUserId() {
        int idUser = -1;
        SocialUser socialUser;
        if (Constants.isLogged == 2) {
            socialUser = AppPreferences.getInstance().getPreference("facebook_user", SocialUser.class);
        } else {
            socialUser = AppPreferences.getInstance().getPreference("twitter_user", SocialUser.class);
        }
        if (socialUser != null) {
            idUser = socialUser.getIdUser();
        }
        return idUser;
    }

    /**
     * A 2xx response goes to onSuccess. A non-2xx status or a transport failure reaches onError,
     * with resp_error_id get_user_data_content_error. An idUser of -1 is sent unchanged.
     */
    public void getAlerts(int idUser, final BaseCallback<List<Alert>> callback) {
        ParamountResourcesInterface client = ParamountServices.createService(StaticUrls.URL_BASE_BACKEND, ParamountResourcesInterface.class);
        // Sent on every call. The result arrives through callback, not as a return value.
        Call<AlertResponse> call = client.getAlerts(idUser);
        call.enqueue(new Callback<AlertResponse>() {
            @Override
            public void onResponse(Call<AlertResponse> call, Response<AlertResponse> response) {
                if (response.isSuccessful()) {
                    // Only the body's content list is mapped into Alert models. The rest of the
                    // response body is dropped.
                    callback.onSuccess(new AlertMapper().map(response.body().getContent()));
                } else {
                    callback.onError(ParamountServices.errorBundle("get_user_data_content_error"));
                }
            }

            @Override
            public void onFailure(Call<AlertResponse> call, Throwable t) {
                callback.onError(ParamountServices.errorBundle("get_user_data_content_error"));
            }
        });
    }
}
