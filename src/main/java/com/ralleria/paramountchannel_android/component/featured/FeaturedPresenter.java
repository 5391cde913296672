/*
 * Also takes clicks on a row's left and right related-film buttons, by row position.
 */
package com.ralleria.paramountchannel_android.component.featured;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;

public interface FeaturedPresenter extends BaseListPresenter {

	void onLeftRelatedItemClick(int position);

	void onRightRelatedItemClick(int position);
}
