/*
 * Screen the featured presenter drives: it receives the featured list and opens a featured item's
 * detail or one related film.
 */
package com.ralleria.paramountchannel_android.component.featured;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;

import java.util.List;

public interface FeaturedView extends BaseView {

	void showFeaturedDetail(Featured featured);

	void showFeaturedRelated(Film film);

	void setFeatured(List<Featured> featuredList);
}
