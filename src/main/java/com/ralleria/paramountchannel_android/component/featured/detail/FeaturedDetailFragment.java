/*
 * Shows one featured item taken from its arguments; a row click in its related films opens that
 * film's screen. onCreateView finds the views, builds the presenter from the argument and only
 * then calls onCreate. As a result the presenter is rebuilt with each new view, and its calls find
 * every field set.
 */
package com.ralleria.paramountchannel_android.component.featured.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.view.ItemRecyclerViewAdapter;

/**
 * One featured item: title, a description the "more" button shows or hides, and its related films.
 */
public class FeaturedDetailFragment extends BaseFragment implements FeaturedDetailView {

	private static final String ARG_FEATURED = "arg_featured";

	private TextView mTitle, mDescription;
	private RecyclerView mRelated;
	private FeaturedDetailPresenter mPresenter;

	public static FeaturedDetailFragment newInstance(Featured featured) {
		Bundle args = new Bundle();
		// Stored as a Serializable in the arguments, which the platform keeps when the fragment is
		// recreated, so Featured must be serializable.
		args.putSerializable(ARG_FEATURED, featured);
		FeaturedDetailFragment fragment = new FeaturedDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_featured_detail, container, false);
		mTitle = (TextView) view.findViewById(R.id.featured_detail_title);
		mDescription = (TextView) view.findViewById(R.id.featured_detail_text);
		mRelated = (RecyclerView) view.findViewById(R.id.featured_detail_related);
		mRelated.setLayoutManager(new LinearLayoutManager(getActivity()));
		mPresenter = new FeaturedDetailPresenterImpl(this, (Featured) getArguments().getSerializable(ARG_FEATURED));
		view.findViewById(R.id.featured_detail_more).setOnClickListener(v -> mPresenter.onMoreDetailTextClicked());
		mPresenter.onCreate();
		return view;
	}

	@Override
	public void setFeaturedDetail(Featured featured) {
		mTitle.setText(featured.getTitle());
		mDescription.setText(featured.getDescription());
		// Only row clicks are wired; the two null arguments pass no handler for the row buttons.
		mRelated.setAdapter(new ItemRecyclerViewAdapter(ItemRecyclerViewAdapter.filmRows(featured.getRelatedList()),
				mPresenter::onItemClick, null, null));
	}

	@Override
	public void showRelated(Film film) {
		((BaseActivity) getActivity()).stackFragment(R.id.container_main, FilmFragment.newInstance(film));
	}

	@Override
	public void hideDetailText() {
		// GONE rather than INVISIBLE, so the hidden description frees its layout space.
		mDescription.setVisibility(View.GONE);
	}

	@Override
	public void showDetailText() {
		mDescription.setVisibility(View.VISIBLE);
	}
}
