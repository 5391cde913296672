/*
 * Screen the gallery detail presenter drives: set up, show a page, title the toolbar, hide the
 * wizard later.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail;

import com.ralleria.paramountchannel_android.base.BaseView;

public interface GalleryDetailView extends BaseView {

    void initGalleryDetailView();

    void showCurrentItem(int pos);

    void setToolbarTitle(String titleCategory);

    void hideWizardWithDelay();
}
