/*
 * Tracks the home section, loads the home elements with progress shown, keeps them and hands them
 * to the view. A page tap looks the element up by index and acts on its link type. A film link
 * first loads matching films with the app namespace and opens the first one. Both loads share
 * showError, and after onDestroy nulls the view, late answers are ignored.
 */
package com.ralleria.paramountchannel_android.component.home;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.HomeElement;
import com.ralleria.paramountchannel_android.usecase.GetFilms;
import com.ralleria.paramountchannel_android.usecase.GetHomeElements;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.List;

/**
 * Loads the carousel elements; a page click opens the film, gallery or web page the element
 * links to.
 */
public class HomePresenterImpl implements HomePresenter {

    private HomeView mView;
    /**
     * Set only when the load succeeds; onPageClick indexes it with the pager position.
     */
    private List<HomeElement> mHomeElements;

    public HomePresenterImpl(HomeView view) {
        mView = view;
    }

    @Override
    public void onCreate() {
        TrackingHelper.trackSection("home", null, null, null);
        if (mView != null) {
            mView.showProgress();
            new GetHomeElements().getData(new BaseCallback<List<HomeElement>>() {
                @Override
                public void onSuccess(List<HomeElement> homeElements) {
                    mHomeElements = homeElements;
                    // The answer may arrive after onDestroy cleared the view, so the view is
                    // checked again here.
                    if (mView != null) {
                        mView.hideProgress();
                        mView.setHomeElements(homeElements);
                    }
                }

                @Override
                public void onError(Bundle message) {
                    showError(message);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void onPageClick(int position) {
        HomeElement element = mHomeElements.get(position);
        String link = element.getLink();
        // Link types are compared exactly; any other type, or a null one, does nothing.
        if ("film".equals(element.getLinkType())) {
            mView.showProgress();
            String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
            new GetFilms(link, false, null, null, null, null, namespace, null).getData(new BaseCallback<List<Film>>() {
                @Override
                public void onSuccess(List<Film> films) {
                    if (mView != null) {
                        mView.hideProgress();
                        // An empty result only hides the progress and opens nothing.
                        if (!films.isEmpty()) {
                            mView.showFilmDetail(films.get(0));
                        }
                    }
                }

                @Override
                public void onError(Bundle message) {
                    showError(message);
                }
            });
        } else if ("gallery".equals(element.getLinkType())) {
            mView.showGallery(link);
        } else if ("url".equals(element.getLinkType())) {
            mView.showBrowser(link);
        }
    }

    private void showError(Bundle message) {
        if (mView != null) {
            mView.hideProgress();
            // The error id is read as text and passed through Utils.parseServerMessage before
            // display.
            mView.showMessage(Utils.parseServerMessage(message.get("resp_error_id").toString()));
        }
    }
}
