/*
 * Builds one carousel page for the home screen from a HomeElement: onCreateView inflates the page
 * layout and immediately fills it with the element's titles, genre color and image. The element
 * and click listener are only read during that fill, so both setters must be called before the
 * fragment's view is created; setting them later does not update an existing view.
 */
package com.ralleria.paramountchannel_android.component.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.model.HomeElement;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.utils.Utils;
import com.ralleria.paramountchannel_android.view.CustomFontTextView;
import com.ralleria.paramountchannel_android.view.TriangleView;

public class CarruselSlidePageFragment extends Fragment {

    private HomeElement homeElementCarruselFilm;
    private ViewGroup rootView;

    private View.OnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(
                R.layout.home_carrusel_slide_page, container, false);

        // The fill runs only here, once per view creation, so the fields must already be set.
        fillCarruselElement();

        return rootView;
    }

    private void fillCarruselElement() {
        if (rootView != null) {

            ImageView img = (ImageView) rootView.findViewById(R.id.film_image);

            // Full screen width, height kept at the carousel image aspect ratio
            ViewGroup.LayoutParams rowParams = img.getLayoutParams();
            rowParams.width = Constants.WIDTH;
            // The width is divided by a fixed ratio and rounded, e.g. a width of 1080 gives 1080 /
            // 1.3602693 ≈ 793.96, rounded to 794.
            rowParams.height = Math.round(Constants.WIDTH / 1.3602693F);

            // With no element the page stays bare, but the listener below is still attached.
            if (homeElementCarruselFilm != null) {

                rootView.findViewById(R.id.our_films_featured_title_genre_layout).setVisibility(View.VISIBLE);

                ((CustomFontTextView)rootView.findViewById(R.id.first_film_title)).setUnderLineColor(Utils.getCategoryColor(homeElementCarruselFilm.getFilmGenre()));
                ((CustomFontTextView)rootView.findViewById(R.id.first_film_title)).setText(homeElementCarruselFilm.getTitleDown());
                // Home preview title
                if (!StringUtils.isEmpty(homeElementCarruselFilm.getCarruselTitleUp())) {
                    ((TextView) rootView.findViewById(R.id.first_film_genre)).setText((homeElementCarruselFilm.getCarruselTitleUp().toUpperCase()));
                } else {
                    // INVISIBLE rather than GONE keeps the genre line's space so the layout does
                    // not shift.
                    rootView.findViewById(R.id.first_film_genre).setVisibility(View.INVISIBLE);
                }

                // The triangle is only tinted when isTablet() is true.
                if (ParamountApplication.isTablet()) {
                    ((TriangleView) rootView.findViewById(R.id.genre_triangle_view)).setTriangleColor(Utils.getCategoryColor(homeElementCarruselFilm.getFilmGenre()));
                }

                if (!StringUtils.isEmpty(homeElementCarruselFilm.getImageUrl())) {
                    // The image is fetched to the computed size; onlyScaleDown leaves images
                    // smaller than that size unenlarged.
                    Picasso.with(
                            ParamountApplication.getContext())
                            .load(homeElementCarruselFilm.getImageUrl())
                            .resize(rowParams.width,
                                    rowParams.height)
                            .onlyScaleDown().into(img);
                } else {
                    // With no URL, the image view is cleared to a transparent color instead of
                    // keeping whatever it held.
                    img.setImageResource(android.R.color.transparent);
                }
            }

            // A null listener simply leaves the page without a click handler.
            rootView.setOnClickListener(listener);
        }
    }

    public void setHomeElementCarruselFilm(HomeElement homeElementCarruselFilm) {
        this.homeElementCarruselFilm = homeElementCarruselFilm;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
