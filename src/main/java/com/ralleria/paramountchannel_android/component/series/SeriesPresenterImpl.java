/*
 * Presenter for the series screen: it records a tracking hit, loads the series list through
 * GetSeries for the app namespace, and hands the list to the view. It reloads when a different
 * category is picked and opens the detail of a tapped item. onDestroy clears mView, so load
 * callbacks that arrive later leave the UI alone.
 */
package com.ralleria.paramountchannel_android.component.series;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.usecase.GetSeries;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.List;

public class SeriesPresenterImpl implements SeriesPresenter {

    private SeriesView mView;
    /**
     * Holds the list from the last successful load; onItemClick indexes into it, so a tap can only
     * be served once a load has succeeded.
     */
    private List<Serie> mSeriesList;
    /**
     * Updated only in onSuccess, so a failed load leaves it unchanged and choosing the same
     * category again retries. Example: last is 0, the user picks 2, the load succeeds, last
     * becomes 2, and picking 2 again does nothing.
     */
    private int mLastCategoryIndex = 0;
    private int mSelectedCategoryIndex = 0;

    public SeriesPresenterImpl(SeriesView view) {
        mView = view;
    }

    @Override
    public void onCreate() {
        TrackingHelper.trackSection("series", null, null, null);
        if (mView != null) {
            loadSeries();
        }
    }

    @Override
    public void onCategorySelected(int categoryIndex) {
        mSelectedCategoryIndex = categoryIndex;
        // Re-selecting the category that was loaded last triggers neither a network check nor a
        // reload.
        if (mLastCategoryIndex != categoryIndex) {
            if (!Utils.isNetworkAvailable()) {
                mView.showMessage(R.string.internet_needed);
            } else {
                loadSeries();
            }
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void onItemClick(int position) {
        if (mView != null) {
            mView.showDetail(mSeriesList.get(position));
        }
    }

    /**
     * Callers must have a non-null view. Progress is shown here, and both callbacks hide it unless
     * the view was destroyed meanwhile.
     */
    private void loadSeries() {
        mView.showProgress();
        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        new GetSeries(namespace).getData(new BaseCallback<List<Serie>>() {
            @Override
            public void onSuccess(List<Serie> seriesList) {
                // Copies the selected index at the moment the response arrives, not the index at
                // the moment the request was made.
                mLastCategoryIndex = mSelectedCategoryIndex;
                mSeriesList = seriesList;
                if (mView != null) {
                    mView.hideProgress();
                    mView.setSeries(seriesList);
                    mView.showBanner("series home", null);
                }
            }

            @Override
            public void onError(Bundle message) {
                if (mView != null) {
                    mView.hideProgress();
                    // The error Bundle must contain "resp_error_id"; it is mapped to a string
                    // resource for the message.
                    int resourceMessageId = Utils.parseServerMessage(message.get("resp_error_id")
                            .toString());
                    mView.showMessage(resourceMessageId);
                }
            }
        });
    }
}
