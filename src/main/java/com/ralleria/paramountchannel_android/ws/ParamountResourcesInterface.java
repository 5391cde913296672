/*
 * Declares the backend endpoints as Retrofit calls: POSTs send form fields, GETs send query
 * parameters or path segments, and each answer is parsed into the declared response type. A
 * returned Call does nothing until it is executed or enqueued, as ParamountServices.enqueue does.
 */
package com.ralleria.paramountchannel_android.ws;

import com.ralleria.paramountchannel_android.data.AlertResponse;
import com.ralleria.paramountchannel_android.data.BackendResponse;
import com.ralleria.paramountchannel_android.data.LogoutResponse;
import com.ralleria.paramountchannel_android.data.SerieResponse;
import com.ralleria.paramountchannel_android.data.UserResponse;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Gallery;
import com.ralleria.paramountchannel_android.model.HomeElement;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;
import com.ralleria.paramountchannel_android.model.Search;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every backend call. Null arguments are left out of the request.
 */
public interface ParamountResourcesInterface {

    /** idDevice -1 registers a new device; the answer is the device id. */
    @FormUrlEncoded
    @POST("device")
    Call<BackendResponse<Integer>> checkDevice(@Field("idDevice") int idDevice);

    /**
     * The primitive int and long fields are always sent; only the String fields can be left out,
     * by passing null.
     */
    @FormUrlEncoded
    @POST("login")
    Call<UserResponse> login(@Field("type") int type, @Field("codeUser") String codeUser, @Field("name") String name, @Field("surname") String surname, @Field("birthday") String birthday, @Field("genre") String genre, @Field("email") String email, @Field("urlImage") String urlImage, @Field("idDevice") String idDevice, @Field("hash") String hash, @Field("time") long time);

    /**
     * Unlike login, where idDevice is a String, both ids here are ints and are always sent.
     */
    @FormUrlEncoded
    @POST("logout")
    Call<LogoutResponse> logout(@Field("idDevice") int idDevice, @Field("idUser") int idUser, @Field("hash") String hash, @Field("time") long time);

    @GET("alerts")
    Call<AlertResponse> getAlerts(@Query("idUser") int idUser);

    /**
     * Both subscribe and unsubscribe key on the email; only subscribing names a topic.
     */
    @FormUrlEncoded
    @POST("subscribe")
    Call<BackendResponse<String>> subscribe(@Field("email") String email, @Field("topicId") String topicId);

    @FormUrlEncoded
    @POST("unsubscribe")
    Call<BackendResponse<String>> unsubscribe(@Field("email") String email);

    /**
     * Like getSeries, the namespace travels as a query parameter, not as a path segment as it does
     * in getFeed.
     */
    @GET("menu")
    Call<BackendResponse<List<LeftMenuItem>>> getMenu(@Query("namespace") String namespace);

    /** Old feed. */
    @GET("films")
    Call<BackendResponse<List<SerieResponse>>> getFilms(@Query("id") String id, @Query("featured") String featured, @Query("category") String category, @Query("format") String format, @Query("start") Integer start, @Query("maxSize") Integer maxSize, @Query("tag") Integer tag, @Query("date") String date);

    /** New feed; kind is film, featured, ourfilms, category, related or tvguide. */
    @GET("feeds/{namespace}/{kind}")
    Call<BackendResponse<List<SerieResponse>>> getFeed(@Path("namespace") String namespace, @Path("kind") String kind, @Query("operationId") String operationId, @Query("id") String id, @Query("tag") String tag, @Query("date") String date, @Query("start") Integer start, @Query("maxSize") Integer maxSize);

    /**
     * Both arguments are query strings, so either can be null to omit it.
     */
    @GET("featured")
    Call<BackendResponse<List<Featured>>> getFeatured(@Query("operationId") String operationId, @Query("namespace") String namespace);

    @GET("series")
    Call<BackendResponse<List<SerieResponse>>> getSeries(@Query("namespace") String namespace);

    /**
     * Galleries and home take no arguments, and their lists come back whole, with no start or
     * maxSize paging.
     */
    @GET("galleries")
    Call<BackendResponse<List<Gallery>>> getGalleries();

    @GET("home")
    Call<BackendResponse<List<HomeElement>>> getHomeElements();

    /**
     * The search text goes out as the q parameter, which Retrofit URL-encodes.
     */
    @GET("search")
    Call<BackendResponse<List<Search>>> searchByName(@Query("q") String text, @Query("dataSource") String dataSource);
}
