/*
 * List presenter contract that also takes a category choice given by its position.
 */
package com.ralleria.paramountchannel_android.component.series;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;

public interface SeriesPresenter extends BaseListPresenter {

    void onCategorySelected(int categoryIndex);
}
