/*
 * Gets tweets and posts new ones through twitter4j, and logs social users in and out through the
 * backend. getTweets and tweetMessage do their network work on the calling thread, then post the
 * result to the main looper. Login and logout are enqueued Retrofit calls that report back through
 * the same BaseCallback. The shared state is the Twitter client and its authenticated flag, which
 * authenticateTwitter sets up before each tweet lookup.
 */
package com.ralleria.paramountchannel_android.repository;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseRepository;
import com.ralleria.paramountchannel_android.data.LogoutResponse;
import com.ralleria.paramountchannel_android.data.UserResponse;
import com.ralleria.paramountchannel_android.environment.StaticUrls;
import com.ralleria.paramountchannel_android.mapper.TweetMapper;
import com.ralleria.paramountchannel_android.social.TwitterConnect;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.ws.ParamountResourcesInterface;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import twitter4j.Paging;
import twitter4j.Query;
import twitter4j.QueryResult;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.OAuth2Token;
import twitter4j.conf.ConfigurationBuilder;

/**
 * The class declares no constructor, so the default public one exists. Instances made with new do
 * not share the Twitter client held by the getInstance instance.
 */
public class SocialMediaRepository extends BaseRepository {

    /**
     * Public, so callers can match the resp_error_id on every failed login.
     */
    public static final String ERR_LOGIN = "error_login";
    /**
     * Compared with the error field of both login and logout response bodies.
     */
    private static final int BACK_NO_ERROR = 1;
    private static SocialMediaRepository mRepository;
    /**
     * Built lazily by authenticateTwitter and reused once authenticated.
     */
    private Twitter twitter;
    /**
     * Set to true only after a bearer token is fetched. searchByUser checks it.
     */
    private boolean twitterAutenticated = false;

    public static SocialMediaRepository getInstance(){
        if (mRepository == null){
            mRepository = new SocialMediaRepository();
        }
        return mRepository;
    }

    /**
     * Blocks on the network, so it must be called off the main thread. For example, hashtag
     * "#a,#b" with an empty user searches "#a OR #b". User "x" with an empty hashtag reads x's
     * timeline. Both set gives "#a OR #b OR x". Both empty falls through to a search with an empty
     * query string.
     */
    public void getTweets(String hashtag,String user,int numberOfTweets,final BaseCallback twitterCallback){
        authenticateTwitter();
        final List<Status> resultTweets;
        if(StringUtils.isEmpty(user) && !StringUtils.isEmpty(hashtag)){
            resultTweets = searchByHashtag(hashtag, numberOfTweets);
        } else if(!StringUtils.isEmpty(user) && StringUtils.isEmpty(hashtag)){
            resultTweets = searchByUser(user, numberOfTweets);
        }else {
            // Combine hashtags and user into a single OR query
            String q = "";
            if(!StringUtils.isEmpty(hashtag)){
                q = q + hashtag.replaceAll(",", " OR ");
            }
            if(!StringUtils.isEmpty(user)){
                // Adds the OR joiner only when a hashtag part already exists, so the query never
                // starts with OR.
                if(!StringUtils.isEmpty(q)) {
                    q = q + " OR ";
                }
                q = q + user;
            }
            // searchByHashtag replaces commas again, but none are left in q after the hashtag
            // step, and the user part is added without replacement.
            resultTweets = searchByHashtag(q,numberOfTweets);
        }
        // Posting to the main looper means the callback runs on the UI thread whatever thread
        // called getTweets. resultTweets is final so the Runnable can capture it.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // A null result, from a failed search or a skipped timeline, reaches onError with
                // twitter_connection_error.
                if (resultTweets != null) {
                    twitterCallback.onSuccess(new TweetMapper().map(resultTweets));
                }else{
                    twitterCallback.onError(ParamountServices.errorBundle("twitter_connection_error"));
                }
            }
        };
        mainHandler.post(myRunnable);
    }

    @Nullable
    private List<Status> searchByHashtag(String hashtag, int numberOfTweets) {
        String q = "";
        if(!StringUtils.isEmpty(hashtag)) {
            q = hashtag.replaceAll(",", " OR ");
        }
        Query query = new Query(q);
        // numberOfTweets caps the results per request. No further pages are fetched.
        query.setCount(numberOfTweets);

        QueryResult resultTw = null;
        try {
            resultTw = twitter.search(query);
        } catch (TwitterException e) {
            e.printStackTrace();
        }


        List<Status> tweets = null;
        if(resultTw != null) {
            tweets = resultTw.getTweets();
        }
        return  tweets;
    }

    @Nullable
    private List<Status> searchByUser(String user, int numberOfTweets) {
        Paging pagina = new Paging();
        pagina.setCount(numberOfTweets);

        List<Status> tweets = null;
        try {
            if (twitterAutenticated) {
                tweets = twitter.getUserTimeline(user,pagina);
            }
        } catch (TwitterException e) {
            e.printStackTrace();
        }
        return tweets;
    }


    /**
     * Builds the client once it has a token. Application-only auth fetches a bearer token, so no
     * user login is needed. If fetching the token throws, twitterAutenticated stays false, so the
     * next call builds the client and fetches the token again.
     */
    private void authenticateTwitter() {
        // After a successful token fetch the same client is kept. Until then, each call builds a
        // fresh client with the consumer key and secret from string resources.
        if(twitter == null || !twitterAutenticated) {
            ConfigurationBuilder cb = new ConfigurationBuilder();
            cb.setDebugEnabled(true)
                    .setOAuthConsumerKey(ParamountApplication.getContext().getString(R.string.tw_consumer_key))
                    .setOAuthConsumerSecret(ParamountApplication.getContext().getString(R.string.tw_consumer_secret));
            cb.setApplicationOnlyAuthEnabled(true);


            twitter = new TwitterFactory(cb.build()).getInstance();

            OAuth2Token tok = null;
            try {
                tok = twitter.getOAuth2Token();
                twitterAutenticated =true;
            } catch (TwitterException e) {
                e.printStackTrace();
            }
            if (tok != null) {
                tok.getAccessToken();
            }
        }
    }


    /**
     * A body error of BACK_NO_ERROR means success, and onSuccess gets the user id. Other codes
     * send a Bundle with resp_error_message and resp_error_id=ERR_LOGIN. A non-2xx status or a
     * network failure sends resp_error_id=ERR_LOGIN alone.
     */
    public void login(int type, String codeUser, String name, String surname, String birthday, String genre, String email, String urlImage, String idDevice, String hash, long time, final BaseCallback loginCallback){
         // A new service client is created on every login.
         ParamountResourcesInterface client = ParamountServices.createService(StaticUrls.URL_BASE_BACKEND, ParamountResourcesInterface.class);
         Call<UserResponse> call= client.login(type,codeUser,name,surname,birthday,genre,email,urlImage,idDevice,hash,time);
         // enqueue returns at once. On Android, Retrofit delivers onResponse and onFailure on the
         // main thread.
         call.enqueue(new Callback<UserResponse>() {
             @Override
             public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                 if(response.isSuccessful()) {
                     // Only a 2xx response with error code BACK_NO_ERROR counts as success. Any
                     // other code is a server-side rejection.
                     if(response.body().getError() == BACK_NO_ERROR){
                         loginCallback.onSuccess(response.body().getIdUser());
                     }else{
                         Bundle bundle = new Bundle();
                         if(response.body() != null){
                             bundle.putString("resp_error_message",response.body().getMessage());
                         }
                         bundle.putString("resp_error_id",ERR_LOGIN);
                         loginCallback.onError(bundle);
                     }
                 }else {
                     // A non-2xx status carries no server message, only the error id.
                     loginCallback.onError(ParamountServices.errorBundle(ERR_LOGIN));
                 }
             }

             @Override
             public void onFailure(Call<UserResponse> call, Throwable t) {
                 loginCallback.onError(ParamountServices.errorBundle(ERR_LOGIN));
                 t.printStackTrace();
             }
         });
    }


    /**
     * Success passes the server message to onSuccess. Other error codes send a Bundle with
     * resp_error_message. Every error carries resp_error_id generic_server_error.
     */
    public void logout(int idDevice, int idUser, String hash,long time,final BaseCallback logoutCallback){
        ParamountResourcesInterface client = ParamountServices.createService(StaticUrls.URL_BASE_BACKEND, ParamountResourcesInterface.class);
        // idDevice and idUser are ints here, while login takes the device id as a String.
        Call<LogoutResponse> call= client.logout(idDevice,idUser,hash,time);

        call.enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                if(response.isSuccessful()) {
                    // On success the server message, not a user id, goes to onSuccess.
                    if (response.body().getError() == BACK_NO_ERROR) {
                        logoutCallback.onSuccess(response.body().getMessage());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("resp_error_message",response.body().getMessage());
                        bundle.putString("resp_error_id","generic_server_error");
                        logoutCallback.onError(bundle);
                    }
                }else{
                    logoutCallback.onError(ParamountServices.errorBundle("generic_server_error"));
                }
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                // Unlike login, a transport failure is not printed.
                logoutCallback.onError(ParamountServices.errorBundle("generic_server_error"));
            }
        });

    }


    /**
     * Publishes on the calling thread, then posts the outcome to the main thread. Failure calls
     * onError with the err_message Bundle.
     */
    public void tweetMessage(final String message,final BaseCallback tweetCallback){
        final TwitterConnect tc= new TwitterConnect();
        // publicarTweet runs synchronously, so this method blocks the calling thread until the
        // publish attempt ends.
        boolean success = tc.publicarTweet(message);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            // A new Bundle per call. Success fills key message and failure fills err_message, each
            // from a string resource.
            Bundle response = new Bundle();
            public void run() {

                if(success){
                    response.putString("message", ParamountApplication.getContext().getString(R.string.tweet_sent));
                    tweetCallback.onSuccess(response);
                } else {
                    response.putString("err_message",ParamountApplication.getContext().getString(R.string.tweet_not_sent));
                    tweetCallback.onError(response);
                }
            }
        };
        mainHandler.post(myRunnable);

    }

}
