/*
 * Builds RxJava streams for a TV guide whose day runs from 8:00 to 8:00 the next morning.
 * getGuideTimeSegments emits the half-hour labels for that span, computed on a new thread and
 * delivered on the Android main thread. getTvShowsObservable asks the old or the new repository,
 * chosen by Constants.USE_OLD_FEED, for one schedule per day and zips them into one list of days.
 * It drops days with no shows and gives each remaining show a minute offset from 8:00. Shows after
 * midnight continue past 1440, for example 01:30 becomes 1050.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class GetTvShowsObservable {

    private DataRepository mRepository;
    private DataRepositoryNewFeed mRepositoryNew;

    public GetTvShowsObservable() {
        mRepository = DataRepository.getInstance();
        mRepositoryNew = DataRepositoryNewFeed.getInstance();
    }

    public Observable<List<String>> getGuideTimeSegments() {
        return Observable
                .create(new Observable.OnSubscribe<List<String>>() {
                    @Override
                    public void call(Subscriber<? super List<String>> subscriber) {
                        List<String> timeSegments = new ArrayList<>();
                        // The start is today at 8:00:00.000 local time, and the end is the same
                        // time tomorrow.
                        Calendar calStart = Calendar.getInstance();
                        calStart.set(Calendar.HOUR_OF_DAY, 8);
                        calStart.set(Calendar.MINUTE, 0);
                        calStart.set(Calendar.SECOND, 0);
                        calStart.set(Calendar.MILLISECOND, 0);
                        Calendar calEnd = Calendar.getInstance();
                        calEnd.set(Calendar.HOUR_OF_DAY, 8); // final time interval is next day
                        calEnd.add(Calendar.DATE, 1); // final time interval is next day
                        calEnd.set(Calendar.MINUTE, 0);
                        calEnd.set(Calendar.SECOND, 0);
                        calEnd.set(Calendar.MILLISECOND, 0);
                        // Steps by 30 minutes while strictly before the end, so the closing 8:00
                        // is excluded; a 24-hour day yields 48 labels, from 8:00 through 7:30.
                        while (calStart.before(calEnd)) {
                            timeSegments.add(DateUtils.getFormattedTime(calStart.getTime()).toLowerCase());
                            calStart.add(Calendar.MINUTE, 30);
                        }
                        subscriber.onNext(timeSegments);
                        subscriber.onCompleted();
                    }
                })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Zips one observable per day, starting from today's offset 0; zip emits once every source has
     * emitted, and an error in any source fails the result. Empty days are dropped, so the outer
     * list can be shorter than days and its indexes need not match day offsets.
     */
    public Observable<List<List<Film>>> getTvShowsObservable(int days, String namespace, String operationId) {
        List<String> dateList = getFormattedListOfDays(days);

        List<Observable<List<Film>>> listOfObservables = new ArrayList<>();
        if (Constants.USE_OLD_FEED) {
            for (String day : dateList) {
                listOfObservables.add(mRepository.getFilmsObserver(null, null, null, null, null, null, null, day));
            }
        } else {
            for (String day : dateList) {
                listOfObservables.add(mRepositoryNew.getFilmsObserverNew(day, operationId, namespace));
            }
        }
        return Observable
                .zip(listOfObservables, new FuncN<List<List<Film>>>() {
                    @Override
                    public List<List<Film>> call(Object... args) {
                        ArrayList<List<Film>> listOfShows = new ArrayList<List<Film>>();
                        for (Object l : args) {
                            // Zip passes the values in the order of listOfObservables, which is
                            // day order.
                            List<Film> currentlist = (List<Film>) l;
                            if (currentlist.size() > 0) {
                                // Changes the list in place: items may be removed, and the rest
                                // get their offsets.
                                setMinutesOffset(currentlist);
                                listOfShows.add(currentlist);
                            }
                        }
                        return listOfShows;
                    }
                });
    }

    /**
     * Each entry is DateUtils.getFormattedDay for offsets 0 to days-1; zero or fewer days gives an
     * empty list.
     */
    private List<String> getFormattedListOfDays(int days) {
        List<String> dateList = new ArrayList<>();
        for(int dayCounter = 0; dayCounter < days; dayCounter++) {
            dateList.add(DateUtils.getFormattedDay(dayCounter));
        }
        return dateList;
    }

    /**
     * Needs a non-empty list, since get(0) is read first; the midnight cutoff comes from the first
     * item's date.
     */
    private void setMinutesOffset(List<Film> currentDayItems) {
        Calendar midNight = getMidNight(currentDayItems.get(0).getBroadcastTime());
        for (int itemCounter = 0; itemCounter < currentDayItems.size(); itemCounter++) {
            Film currentItem = currentDayItems.get(itemCounter);
            Film nextItem = null;
            if (itemCounter+1 < currentDayItems.size()) {
                nextItem = currentDayItems.get(itemCounter + 1);
            }
            // An item before 8:00 on the first item's day is removed when the next item also
            // starts before 8:00, so only the last one, still airing at 8:00, is kept; the
            // after-midnight tail stays. itemCounter-- revisits the index that the removal shifted.
            if (currentItem.getBroadcastTime().before(midNight.getTime()) && startsBeforeEightAM(currentItem) && startsBeforeEightAM(nextItem)) {
                currentDayItems.remove(currentItem);
                itemCounter--;
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentItem.getBroadcastTime());
                // The offset comes from the clock time alone, so 21:00 gives 1260 - 480 = 780.
                int minutesOfItem = getMinutesFromEightAM(currentItem.getBroadcastTime());
                if(!calendar.before(midNight)) {
                    // Items from midnight on continue past the 24-hour mark. For 01:30: 90 - 480 =
                    // -390, and -390 + 1440 = 1050.
                    minutesOfItem = minutesOfItem + 1440;
                }
                currentItem.setMinutesOffset(minutesOfItem);
            }
        }
        // Only the first remaining item is clamped. If it started before 8:00 its offset is
        // negative. Example: an item at 7:00 is kept because the next one starts at 8:15; it gets
        // 420 - 480 = -60, and is then set to 0 so it begins at the guide's left edge.
        if(currentDayItems.get(0).getMinutesOffset() < 0){
            currentDayItems.get(0).setMinutesOffset(0);
        }
    }

    /**
     * Uses only hour and minute, ignoring date and seconds: 10:15 gives 615 - 480 = 135, and 6:00
     * gives -120.
     */
    private int getMinutesFromEightAM(Date aDate) {
        Calendar itemTime = Calendar.getInstance();
        itemTime.setTime(aDate);
        int startTime = itemTime.get(Calendar.HOUR_OF_DAY) * 60 + itemTime.get(Calendar.MINUTE);

        return startTime - 480; // guide starts at 8:00 am, which is 480 minutes
    }

    /**
     * A null film counts as not before 8:00, so the last item of a list, which has no next item,
     * is never removed.
     */
    private boolean startsBeforeEightAM(Film aFilm) {
        boolean beforeEightAM = false;
        if (aFilm != null) {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(aFilm.getBroadcastTime());
            if (calendar.get(Calendar.HOUR_OF_DAY) < 8) {
                beforeEightAM = true;
            } else {
                beforeEightAM = false;
            }
        }
        return beforeEightAM;
    }

    /**
     * Returns 00:00:00.000 of the day after broadcastTime; for example, 20:00 on one day gives
     * 00:00 of the next.
     */
    private Calendar getMidNight(Date broadcastTime) {
        Calendar nextDayMidNight = new GregorianCalendar();
        nextDayMidNight.setTime(broadcastTime);
        nextDayMidNight.set(Calendar.HOUR_OF_DAY, 0);
        nextDayMidNight.set(Calendar.MINUTE, 0);
        nextDayMidNight.set(Calendar.SECOND, 0);
        nextDayMidNight.set(Calendar.MILLISECOND, 0);
        nextDayMidNight.add(Calendar.DATE, 1);
        return nextDayMidNight;
    }
}
