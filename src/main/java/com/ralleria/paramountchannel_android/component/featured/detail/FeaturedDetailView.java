/*
 * Screen the detail presenter drives: fill in the item, open a related film, and hide or show the
 * description.
 */
package com.ralleria.paramountchannel_android.component.featured.detail;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;

public interface FeaturedDetailView extends BaseView {

	void setFeaturedDetail(Featured featured);

	void showRelated(Film film);

	void hideDetailText();

	void showDetailText();
}
