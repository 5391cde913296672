/*
 * List presenter for the detail screen that also handles the more-text button.
 */
package com.ralleria.paramountchannel_android.component.featured.detail;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;

public interface FeaturedDetailPresenter extends BaseListPresenter {

	void onMoreDetailTextClicked();
}
