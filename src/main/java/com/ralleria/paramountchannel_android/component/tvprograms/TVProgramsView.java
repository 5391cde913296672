package com.ralleria.paramountchannel_android.component.tvprograms;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;

import java.util.List;

public interface TVProgramsView extends BaseView {

    void setCategories(List<String> categories);

    /**
     * filmList index 0 is the featured copy; the rest is the day from 08:00.
     */
    void setDateTvPrograms(List<Film> filmList, String day);

    void showFilmDetail(Film film);

    void showSerieDetail(Serie serie);
}
