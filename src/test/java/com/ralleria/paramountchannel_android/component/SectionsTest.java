/*
 * Drives the home, featured, series and Our films sections inside a MainContainerActivity started
 * fresh for each test, and checks the texts they show and the detail screen each click opens.
 * Helpers push a section with stackFragment, pop it with onBackPressed and fetch list rows, each
 * waiting through TestEnv.waitFor until the fragment or row has a view, because answers arrive
 * asynchronously. One test checks SeriesPresenterImpl alone through a recording proxy, and one
 * checks SerieMapper on raw JSON.
 */
package com.ralleria.paramountchannel_android.component;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.TestEnv;
import com.ralleria.paramountchannel_android.component.featured.FeaturedFragment;
import com.ralleria.paramountchannel_android.component.featured.detail.FeaturedDetailFragment;
import com.ralleria.paramountchannel_android.component.home.HomeFragment;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.ourfilms.OurFilmsFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.series.SeriesFragment;
import com.ralleria.paramountchannel_android.component.series.SeriesPresenterImpl;
import com.ralleria.paramountchannel_android.component.series.SeriesView;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;
import com.ralleria.paramountchannel_android.data.SerieResponse;
import com.ralleria.paramountchannel_android.mapper.SerieMapper;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Home, featured, series and Our films in MainContainerActivity against the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    private MainContainerActivity activity;

    @Before
    public void setUp() {
        // startMain resets the app's static state first, so no test sees sections or a login left
        // behind by another.
        activity = TestEnv.startMain();
    }

    private Fragment top() {
        return TestEnv.section(activity);
    }

    private <F extends Fragment> F open(F fragment) {
        activity.stackFragment(R.id.container_main, fragment);
        // Waiting on both identity and view keeps the test from asserting on the previous section
        // while the transaction is still pending.
        TestEnv.waitFor(() -> top() == fragment && fragment.getView() != null);
        return fragment;
    }

    private void back(Class<?> to) {
        activity.onBackPressed();
        // Only the type is checked, not the instance, so this also passes if the section was
        // recreated.
        TestEnv.waitFor(() -> to.isInstance(top()) && top().getView() != null);
    }

    private View row(View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        // A holder exists only once its row is laid out, which needs the adapter data to have
        // arrived.
        TestEnv.waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void assertDetail(Class<?> type, String title) {
        // getClass() == type demands the exact class, so a subclass of the detail fragment would
        // not pass.
        TestEnv.waitFor(() -> top() != null && top().getClass() == type && top().getView() != null);
        assertEquals(title, text(top().getView(), R.id.detail_title));
    }

    @Test
    public void homePagesOpenTheFilmTheyShow() {
        TestEnv.waitFor(() -> top() instanceof HomeFragment && top().getView() != null
                && ((ViewPager) top().getView()).getAdapter() != null);
        assertEquals(3, ((ViewPager) top().getView()).getAdapter().getCount());
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>;
        // this tag is for page 0.
        String tag = "android:switcher:" + R.id.home_pager + ":0";
        TestEnv.waitFor(() -> top().getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        View page = top().getChildFragmentManager().findFragmentByTag(tag).getView();
        assertEquals("Desert Run", text(page, R.id.first_film_title));
        // The film opens from a click on the page itself, not from a button on it.
        page.performClick();
        assertDetail(FilmFragment.class, "Desert Run");
    }

    @Test
    public void featuredOpensDetailAndRelatedFilms() {
        View list = open(FeaturedFragment.newInstance()).getView();
        assertEquals("Action week", text(row(list, 0), R.id.item_title));
        // The left and right buttons of a featured row each open a different film, so both labels
        // are non-null here.
        row(list, 0).findViewById(R.id.item_left).performClick();
        assertDetail(FilmFragment.class, "Desert Run");
        back(FeaturedFragment.class);
        row(top().getView(), 0).findViewById(R.id.item_right).performClick();
        assertDetail(FilmFragment.class, "Iron Valley");
        back(FeaturedFragment.class);
        row(top().getView(), 0).performClick();

        TestEnv.waitFor(() -> top() instanceof FeaturedDetailFragment && top().getView() != null);
        View detail = top().getView();
        assertEquals("Action week", text(detail, R.id.featured_detail_title));
        View description = detail.findViewById(R.id.featured_detail_text);
        // The description starts collapsed, and the more button toggles it both ways.
        assertEquals(View.GONE, description.getVisibility());
        detail.findViewById(R.id.featured_detail_more).performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("Chases, heists and desert roads all week long.", text(detail, R.id.featured_detail_text));
        detail.findViewById(R.id.featured_detail_more).performClick();
        assertEquals(View.GONE, description.getVisibility());
        // Related films sit in their own list inside the detail; row 1 is the second of them.
        row(detail.findViewById(R.id.featured_detail_related), 1).performClick();
        assertDetail(FilmFragment.class, "Iron Valley");
    }

    @Test
    public void featuredRefusalShowsItsMessage() throws Exception {
        String backend = System.getProperty("paramount.backend");
        Path data = Files.createTempDirectory("nofeatured");
        // An empty JSON object as the featured answer has to end in the server_data_error toast
        // rather than in a list.
        Files.write(data.resolve("featured.json"), "{}".getBytes());
        stubserver.BackendServer.start(data);
        try {
            open(FeaturedFragment.newInstance());
            TestEnv.waitFor(() -> activity.getString(R.string.server_data_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("paramount.backend", backend);
        }
    }

    @Test
    public void seriesReloadOnCategoryAndOpenDetail() {
        SeriesFragment series = open(SeriesFragment.newInstance());
        RecyclerView list = (RecyclerView) series.getView();
        assertEquals("Precinct 9", text(row(list, 0), R.id.item_title));
        // A reload shows up as a new adapter instance rather than a changed count, so adapter
        // identity is compared.
        RecyclerView.Adapter first = list.getAdapter();
        series.onCategorySelected(1);
        TestEnv.waitFor(() -> list.getAdapter() != first);

        // With no active network the category change is refused at once; the toast is asserted
        // without waiting, so it must be shown synchronously.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        series.onCategorySelected(2);
        assertEquals(activity.getString(R.string.internet_needed), ShadowToast.getTextOfLatestToast());

        row(list, 0).performClick();
        assertDetail(SerieFragment.class, "Precinct 9");
        assertEquals("#Precinct9", text(top().getView(), R.id.detail_line2));
    }

    @Test
    public void seriesPresenterLeavesADestroyedViewAlone() {
        List<String> calls = new ArrayList<>();
        // The proxy records each SeriesView method called and returns null, which suits only
        // methods that return void or an object.
        SeriesPresenterImpl presenter = new SeriesPresenterImpl((SeriesView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SeriesView.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        presenter.onCreate();
        // Destroying straight after onCreate, before any answer arrives, and then idling until
        // quiet checks that a late answer never reaches the view: only the showProgress from
        // onCreate may appear.
        presenter.onDestroy();
        TestEnv.idleUntilQuiet();
        assertEquals(Arrays.asList("showProgress"), calls);
    }

    @Test
    public void ourFilmsListAndCategory() {
        Constants.CURRENT_SUB_CATEGORIES = Arrays.asList(new Category("Action", "action"), new Category("Comedy", "comedy"));
        OurFilmsFragment films = open(OurFilmsFragment.newInstance());
        RecyclerView list = (RecyclerView) films.getView();
        assertEquals("Desert Run", text(row(list, 0), R.id.item_title));
        // There are 7 rows in the unfiltered list and 3 after position 2 is selected.
        assertEquals(7, list.getAdapter().getItemCount());
        films.onCategorySelected(2);
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 3);
        row(list, 0).performClick();
        assertDetail(FilmFragment.class, "The Late Shift");
    }

    @Test
    public void serieMapperParsesPubDateAndBlanksNullId() {
        // Only pubDate is given, so the id arrives null and the mapper turns it into an empty
        // string.
        Serie serie = new SerieMapper().map(new Gson().fromJson("{\"pubDate\":\"05 Mar 2017 20:30:00\"}", SerieResponse.class));
        assertEquals("", serie.getId());
        // "05 Mar 2017 20:30:00" reads back as 2017-03-05 20:30 when formatted down to the minute.
        assertEquals("2017-03-05 20:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(serie.getBroadcastTime()));
    }
}
