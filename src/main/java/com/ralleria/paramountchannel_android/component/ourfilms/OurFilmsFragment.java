/*
 * Shows the our films list in a RecyclerView and leaves loading and clicks to its presenter.
 * onCreateView installs the list and then asks the presenter to load, and the presenter answers
 * through setFilms and showFilmDetail. MainPresenterImpl passes spinner choices in through
 * onCategorySelected.
 */
package com.ralleria.paramountchannel_android.component.ourfilms;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.view.ItemRecyclerViewAdapter;

import java.util.List;

/**
 * Our films list; the toolbar spinner picks the category through onCategorySelected.
 */
public class OurFilmsFragment extends BaseListFragment implements OurFilmsView {

    private RecyclerView mRecyclerView;
    /**
     * Created together with the fragment, before any view exists, so it lasts as long as this
     * fragment instance.
     */
    private OurFilmsPresenter mPresenter = new OurFilmsPresenterImpl(this);

    public static OurFilmsFragment newInstance() {
        return new OurFilmsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is the RecyclerView itself. It must be set up before the presenter
        // starts loading, since setFilms uses it.
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_section_list, container, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPresenter.onCreate();
        return mRecyclerView;
    }

    /**
     * Receives the raw spinner position from MainPresenterImpl.
     */
    public void onCategorySelected(int position) {
        mPresenter.onCategorySelected(position);
    }

    @Override
    public void setFilms(List<Film> films) {
        // Each load installs a new adapter, and its click positions index the presenter's mFilms,
        // which holds this same list.
        mRecyclerView.setAdapter(new ItemRecyclerViewAdapter(ItemRecyclerViewAdapter.filmRows(films), mPresenter::onItemClick, null, null));
    }

    @Override
    public void showFilmDetail(Film film) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, FilmFragment.newInstance(film));
    }
}
