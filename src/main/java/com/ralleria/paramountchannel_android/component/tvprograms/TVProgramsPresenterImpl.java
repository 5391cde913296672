package com.ralleria.paramountchannel_android.component.tvprograms;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.usecase.GetFilms;
import com.ralleria.paramountchannel_android.utils.DateUtils;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Loads one day's schedule, puts a featured copy at index 0 and orders the rest from 08:00.
 */
public class TVProgramsPresenterImpl implements TVProgramsPresenter {

    // Declare mView interface
    protected TVProgramsView mView;

    /**
     * The same list the adapter gets; index 0 is the featured copy, so click positions map onto it
     * directly.
     */
    private List<Film> mFilmList;

    // Default featured
    private static Film mDefaultFeatured;

    public TVProgramsPresenterImpl(TVProgramsView view) {
        mView = view;
    }

    @Override
    public void onCreate(String day) {
        // Tracking
        TrackingHelper.trackSection("tvGuide", null, null, null);
        // Get videos
        if (mView != null) {
            getFilms(day);
        }
    }

    @Override
    public void onMenuCreated() {
        mView.setCategories(DateUtils.getNextSevenDays());
    }

    @Override
    public void onDaySelected(int day) {
        getFilms(DateUtils.getFormattedDay(day));
    }

    @Override
    public void onCreate() {
        onCreate(DateUtils.getFormattedDay());
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void onItemClick(int position) {
        // Serie is tested before Film so series open the series detail.
        if (mFilmList.get(position) instanceof Serie) {
            mView.showSerieDetail((Serie) mFilmList.get(position));
        } else if (mFilmList.get(position) instanceof Film) {
            mView.showFilmDetail(mFilmList.get(position));
        }
    }

    private void setCategories(List<Category> categories) {
        List<String> categoryNames = new ArrayList<>();

        for (Category category : categories) {
            categoryNames.add(category.getName());
        }

        mView.setCategories(categoryNames);
    }

    protected void getTodayFilms() {
        getFilms(DateUtils.getFormattedDay());
    }

    protected void getFilms(final String day) {
        mView.showProgress();

        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        String operationId = ParamountApplication.getContext().getString(R.string.tv_programs_operation_id);

        new GetFilms(null, false, null, null, null, day, namespace, operationId).getData(new BaseCallback<List<Film>>() {
            @Override
            public void onSuccess(List<Film> films) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                mView.showBanner("tv guide", null);
                // This inserts into films itself, so films and mFilmList are one list, already one
                // item longer unless it was empty with no default featured program.
                mFilmList = getOrderedTVPrograms(films);

                if (films.size() > 0) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                    // Phones only: if the featured program airs today but another yyyy-MM-dd day
                    // was asked for, slot 0 takes the first show from 21:00.
                    if (DateUtils.isToday(films.get(0).getBroadcastTime()) && !formatter.format(Calendar.getInstance().getTime()).equals(day) && !ParamountApplication.isTablet()) {
                        // Times are hour*100+minute: 21:30 gives 2130, which passes 2100.
                        getPrimeTimeShow(2100);
                    }

                    mFilmList = getOrderedTVProgramsFrom8am(mFilmList);
                    mView.setDateTvPrograms(mFilmList, day);
                }
            }

            @Override
            public void onError(Bundle message) {
                if (mView != null) {
                    mView.hideProgress();

                    int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                    mView.showMessage(messageId);
                }
            }
        });
    }

    /**
     * Copies the first program starting at or after startTime over slot 0; nothing changes when
     * none qualifies.
     */
    private boolean getPrimeTimeShow(int startTime) {
        boolean found = false;
        int i;
        for (i = 0; !found && i < mFilmList.size(); i++) {
            Calendar c = Calendar.getInstance();
            c.setTime(mFilmList.get(i).getBroadcastTime());
            int filmTime = c.get(Calendar.HOUR_OF_DAY) * 100 + c.get(Calendar.MINUTE);
            if (filmTime >= startTime) {
                found = true;
                mFilmList.set(0, mFilmList.get(i));
            }
        }

        if (i > mFilmList.size()) {
            mFilmList.remove(0);
        }

        return found;
    }

    private List<String> getFilmTitles(List<Film> filmList) {
        List<String> filmTitles = new ArrayList<>(filmList.size());
        for (Film film : filmList) {
            filmTitles.add(film.getTitle());
        }
        return filmTitles;
    }

    /**
     * Keeps slot 0 and moves programs before 08:00 to the end: [F, 06:00, 07:00, 08:30] becomes
     * [F, 08:30, 06:00, 07:00].
     */
    private List<Film> getOrderedTVProgramsFrom8am(List<Film> films) {
        int numFilms = films.size();
        int pos = -1;
        int i = 1;
        for (i = 1; i < numFilms; i++) {

            Calendar c = Calendar.getInstance();
            c.setTime(films.get(i).getBroadcastTime());

            if (c.get(Calendar.HOUR_OF_DAY) * 100 + c.get(Calendar.MINUTE) >= 800 && i != 0) {
                pos = i;
                break;
            }
        }

        for (i = 1; i < pos; i++) {
            // Each add is paired with a remove, so numFilms is always the end index.
            films.add(numFilms, films.get(1));
            films.remove(1);
        }

        return films;
    }

    /**
     * Inserts a copy of the featured program at index 0, keeping the original: today the one on
     * air now, other days the first from 22:00; failing both, the night-slot pick. An empty list
     * with no default stays empty.
     */
    private List<Film> getOrderedTVPrograms(List<Film> films) {
        int numFilms = films.size();
        for (int i = 0; i < films.size(); i++) {
            Film film = films.get(i);
            Film nextFilm = null;

            if (i < films.size() - 1) {
                nextFilm = films.get(i + 1);
            }

            if (isToday(films.get(i).getBroadcastTime())) {
                // On Air Film today
                if (isTVProgramBroadcastingNow(film, nextFilm)) {
                    // Also stored as the static default, which outlives this presenter and is the
                    // fallback featured program for later loads.
                    films.add(0, film);
                    // Default featured film
                    mDefaultFeatured = film;
                    break;
                }
            } else {
                // Get default featured film
                if (isFeaturedTVProgram(film)) {
                    films.add(0, film);
                    break;
                }
            }
        }

        // Check if on air or featured not fetched
        if (numFilms == films.size()) {
            // Get first film in night slot; an empty list with no default has none
            Film featured = getFeaturedTVProgram(films);
            if (featured != null) {
                films.add(0, featured);
            }
        }

        return films;
    }

    /**
     * Same calendar day in the default time zone, via dd/MM/yyyy strings.
     */
    private boolean isToday(Date date) {
        boolean isToday = false;

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

        String now = formatter.format(new Date());
        String filmDate = formatter.format(date);

        if (now.equals(filmDate)) {
            isToday = true;
        }

        return isToday;
    }

    /**
     * Strict comparisons: a program starting exactly now is not on air. Duration is added to epoch
     * milliseconds.
     */
    private boolean isTVProgramBroadcastingNow(Film film, Film nextFilm) {
        Date now = new Date();

        boolean isBroadcasting = false;

        // When no next film assume at the end of TV Programs
        if (nextFilm == null) {
            // Broadcasting now is after date is now, but sum duration to date for success check
            if (film.getBroadcastTime().getTime() < now.getTime() && film.getBroadcastTime().getTime() + film.getDuration() > now.getTime()) {
                isBroadcasting = true;
            }
        } else {
            // Broadcasting now is after date is now and in front Date
            if (film.getBroadcastTime().getTime() < now.getTime() && nextFilm.getBroadcastTime().getTime() > now.getTime()) {
                isBroadcasting = true;
            }
        }

        return isBroadcasting;
    }

    /**
     * Only programs on other days starting 22:00 to 22:59 qualify.
     */
    private boolean isFeaturedTVProgram(Film film) {
        boolean isFeatured = false;

        if (!DateUtils.isToday(film.getBroadcastTime())) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH");

            String filmHour = formatter.format(film.getBroadcastTime());

            // Check if film starts between 10pm and 11pm
            if ((Integer.parseInt(filmHour) >= 22) && (Integer.parseInt(filmHour) < 23)) {
                isFeatured = true;
            }
        }

        return isFeatured;
    }

    private Film getFeaturedTVProgram(List<Film> films) {
        // First film broadcasting in the night slot
        Film featured = null;

        // Search on selected date
        if (mDefaultFeatured == null && films != null && !films.isEmpty()) {
            // Default featured in case of day different from today and not checked
            mDefaultFeatured = films.get(0);
        }

        // Assign default featured
        featured = mDefaultFeatured;

        // No break, so the last 22:00-hour program in the list wins over the default.
        for (Film film : films) {
            // Get day prime time feature broadcast
            if (isFeaturedTVProgram(film)) {
                featured = film;
            }
        }

        return featured;
    }
}
