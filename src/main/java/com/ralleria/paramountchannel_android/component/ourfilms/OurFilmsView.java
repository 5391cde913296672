/*
 * The films screen as its presenter sees it: replace the shown films, or open one film's detail.
 */
package com.ralleria.paramountchannel_android.component.ourfilms;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Film;

import java.util.List;

public interface OurFilmsView extends BaseView {

    void setFilms(List<Film> films);

    void showFilmDetail(Film film);
}
