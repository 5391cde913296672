package com.ralleria.paramountchannel_android.component.gallery.gallerydetail;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseFragment;
import com.ralleria.paramountchannel_android.component.gallery.gallerydetail.page.GalleryDetailPageFragment;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.main.MainView;
import com.ralleria.paramountchannel_android.model.Gallery;

import java.io.Serializable;
import java.util.List;

/**
 * Defines gallery detail UI
 */
public class GalleryDetailFragment extends BaseFragment implements GalleryDetailView, ViewPager.OnPageChangeListener {

    /**
     * Bound by ButterKnife in onCreateView; they are null before then, so no view callback may run
     * earlier.
     */
    @Bind(R.id.viewpager_news_detail) ViewPager mViewPagerGallery;
    @Bind(R.id.wrapper_news_detail_wizard) ViewGroup mWrapperWizard;

    private static final String ARG_CURRENT_ITEM = "arg_current_item";
    private static final String ARG_GALLERY_INFO = "arg_gallery_info";

    /**
     * Static, so these hold the values from the latest newInstance call; pages read the gallery
     * from their fragment's arguments instead.
     */
    private static String desc = "";
    private static String title = "";

    /**
     * Presenter
     */
    private GalleryDetailPresenter mPresenter = new GalleryDetailPresenterImpl(this);

    /**
     * @param current_item index of the gallery to show when a list is passed
     * @param serializable a single Gallery or a list of galleries
     * @return GalleryDetailFragment
     */
    public static GalleryDetailFragment newInstance(int current_item, Serializable serializable) {
        Bundle args = new Bundle();
        args.putInt(ARG_CURRENT_ITEM, current_item);
        if (serializable instanceof Gallery){
            args.putSerializable(ARG_GALLERY_INFO, serializable);
            desc = ((Gallery) serializable).getDescription();
            title = ((Gallery) serializable).getTitle();
        }else{
            // From a list, only the element at current_item is stored, so the presenter always
            // receives a single Gallery. current_item must be a valid index into the list.
            args.putSerializable(ARG_GALLERY_INFO, ((List<Gallery>) serializable).get(current_item));
            desc = ((List<Gallery>) serializable).get(current_item).getDescription();
            title = ((List<Gallery>) serializable).get(current_item).getTitle();
        }

        GalleryDetailFragment fragment = new GalleryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the single Gallery stored by newInstance; the arguments must be set.
        mPresenter.onViewCreated(getArguments().getInt(ARG_CURRENT_ITEM), getArguments().getSerializable(ARG_GALLERY_INFO));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mPresenter.onPageChange(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void initGalleryDetailView() {
        mViewPagerGallery.addOnPageChangeListener(this);
        // The presenter's photo list has to be loaded before this, because the adapter reads its
        // count right away.
        mViewPagerGallery.setAdapter(new GalleryPagerAdapter(getChildFragmentManager()));

        // Hack to show the banner on the first call.
        mViewPagerGallery.post(() -> mViewPagerGallery.post(() -> onPageSelected(0)));
    }

    @Override
    public void showCurrentItem(int pos) {
        mViewPagerGallery.setCurrentItem(pos);
    }

    @Override
    public void setToolbarTitle(String titleCategory) {
        // Does nothing unless the host activity is a MainView.
        if(getActivity() instanceof MainView){
            // To prevent a lock on the UI. By then the fragment may have been removed, so the host
            // is checked again.
            new Handler().post(() -> {
                if (getActivity() instanceof MainView) {
                    ((MainContainerActivity) getActivity()).setToolbarCategory(titleCategory);
                }
            });
        }
    }

    /**
     * shows the wizard for one second and then fades it out
     */
    @Override
    public void hideWizardWithDelay() {
        mWrapperWizard.setVisibility(View.VISIBLE);
        // The wizard stays fully visible for 1000 ms, then fades over 200 ms, about 1.2 s in
        // total.
        new Handler().postDelayed(() -> {
            Animation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            fadeOut.setDuration(200);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    //no-op
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // AlphaAnimation only changes drawing, not the view's state. Without GONE the
                    // wizard would reappear at full opacity when the animation ends.
                    mWrapperWizard.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    //no-op
                }
            });

            mWrapperWizard.startAnimation(fadeOut);
        }, 1000);
    }

    /**
     * FragmentPagerAdapter keeps created pages in the child FragmentManager, so getItem runs only
     * the first time a position is needed.
     */
    private class GalleryPagerAdapter extends FragmentPagerAdapter {
        public GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Return the Fragment associated with a specified position.
         *
         * @param position index
         * @return Fragment
         */
        @Override
        public Fragment getItem(int position) {
            // Title and description come from this fragment's own gallery, which its arguments
            // keep. Passing false means these pages never call becomeActive.
            Gallery gallery = (Gallery) getArguments().getSerializable(ARG_GALLERY_INFO);
            return GalleryDetailPageFragment.newInstance(mPresenter.getPhotoDetail(position), gallery.getTitle(), gallery.getDescription(), position, getCount(), false);
        }

        /**
         * Return the number of views available.
         *
         * @return number of photos
         */
        @Override
        public int getCount() {
            return mPresenter.getPhotoNumber();
        }
    }
}
