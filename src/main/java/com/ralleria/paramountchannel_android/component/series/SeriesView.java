/*
 * View contract that receives the series list to display and opens one series' detail.
 */
package com.ralleria.paramountchannel_android.component.series;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Serie;

import java.util.List;

public interface SeriesView extends BaseView {

    void showDetail(Serie serie);

    void setSeries(List<Serie> series);
}
