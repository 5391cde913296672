/*
 * Fetches films from the newer feed at URL_BASE_BACKEND2. Each public method fixes one query kind
 * (film, featured, ourfilms, category, related or tvguide), fills only the parameters that kind
 * uses and leaves the rest null. Every call is built by feed() and then delivered through
 * DataRepository's shared enqueueFilms or observeFilms. Responses are therefore mapped, and errors
 * reported, exactly as in the old feed.
 */
package com.ralleria.paramountchannel_android.repository;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseRepository;
import com.ralleria.paramountchannel_android.data.BackendResponse;
import com.ralleria.paramountchannel_android.data.SerieResponse;
import com.ralleria.paramountchannel_android.environment.StaticUrls;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

import java.util.List;

import retrofit2.Call;
import rx.Observable;

/**
 * The new films feed: one operation per query kind. A category is an operation of its own, so
 * its operation id names it.
 */
public class DataRepositoryNewFeed extends BaseRepository {

    private static DataRepositoryNewFeed sRepository;

    /**
     * The instance is created on the first call and reused on every later one.
     */
    public static DataRepositoryNewFeed getInstance() {
        if (sRepository == null) {
            sRepository = new DataRepositoryNewFeed();
        }
        return sRepository;
    }

    /**
     * Looks up a single film by id; no operation id is sent for this kind.
     */
    public void searchFilmById(String id, String namespace, BaseCallback callback) {
        DataRepository.enqueueFilms(feed(namespace, "film", null, id, null, null, null, null), callback);
    }

    public void getFeaturedFilmsNew(String operationId, String namespace, BaseCallback callback) {
        DataRepository.enqueueFilms(feed(namespace, "featured", operationId, null, null, null, null, null), callback);
    }

    public void getOurFilmsHomeNew(String operationId, String namespace, BaseCallback callback) {
        DataRepository.enqueueFilms(feed(namespace, "ourfilms", operationId, null, null, null, null, null), callback);
    }

    public void getOurFilmsByCategoryNew(String operationId, String namespace, BaseCallback callback) {
        DataRepository.enqueueFilms(feed(namespace, "category", operationId, null, null, null, null, null), callback);
    }

    /**
     * Only the related kind pages its results. Start and maxSize are boxed from ints here, so they
     * are never null; for example, start 0 and maxSize 10 ask for the first page of ten.
     */
    public void getRelatedFilmsNew(String operationId, String tag, String namespace, int start, int maxSize, BaseCallback callback) {
        DataRepository.enqueueFilms(feed(namespace, "related", operationId, null, tag, null, start, maxSize), callback);
    }

    /**
     * The date string is passed as given, so the caller must already have it in the form the feed
     * expects.
     */
    public void getTVGuideNew(String operationId, String date, String namespace, BaseCallback callback) {
        DataRepository.enqueueFilms(feed(namespace, "tvguide", operationId, null, null, date, null, null), callback);
    }

    /**
     * Observable form of getTVGuideNew using the same tvguide query. Nothing is requested until
     * subscription, and results arrive on the main thread.
     */
    public Observable<List<Film>> getFilmsObserverNew(String day, String operationId, String namespace) {
        return DataRepository.observeFilms(feed(namespace, "tvguide", operationId, null, null, day, null, null));
    }

    /**
     * Argument order is namespace, kind, operation id, id, tag, date, start, maxSize; callers pass
     * null for every parameter their kind does not use.
     */
    private Call<BackendResponse<List<SerieResponse>>> feed(String namespace, String kind, String operationId, String id, String tag, String date, Integer start, Integer maxSize) {
        return ParamountServices.client(StaticUrls.URL_BASE_BACKEND2).getFeed(namespace, kind, operationId, id, tag, date, start, maxSize);
    }
}
