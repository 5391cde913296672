/*
 * Lists series in a RecyclerView and hands loading, category changes and item clicks to a
 * SeriesPresenterImpl built with this fragment. The presenter is started in onCreateView once the
 * list has its layout manager. setSeries and showDetail, from SeriesView, are how the screen is
 * updated from outside.
 */
package com.ralleria.paramountchannel_android.component.series;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.view.ItemRecyclerViewAdapter;

import java.util.List;

/**
 * Series list; the toolbar spinner's category choice reloads it through onCategorySelected.
 */
public class SeriesFragment extends BaseListFragment implements SeriesView {

    private RecyclerView mRecyclerView;
    /**
     * Built with the fragment, so it already exists when onCreateView starts it and when a
     * category choice comes in.
     */
    private SeriesPresenter mPresenter = new SeriesPresenterImpl(this);

    public static SeriesFragment newInstance() {
        return new SeriesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_section_list, container, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPresenter.onCreate();
        return mRecyclerView;
    }

    /**
     * Called from outside the fragment; the index goes to the presenter unchecked.
     */
    public void onCategorySelected(int categoryIndex) {
        mPresenter.onCategorySelected(categoryIndex);
    }

    @Override
    public void setSeries(List<Serie> series) {
        // Needs mRecyclerView, so it only works after onCreateView. Each call builds a new
        // adapter, so each result replaces the whole list, and clicks go to the presenter's
        // onItemClick.
        mRecyclerView.setAdapter(new ItemRecyclerViewAdapter(ItemRecyclerViewAdapter.filmRows(series), mPresenter::onItemClick, null, null));
    }

    @Override
    public void showDetail(Serie serie) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, SerieFragment.newInstance(serie));
    }
}
