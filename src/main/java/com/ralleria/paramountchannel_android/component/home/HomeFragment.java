/*
 * Shows the home elements as pages of a ViewPager and sends a tapped page's index to the
 * presenter, which asks back for a film, gallery or web page. Those three requests reach the host
 * activity when it is a MainView and are dropped otherwise. The presenter is built with the
 * fragment and started each time onCreateView inflates a new pager.
 */
package com.ralleria.paramountchannel_android.component.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseFragment;
import com.ralleria.paramountchannel_android.component.main.MainView;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.HomeElement;

import java.util.List;

/**
 * Home carousel: one CarruselSlidePageFragment page per home element.
 */
public class HomeFragment extends BaseFragment implements HomeView {

    private ViewPager mPager;
    private HomePresenter mPresenter = new HomePresenterImpl(this);

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPager = (ViewPager) inflater.inflate(R.layout.fragment_home, container, false);
        mPresenter.onCreate();
        return mPager;
    }

    @Override
    public void setHomeElements(final List<HomeElement> homeElements) {
        // A late answer for a view that is gone is dropped; a new view loads again.
        if (getView() == null) return;
        // Pages are built by the child fragment manager on demand. getItem captures its position,
        // so a tap on page 2 reports onPageClick(2), and the presenter looks up element 2 in its
        // own copy of the list.
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(final int position) {
                CarruselSlidePageFragment page = new CarruselSlidePageFragment();
                page.setHomeElementCarruselFilm(homeElements.get(position));
                page.setListener(v -> mPresenter.onPageClick(position));
                return page;
            }

            @Override
            public int getCount() {
                // The count comes from the list passed in here, so pages and the presenter's
                // elements agree by index.
                return homeElements.size();
            }
        });
    }

    /**
     * Null when the activity is missing or not a MainView, which makes the three navigation
     * methods below do nothing.
     */
    private MainView host() {
        return getActivity() instanceof MainView ? (MainView) getActivity() : null;
    }

    @Override
    public void showFilmDetail(Film film) {
        if (host() != null) host().goToFilmDetail(film);
    }

    @Override
    public void showGallery(String galleryId) {
        if (host() != null) host().showGallery(galleryId);
    }

    @Override
    public void showBrowser(String url) {
        if (host() != null) host().goToBrowser(url);
    }
}
