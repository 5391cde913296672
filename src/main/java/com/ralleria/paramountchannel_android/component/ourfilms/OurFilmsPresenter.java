/*
 * List presenter contract plus the toolbar category choice, given by spinner position.
 */
package com.ralleria.paramountchannel_android.component.ourfilms;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;

public interface OurFilmsPresenter extends BaseListPresenter {

    void onCategorySelected(int position);
}
