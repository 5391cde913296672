package com.ralleria.paramountchannel_android.component.gallery.gallerydetail;

import java.io.Serializable;

/**
 * Not a BasePresenter: the detail screen has no onCreate/onDestroy of its own.
 */
public interface GalleryDetailPresenter {

    void onViewCreated(int position, Serializable serializable);

    int getPhotoNumber();

    Serializable getPhotoDetail(int position);

    void onPageChange(int position);
}
