/*
 * Shows one film's detail from the Film kept in the fragment's arguments. onCreateView fills the
 * title, synopsis and image, then calls showInfo for the two info lines and the tracking call. The
 * fragment must be made through newInstance or withFilm, because onCreateView reads the film back
 * from the arguments. Subclasses such as SerieFragment keep the same screen and override only
 * showInfo.
 */
package com.ralleria.paramountchannel_android.component.ourfilms.film;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.DateUtils;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.squareup.picasso.Picasso;

/**
 * Film detail: title, genre, broadcast time, image and synopsis.
 */
public class FilmFragment extends Fragment {

    /**
     * Bundle key under which the film is stored, shared with subclasses.
     */
    private static final String ARG_FILM = "arg_film";

    public static FilmFragment newInstance(Film film) {
        return withFilm(new FilmFragment(), film);
    }

    /**
     * Generic so that subclasses store their film the same way and get their own type back. The
     * film is serialized into the arguments, which the fragment keeps when it is recreated.
     */
    protected static <F extends Fragment> F withFilm(F fragment, Film film) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_FILM, film);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Film film = (Film) getArguments().getSerializable(ARG_FILM);
        View view = inflater.inflate(R.layout.fragment_section_detail, container, false);
        setText(view, R.id.detail_title, film.getTitle());
        setText(view, R.id.detail_text, film.getSinopsis());
        // Picasso is asked to load only a non-empty URL; otherwise the image view keeps what the
        // layout sets.
        if (!StringUtils.isEmpty(film.getPictureUrl())) {
            Picasso.with(getContext()).load(film.getPictureUrl()).into((ImageView) view.findViewById(R.id.detail_image));
        }
        showInfo(view, film);
        return view;
    }

    /**
     * Fills the two info lines and tracks the detail.
     */
    protected void showInfo(View view, Film film) {
        setText(view, R.id.detail_line1, film.getGenre());
        if (film.getBroadcastTime() != null) {
            setText(view, R.id.detail_line2, DateUtils.getFormattedTime(film.getBroadcastTime()));
        }
        // Runs each time the view is built, so returning to the screen tracks it again.
        TrackingHelper.trackOurFilmDetailAction(film);
    }

    protected static void setText(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }
}
