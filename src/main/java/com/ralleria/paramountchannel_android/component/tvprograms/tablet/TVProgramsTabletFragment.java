/*
 * Builds the tablet TV guide in code: a vertical LinearLayout inside a HorizontalScrollView holds
 * a time header row, then for each day a date label and a FrameLayout row of programme cells
 * placed by left margin. Two subscriptions on GetTvShowsObservable feed it, one with the half-hour
 * labels and one with DAYS days of programmes; onDestroyView drops both. Minutes turn into pixels
 * through mPxPerMinute, which is set before either subscription starts. Tapping a programme stacks
 * a series or film detail.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.usecase.GetTvShowsObservable;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Tablet guide: a header row of half-hour labels, then one row per day whose programmes sit at
 * their minutes offset from 08:00, all in one horizontal scroll.
 */
public class TVProgramsTabletFragment extends BaseFragment {

    /**
     * Horizontal scale: a 30 minute slot is 90 dp wide. It also sets the cell padding and row
     * height.
     */
    public static final int DP_PER_MINUTE = 3;
    /**
     * Number of days asked from the guide feed.
     */
    private static final int DAYS = 7;

    private LinearLayout mGuide;
    private FrameLayout mTimeRow;
    /**
     * DP_PER_MINUTE in pixels, rounded once per view creation; a density of 2.0 gives 6, and 1.5
     * gives round(4.5) = 5.
     */
    private int mPxPerMinute;
    /**
     * Holds both guide subscriptions so that onDestroyView can drop them together.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public static TVProgramsTabletFragment newInstance() {
        return new TVProgramsTabletFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        mGuide = new LinearLayout(getContext());
        mGuide.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mGuide);
        mTimeRow = new FrameLayout(getContext());
        // Added first, so the header stays on top whichever subscription delivers first; day rows
        // are appended below it.
        mGuide.addView(mTimeRow);
        // Computed before subscribing, because both callbacks size their cells with it.
        mPxPerMinute = Math.round(DP_PER_MINUTE * getResources().getDisplayMetrics().density);

        TrackingHelper.trackSection("tvGuide", null, null, null);
        GetTvShowsObservable useCase = new GetTvShowsObservable();
        mSubscriptions.add(useCase.getGuideTimeSegments().subscribe(this::setTimeSegments));
        // Progress covers only the programme load; its success and its error callback both hide
        // it.
        showProgress();
        mSubscriptions.add(useCase.getTvShowsObservable(DAYS, getString(R.string.app_namespace), getString(R.string.tv_programs_operation_id))
                .subscribe(this::setTvShows, error -> {
                    hideProgress();
                    showMessage(R.string.server_data_error);
                }));
        return scroll;
    }

    @Override
    public void onDestroyView() {
        // clear unsubscribes both loads, so no late callback adds views to a destroyed layout, and
        // it leaves the composite usable when the view is created again.
        mSubscriptions.clear();
        super.onDestroyView();
    }

    private void setTimeSegments(List<String> segments) {
        for (int i = 0; i < segments.size(); i++) {
            // Label i starts at minute i*30 and spans 30 minutes; the third label (i = 2) starts
            // 60 minutes after 08:00.
            mTimeRow.addView(cell(segments.get(i), null), params(i * 30, 30));
        }
    }

    /**
     * Each inner list is one day, and the broadcast time of its first entry names the day, so
     * every day needs at least one entry. Each day adds two children to mGuide: its date label,
     * then its programme row.
     */
    private void setTvShows(List<List<Film>> days) {
        hideProgress();
        for (List<Film> day : days) {
            // Default-locale label made of a short weekday, the day number and a short month.
            mGuide.addView(cell(new SimpleDateFormat("EEE dd MMM").format(day.get(0).getBroadcastTime()), null));
            FrameLayout row = new FrameLayout(getContext());
            for (int i = 0; i < day.size(); i++) {
                Film film = day.get(i);
                // A cell lasts until the next programme starts; the last one for its duration.
                int end = i + 1 < day.size() ? day.get(i + 1).getMinutesOffset() : film.getMinutesOffset() + (int) (film.getDuration() / 60000);
                // With offsets 60 and then 120, the first cell spans 60 minutes; a last entry at
                // 600 with a duration of 1,800,000 ms ends at 630.
                TextView cell = cell(film.getTitle(), film);
                // Background colour follows the genre, using the same mapping the phone rows use
                // for their genre text.
                cell.setBackgroundColor(Utils.getCategoryColor(film.getGenre()));
                // At 6 px per minute, a programme at offset 60 lasting 60 minutes gets a left
                // margin of 360 px and a width of 359 px.
                row.addView(cell, params(film.getMinutesOffset(), end - film.getMinutesOffset()));
            }
            // Rows are 60 dp high.
            mGuide.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 20 * mPxPerMinute));
        }
    }

    /**
     * Builds one single-line label padded by mPxPerMinute on every side. A null film gives a plain
     * date or time label; a film makes the label clickable and tags it with that film.
     */
    private TextView cell(String text, Film film) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setSingleLine();
        view.setPadding(mPxPerMinute, mPxPerMinute, mPxPerMinute, mPxPerMinute);
        if (film != null) {
            view.setTag(film);
            view.setOnClickListener(v -> openDetail(film));
        }
        return view;
    }

    /**
     * Turns a minute offset and length into frame params at full row height. The clamp matters
     * because a 0 minute span would give a width of -1, which layout params read as MATCH_PARENT.
     */
    private FrameLayout.LayoutParams params(int offset, int minutes) {
        // One pixel less than the slot leaves a gap between neighbours.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.max(minutes * mPxPerMinute - 1, 0), ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = offset * mPxPerMinute;
        return params;
    }

    private void openDetail(Film film) {
        // Series entries open the series detail and any other film opens the film detail; the cast
        // needs a BaseActivity host.
        Fragment detail = film instanceof Serie ? SerieFragment.newInstance((Serie) film) : FilmFragment.newInstance(film);
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, detail);
    }
}
