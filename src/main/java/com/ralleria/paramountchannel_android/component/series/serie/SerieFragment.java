/*
 * Reuses FilmFragment's detail screen for a Serie. newInstance stores the Serie through withFilm,
 * so the inherited onCreateView fills the title, synopsis and image and then calls the showInfo
 * override here.
 */
package com.ralleria.paramountchannel_android.component.series.serie;

import android.view.View;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;

import java.text.DateFormat;

/**
 * Series detail: the film detail screen with the date and the hashtag as info lines.
 */
public class SerieFragment extends FilmFragment {

    public static SerieFragment newInstance(Serie serie) {
        return withFilm(new SerieFragment(), serie);
    }

    @Override
    protected void showInfo(View view, Film film) {
        // The cast holds because newInstance stores a Serie; a plain Film here would throw
        // ClassCastException.
        Serie serie = (Serie) film;
        if (serie.getBroadcastTime() != null) {
            setText(view, R.id.detail_line1, DateFormat.getDateTimeInstance().format(serie.getBroadcastTime()));
        }
        setText(view, R.id.detail_line2, serie.getHastag());
        TrackingHelper.trackSerieDetailAction(serie);
    }
}
