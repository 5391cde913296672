/*
 * Shows one day's TV schedule as a list, and lets the user switch days from a toolbar spinner. The
 * fragment builds the list, works out which day to show and passes that day to the presenter. The
 * presenter answers through setDateTvPrograms. Row taps and spinner picks go to the presenter,
 * which may call back to stack a film or series detail screen. The spinner exists only once the
 * options menu is built, so the day names are requested from the presenter at the end of that
 * step.
 */
package com.ralleria.paramountchannel_android.component.tvprograms;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.DateUtils;
import com.ralleria.paramountchannel_android.utils.DeviceInfo;

import java.util.List;

public class TVProgramsFragment extends BaseListFragment implements TVProgramsView, AdapterView.OnItemSelectedListener {

    // Declare UI views
    private RecyclerView mRecyclerView;
    private AppCompatSpinner mSpinnerCategories;

    // Declare interaction classes
    private OnRecyclerItemListener onItemListener = new OnRecyclerItemListener() {
        @Override
        public void onItemClick(int position) {
            mPresenter.onItemClick(position);
        }
    };
    /**
     * Built with this fragment as its view, so the presenter's results come back through the view
     * methods below.
     */
    private TVProgramsPresenter mPresenter = new TVProgramsPresenterImpl(this);

    public static TVProgramsFragment newInstance() {
        return new TVProgramsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu, so the day spinner would
        // never exist.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // UI
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_tvprograms, container, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        String day = DateUtils.getFormattedDay();
        // A non-empty day argument replaces today's date; no arguments, or a null or empty day,
        // keeps today.
        if (getArguments() != null && getArguments().getString(Constants.TV_PROGRAM_DAY) != null && getArguments().getString(Constants.TV_PROGRAM_DAY).length() > 0) {
            day = getArguments().getString(Constants.TV_PROGRAM_DAY);
        }

        // Starts loading the chosen day; the rows arrive later through setDateTvPrograms.
        mPresenter.onCreate(day);

        return mRecyclerView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_videos_menu, menu);
        final MenuItem item = menu.findItem(R.id.spinner_video_categories);
        // Spinner width is the display width divided by 2.5 and rounded; for example, 1080 px
        // gives 432 px.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) Math.round(DeviceInfo.getDisplaySize(getContext()).x / 2.5), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The menu item's action view must be an AppCompatSpinner, or this cast throws.
        mSpinnerCategories = (AppCompatSpinner) MenuItemCompat.getActionView(item);
        mSpinnerCategories.setLayoutParams(params);
        mSpinnerCategories.setPopupBackgroundResource(R.color.white);
        mSpinnerCategories.setOnItemSelectedListener(this);
        mSpinnerCategories.setBackgroundResource(R.drawable.spinner_select_info_triangle);
        mSpinnerCategories.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.category_spinner_padding_right), 0);
        mSpinnerCategories.setGravity(Gravity.RIGHT);
        super.onCreateOptionsMenu(menu, inflater);
        // Must run after mSpinnerCategories is assigned, because the presenter answers by calling
        // setCategories, which sets the spinner's adapter.
        mPresenter.onMenuCreated();
    }

    @Override
    public void setCategories(List<String> categories) {
        // Each string becomes one spinner entry in list order, so an entry's position is the index
        // later passed to onDaySelected.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_toolbar, categories);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown_toolbar);
        mSpinnerCategories.setAdapter(adapter);
    }

    @Override
    public void setDateTvPrograms(List<Film> filmList, String day) {
        // A fresh adapter replaces the previous day's rows on every load, and the day string goes
        // to it along with the rows.
        mRecyclerView.setAdapter(new TVProgramsRecyclerViewAdapter(filmList, onItemListener, day));
    }

    /**
     * The host activity must be a BaseActivity; the detail screen is stacked into container_main
     * on top of this list.
     */
    @Override
    public void showFilmDetail(Film film) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, FilmFragment.newInstance(film));

    }

    @Override
    public void showSerieDetail(Serie serie) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, SerieFragment.newInstance(serie));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Passes the spinner position as a day index; the presenter turns it into a formatted date
        // and reloads.
        mPresenter.onDaySelected(position);
    }

    /**
     * Losing the selection leaves the current list as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
