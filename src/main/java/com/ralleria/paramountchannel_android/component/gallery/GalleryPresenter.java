package com.ralleria.paramountchannel_android.component.gallery;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;

public interface GalleryPresenter extends BaseListPresenter {

	/**
	 * galleryId may be null; when set, that gallery opens once the list has loaded.
	 */
	void onCreate(String galleryId);

	void onGallerySelected(int itemSelectedId);
}
