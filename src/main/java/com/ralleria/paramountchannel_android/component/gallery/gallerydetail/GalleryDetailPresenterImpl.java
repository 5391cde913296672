/*
 * Loads a gallery's photos for the detail screen and drives its view. onViewCreated casts the
 * argument to Gallery and keeps its photo list and link; the pager then reads them through
 * getPhotoNumber and getPhotoDetail, so those need onViewCreated to have run first. Each page
 * selection is tracked and shows a banner with that photo's caption.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail;

import com.ralleria.paramountchannel_android.model.Gallery;
import com.ralleria.paramountchannel_android.model.Photo;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;

import java.io.Serializable;
import java.util.List;

/**
 * Presenter for gallery detail screen
 */
public class GalleryDetailPresenterImpl implements GalleryDetailPresenter {

    private GalleryDetailView mView;
    private List<Photo> mPhotoList;
    private String link;

    public GalleryDetailPresenterImpl(GalleryDetailView galleryDetailView) {
        this.mView = galleryDetailView;
    }

    @Override
    public void onViewCreated(int position, Serializable serializable) {
        mView.showProgress();
        Gallery gallery = (Gallery) serializable;
        this.link = gallery.getLink();
        this.mPhotoList = gallery.getImagesWithCaptions();

        // An empty or missing photo list skips pager setup; progress and wizard are still handled
        // so the screen does not stay loading.
        if (mPhotoList != null && mPhotoList.size() > 0) {
            mView.initGalleryDetailView();
            mView.showCurrentItem(0);

            mView.setToolbarTitle("");

            mView.hideProgress();

            if (mPhotoList.size() > 0){
                mView.hideWizardWithDelay();
            }
        } else {
            mView.hideProgress();
            mView.hideWizardWithDelay();
        }
    }

    @Override
    public int getPhotoNumber() {
        return mPhotoList.size();
    }

    @Override
    public Serializable getPhotoDetail(int position) {
        // Copies the gallery link onto the photo each time it is fetched, so the page can build
        // share links from the photo alone.
        mPhotoList.get(position).setLink(this.link);
        return mPhotoList.get(position);
    }

    @Override
    public void onPageChange(int position) {
        Photo item = mPhotoList.get(position);
        TrackingHelper.trackPhotoFromGalleryAction(item);
        mView.showBanner("news detail", item.getCaption());
    }
}
