/*
 * Robolectric tests of the TV guide: the phone list and its detail screens, the tablet grid that
 * places programmes by time offset, and TVProgramsPresenterImpl driven against a recording proxy
 * view. UI tests open the guide in MainContainerActivity and wait through TestEnv for views to
 * exist before reading them. Presenter tests count or compare the view calls the proxy records,
 * after TestEnv.idleUntilQuiet or a wait for a given number of calls.
 */
package com.ralleria.paramountchannel_android.tvprograms;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.TestEnv;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.TVProgramsFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.TVProgramsPresenterImpl;
import com.ralleria.paramountchannel_android.component.tvprograms.TVProgramsView;
import com.ralleria.paramountchannel_android.component.tvprograms.tablet.TVProgramsTabletFragment;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The phone and tablet TV guide on schedule.json: days run 06:00, 07:00, 08:30 (films), 10:30 (series) ... 22:00, 23:30, 01:00, 02:30. */
@RunWith(RobolectricTestRunner.class)
public class TVProgramsTest {

    private MainContainerActivity activity;

    @Before
    public void setUp() {
        activity = TestEnv.startMain();
    }

    private Fragment top() {
        return TestEnv.section(activity);
    }

    /**
     * Waits until the section's root is a RecyclerView and the holder at that position is bound;
     * before that the holder lookup gives null.
     */
    private View row(int position) {
        TestEnv.waitFor(() -> top().getView() instanceof RecyclerView
                && ((RecyclerView) top().getView()).findViewHolderForAdapterPosition(position) != null);
        return ((RecyclerView) top().getView()).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void phoneGuideShowsTheDayAndOpensDetails() {
        // Row 1 is the 08:30 film and row 2 the 10:30 series; a back press between the two returns
        // to the guide.
        activity.showTVProgramView(DateUtils.getFormattedDay(1));
        assertEquals("8:30 am", ((TextView) row(1).findViewById(R.id.tvprogram_time)).getText().toString());
        row(1).performClick();
        TestEnv.waitFor(() -> top() instanceof FilmFragment);
        activity.onBackPressed();
        row(2).performClick();
        TestEnv.waitFor(() -> top() instanceof SerieFragment);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletGuidePlacesProgrammesByOffset() {
        activity.showTVProgramView(null);
        TestEnv.waitFor(() -> top() instanceof TVProgramsTabletFragment && top().getView() != null
                && ((ViewGroup) ((ViewGroup) top().getView()).getChildAt(0)).getChildCount() == 15);
        ViewGroup guide = (ViewGroup) ((ViewGroup) top().getView()).getChildAt(0);
        ViewGroup times = (ViewGroup) guide.getChildAt(0);
        assertEquals(48, times.getChildCount());
        assertEquals("8:00 am", ((TextView) times.getChildAt(0)).getText().toString());
        // Pixels per minute: the layout's dp-per-minute constant scaled by screen density and
        // rounded once. Every margin is a whole number of minutes times this value.
        int px = Math.round(TVProgramsTabletFragment.DP_PER_MINUTE * activity.getResources().getDisplayMetrics().density);
        // Today's row: 06:00 is dropped, 07:00 (on air at 08:00) clamps to 0, 01:00 and 02:30 run past midnight.
        int[] offsets = {0, 30, 150, 270, 390, 510, 630, 750, 840, 930, 1020, 1110};
        ViewGroup day = (ViewGroup) guide.getChildAt(2);
        assertEquals(offsets.length, day.getChildCount());
        for (int i = 0; i < offsets.length; i++) {
            // Each left margin is minutes since 08:00 times px; for example the 10:30 programme
            // starts 150 minutes in, so its margin is 150 * px.
            assertEquals(offsets[i] * px, ((FrameLayout.LayoutParams) day.getChildAt(i).getLayoutParams()).leftMargin);
        }
        // The first block, the 07:00 programme clamped to offset 0, opens a film.
        day.getChildAt(0).performClick();
        TestEnv.waitFor(() -> top() instanceof FilmFragment);
    }

    @Test
    public void fragmentWithoutArgumentsShowsToday() {
        // With no day argument the fragment shows today, whose second row is again the 08:30
        // programme.
        activity.stackFragment(R.id.container_main, TVProgramsFragment.newInstance());
        assertEquals("8:30 am", ((TextView) row(1).findViewById(R.id.tvprogram_time)).getText().toString());
    }

    /** A presenter whose view records each call's name, or the list that setDateTvPrograms shows. */
    private TVProgramsPresenterImpl presenter(List<Object> calls) {
        // The proxy returns null from every method, which suits void view methods; the list passed
        // in is where the calls build up.
        return new TVProgramsPresenterImpl((TVProgramsView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{TVProgramsView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName().equals("setDateTvPrograms") ? args[0] : method.getName());
                    return null;
                }));
    }

    @Test
    public void presenterOrdersAnotherDay() {
        List<Object> calls = new ArrayList<>();
        // The fourth recorded call is setDateTvPrograms, whose argument is the ordered list for
        // that day.
        presenter(calls).onCreate(DateUtils.getFormattedDay(2));
        TestEnv.waitFor(() -> calls.size() == 4);
        List<Film> shown = (List<Film>) calls.get(3);
        List<Integer> hours = new ArrayList<>();
        for (Film film : shown) {
            hours.add(film.getBroadcastTime().getHours());
        }
        // Slot 0: a copy of the 22:00 programme; then 08:30 on, the early ones last.
        assertEquals(Arrays.asList(22, 8, 10, 12, 14, 16, 18, 20, 22, 23, 1, 2, 6, 7), hours);
        // assertSame shows slot 0 holds the very object at index 8, not a separate instance.
        assertSame(shown.get(0), shown.get(8));
    }

    @Test
    public void presenterLeavesADestroyedViewAlone() {
        List<Object> calls = new ArrayList<>();
        TVProgramsPresenterImpl presenter = presenter(calls);
        // The view is detached right after loading starts; idling then runs the pending work. Only
        // showProgress may reach the view, so results arriving after onDestroy are dropped.
        presenter.onCreate();
        presenter.onDestroy();
        TestEnv.idleUntilQuiet();
        assertEquals(Arrays.asList("showProgress"), calls);
    }

    @Test
    public void emptyFirstScheduleShowsNoList() throws Exception {
        // The static mDefaultFeatured is set to null on the class, so this test does not depend on
        // what earlier tests left in it.
        Field defaultFeatured = TVProgramsPresenterImpl.class.getDeclaredField("mDefaultFeatured");
        defaultFeatured.setAccessible(true);
        defaultFeatured.set(null, null);
        List<Object> calls = new ArrayList<>();
        // The backend answers error 1 with empty content, so no list is shown: the expected calls
        // end with showBanner instead of setDateTvPrograms.
        TestEnv.withBackend("{\"error\":1,\"content\":[]}", () -> {
            presenter(calls).onCreate();
            TestEnv.waitFor(() -> calls.contains("hideProgress"));
        });
        TestEnv.idleUntilQuiet();
        assertEquals(Arrays.asList("showProgress", "hideProgress", "showBanner"), calls);
    }
}
