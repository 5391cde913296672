/*
 * Screen the gallery list presenter drives: show the galleries, then open one at a position
 * together with its list.
 */
package com.ralleria.paramountchannel_android.component.gallery;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Gallery;

import java.io.Serializable;
import java.util.List;

public interface GalleryView extends BaseView {

	void setGalleries(List<Gallery> galleryList);

	void showGalleryDetail(int position, Serializable list);
}
