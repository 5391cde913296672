/*
 * Robolectric tests that run GetFilms once for each kind of query (a film by id, an unknown id,
 * featured films, two categories, a tag and a day's TV guide) and check the compact text each
 * answer is reduced to. load builds a GetFilms, turns its success or error callback into one
 * string and blocks until that string arrives. everyQueryKind holds the expectations, and the two
 * tests run them with Constants.USE_OLD_FEED left as it is and then set to true.
 */
package com.ralleria.paramountchannel_android.usecase;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.TestEnv;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GetFilmsTest {

    @Before
    public void setUp() {
        TestEnv.start();
    }

    /** Film ids (guide: start times), series marked s; or the error id. */
    private String load(String id, boolean featured, String category, String tag, String date) {
        // Stays null until one of the two callbacks sets it, so the waitFor below ends on either
        // answer; an empty film list still sets "" and ends the wait.
        AtomicReference<String> got = new AtomicReference<>();
        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        // category is passed both as the fourth and as the last argument; the fifth is always null
        // here.
        new GetFilms(id, featured, category, null, tag, date, namespace, category).getData(new BaseCallback<List<Film>>() {
            @Override
            public void onSuccess(List<Film> films) {
                String ids = "";
                for (Film film : films) {
                    // Each film becomes its id, or, for a guide query (date given), its broadcast
                    // time as HH:mm in the default time zone; a series gets an "s" glued in front,
                    // so a film 101 then a series at 07:00 gives "101 s07:00" after trim.
                    ids += (film instanceof Serie ? " s" : " ") + (date == null ? film.getId() : new SimpleDateFormat("HH:mm").format(film.getBroadcastTime()));
                }
                got.set(ids.trim());
            }

            @Override
            public void onError(Bundle message) {
                // Failures compare by error id, for example "get_films_error" for the unknown id
                // 999.
                got.set(message.getString("resp_error_id"));
            }
        });
        TestEnv.waitFor(() -> got.get() != null);
        return got.get();
    }

    private void everyQueryKind() {
        assertEquals("105", load("105", false, null, null, null));
        assertEquals("get_films_error", load("999", false, null, null, null));
        assertEquals("101 103 106", load(null, true, null, null, null));
        assertEquals("101 102 103 104 105 106 108", load(null, false, "nuestro-cine", null, null));
        assertEquals("103 105 108", load(null, false, "comedy", null, null));
        assertEquals("101 102 107", load(null, false, null, "7", null));
        String guide = load(null, false, null, null, DateUtils.getFormattedDay(1));
        // Removing every "s" drops the series markers so only the times are compared; the last two
        // slots, 01:00 and 02:30, come after 23:30 in the list.
        assertEquals("06:00 07:00 08:30 10:30 12:30 14:30 16:30 18:30 20:30 22:00 23:30 01:00 02:30", guide.replace("s", ""));
        // The guide text itself is the failure message, and at least one entry must be a series.
        assertEquals(guide, true, guide.contains("s"));
    }

    @Test
    public void newFeedAnswersEveryQueryKind() {
        everyQueryKind();
    }

    @Test
    public void oldFeedAnswersEveryQueryKind() {
        // USE_OLD_FEED is a static field, so this value remains after the test unless something
        // resets it.
        Constants.USE_OLD_FEED = true;
        everyQueryKind();
    }
}
