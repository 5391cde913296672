/*
 * Fetches films from the old backend feed at URL_BASE_PARAMOUNT, either by enqueuing the call with
 * a BaseCallback or as an RxJava Observable. Every public entry point builds the same call through
 * films(). Both delivery paths turn the SerieResponse list into Films with RelatedSerieMapper. The
 * two static helpers have package access, so DataRepositoryNewFeed reuses them for its own calls
 * and reports errors under the same get_films_error key.
 */
package com.ralleria.paramountchannel_android.repository;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseRepository;
import com.ralleria.paramountchannel_android.data.BackendResponse;
import com.ralleria.paramountchannel_android.data.SerieResponse;
import com.ralleria.paramountchannel_android.environment.StaticUrls;
import com.ralleria.paramountchannel_android.mapper.RelatedSerieMapper;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The old films feed: one query with every filter; the backend answers the first one given.
 */
public class DataRepository extends BaseRepository {

    private static DataRepository sRepository;

    /**
     * The instance is created on the first call and reused on every later one.
     */
    public static DataRepository getInstance() {
        if (sRepository == null) {
            sRepository = new DataRepository();
        }
        return sRepository;
    }

    /**
     * Sends the same request as getFilms; the id is just one more filter passed through unchanged.
     */
    public void getFilmById(String id, String featured, String category, String format, Integer start, Integer maxSize, Integer tag, String date, BaseCallback callback) {
        getFilms(id, featured, category, format, start, maxSize, tag, date, callback);
    }

    public void getFilms(String id, String featured, String category, String format, Integer start, Integer maxSize, Integer tag, String date, BaseCallback callback) {
        enqueueFilms(films(id, featured, category, format, start, maxSize, tag, date), callback);
    }

    /**
     * Observable form of getFilms; observeFilms wraps the call in fromCallable, so nothing is sent
     * until someone subscribes.
     */
    public Observable<List<Film>> getFilmsObserver(String id, String featured, String category, String format, Integer start, Integer maxSize, Integer tag, String date) {
        return observeFilms(films(id, featured, category, format, start, maxSize, tag, date));
    }

    /**
     * Only builds the Retrofit call without running it; the caller decides whether to enqueue it
     * or execute it synchronously.
     */
    private Call<BackendResponse<List<SerieResponse>>> films(String id, String featured, String category, String format, Integer start, Integer maxSize, Integer tag, String date) {
        return ParamountServices.client(StaticUrls.URL_BASE_PARAMOUNT).getFilms(id, featured, category, format, start, maxSize, tag, date);
    }

    /**
     * Hands the call to ParamountServices.enqueue together with the error key and a mapper that
     * turns the response content into Films.
     */
    static void enqueueFilms(Call<BackendResponse<List<SerieResponse>>> call, BaseCallback callback) {
        ParamountServices.enqueue(call, "get_films_error", callback, films -> new RelatedSerieMapper().map(films));
    }

    /**
     * Runs the request on an io thread and delivers on the main thread; a refusal is an error.
     */
    static Observable<List<Film>> observeFilms(Call<BackendResponse<List<SerieResponse>>> call) {
        // fromCallable runs this block again on each subscription, and a Retrofit Call can be
        // executed only once, so each returned Observable should be subscribed to a single time.
        return Observable.fromCallable(() -> {
            // execute() blocks, which is acceptable only because subscribeOn moves this callable
            // onto the io scheduler.
            BackendResponse<List<SerieResponse>> body = call.execute().body();
            // An error flag other than 1 is treated as a refusal. Both a refusal and a missing
            // body become an IOException, which reaches the subscriber's onError on the main
            // thread.
            if (body == null || body.getError() != 1) {
                throw new IOException("get_films_error");
            }
            return new RelatedSerieMapper().map(body.getContent());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
