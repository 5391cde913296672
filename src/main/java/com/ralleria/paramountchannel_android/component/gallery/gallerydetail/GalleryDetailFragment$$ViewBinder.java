/*
 * Binds the detail fragment's pager and wizard wrapper from their view ids and clears them again.
 * findRequiredView fails with the quoted field name when an id is missing from the layout, and
 * castView casts the view to each field's type. unbind sets both fields to null so the fragment
 * stops referencing the old views.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail;

import android.view.View;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class GalleryDetailFragment$$ViewBinder<T extends GalleryDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_news_detail, "field 'mViewPagerGallery'");
    target.mViewPagerGallery = finder.castView(view, R.id.viewpager_news_detail, "field 'mViewPagerGallery'");
    view = finder.findRequiredView(source, R.id.wrapper_news_detail_wizard, "field 'mWrapperWizard'");
    target.mWrapperWizard = finder.castView(view, R.id.wrapper_news_detail_wizard, "field 'mWrapperWizard'");
  }

  @Override public void unbind(T target) {
    target.mViewPagerGallery = null;
    target.mWrapperWizard = null;
  }
}
