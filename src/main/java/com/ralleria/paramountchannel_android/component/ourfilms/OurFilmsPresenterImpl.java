/*
 * Loads our films for one feed category and hands them to OurFilmsView. The category comes from
 * the spinner position and is kept in mCategory. loadFilms then tracks the section, shows progress
 * and fetches the films with GetFilms. The success callback keeps mFilms for item clicks.
 * onDestroy drops the view, and both callbacks check for it, so a late answer leaves a destroyed
 * view alone.
 */
package com.ralleria.paramountchannel_android.component.ourfilms;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.country_constant.OmnitureConstant;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.usecase.GetFilms;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.List;

/**
 * Our films: all films ("nuestro-cine") or one category of Constants.CURRENT_SUB_CATEGORIES.
 */
public class OurFilmsPresenterImpl implements OurFilmsPresenter {

    private OurFilmsView mView;
    private List<Film> mFilms;
    /** Kept so that the list comes back in the chosen category when the view is made again. */
    private String mCategory = OmnitureConstant.DEFAULT_CATEGORY_OUR_FILMS;

    public OurFilmsPresenterImpl(OurFilmsView view) {
        mView = view;
    }

    @Override
    public void onCreate() {
        // Skips loading once onDestroy has dropped the view.
        if (mView != null) {
            loadFilms(mCategory);
        }
    }

    /**
     * Position 0 is "all films"; position n is category n - 1.
     */
    @Override
    public void onCategorySelected(int position) {
        // Example: position 3 uses CURRENT_SUB_CATEGORIES.get(2).getFeed(). This relies on
        // openSection having set that list.
        mCategory = position == 0 ? OmnitureConstant.DEFAULT_CATEGORY_OUR_FILMS : Constants.CURRENT_SUB_CATEGORIES.get(position - 1).getFeed();
        loadFilms(mCategory);
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the last loaded list, which is stored even when the view is already
        // gone.
        mView.showFilmDetail(mFilms.get(position));
    }

    private void loadFilms(String category) {
        TrackingHelper.trackSection("ourCinema", category, null, null);
        mView.showProgress();
        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        // The new feed knows a category only by its operation id.
        new GetFilms(null, false, category, null, null, null, namespace, category).getData(new BaseCallback<List<Film>>() {
            @Override
            public void onSuccess(List<Film> films) {
                // Stored before the view check, so it always matches the latest answer.
                mFilms = films;
                if (mView != null) {
                    mView.hideProgress();
                    mView.setFilms(films);
                }
            }

            @Override
            public void onError(Bundle message) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showMessage(Utils.parseServerMessage(message.get("resp_error_id").toString()));
                }
            }
        });
    }
}
