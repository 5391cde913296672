/*
 * Screen the home presenter drives: shows the carousel elements and opens a film, a gallery by id
 * or a URL.
 */
package com.ralleria.paramountchannel_android.component.home;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.HomeElement;

import java.util.List;

public interface HomeView extends BaseView {

    void setHomeElements(List<HomeElement> homeElements);

    void showFilmDetail(Film film);

    void showGallery(String galleryId);

    void showBrowser(String url);
}
