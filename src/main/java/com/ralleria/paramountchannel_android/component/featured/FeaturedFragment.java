/*
 * Lists featured items as rows and turns row and related-button clicks into pushes of a detail or
 * film screen. The presenter is built with the fragment and started from onCreateView. It hands
 * the list back through setFeatured, which builds the adapter around the presenter's three click
 * handlers. Both navigation methods cast the host to BaseActivity and stack the new fragment on
 * container_main.
 */
package com.ralleria.paramountchannel_android.component.featured;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.component.featured.detail.FeaturedDetailFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.view.ItemRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Featured list; each row has buttons for its first two related films.
 */
public class FeaturedFragment extends BaseListFragment implements FeaturedView {

	private RecyclerView mRecyclerView;
	/**
	 * Created with the fragment, before any view exists; onCreate waits for onCreateView so a
	 * setFeatured call finds mRecyclerView set.
	 */
	private FeaturedPresenter mPresenter = new FeaturedPresenterImpl(this);

	public static FeaturedFragment newInstance() {
		return new FeaturedFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_section_list, container, false);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mPresenter.onCreate();
		return mRecyclerView;
	}

	@Override
	public void setFeatured(List<Featured> featuredList) {
		List<String[]> rows = new ArrayList<>();
		for (Featured featured : featuredList) {
			// Row slots are title, image, left related title and right related title; a featured
			// item with one related film X gives [title, image, "X", null].
			rows.add(new String[]{featured.getTitle(), featured.getImage(), related(featured, 0), related(featured, 1)});
		}
		mRecyclerView.setAdapter(new ItemRecyclerViewAdapter(rows, mPresenter::onItemClick,
				mPresenter::onLeftRelatedItemClick, mPresenter::onRightRelatedItemClick));
	}

	private static String related(Featured featured, int index) {
		List<Film> related = featured.getRelatedList();
		// Null when the list is missing or shorter than index + 1, so that slot of the row stays
		// empty.
		return related != null && related.size() > index ? related.get(index).getTitle() : null;
	}

	@Override
	public void showFeaturedDetail(Featured featured) {
		((BaseActivity) getActivity()).stackFragment(R.id.container_main, FeaturedDetailFragment.newInstance(featured));
	}

	@Override
	public void showFeaturedRelated(Film film) {
		((BaseActivity) getActivity()).stackFragment(R.id.container_main, FilmFragment.newInstance(film));
	}
}
