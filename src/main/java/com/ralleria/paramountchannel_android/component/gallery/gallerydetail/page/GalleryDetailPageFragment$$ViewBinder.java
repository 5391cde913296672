/*
 * Binds a GalleryDetailPageFragment's views from the layout source onto its fields and wires the
 * three share buttons to the fragment's click handlers. titleText is looked up as optional and
 * stays null when the layout lacks it. Every other view is required, so ButterKnife fails the bind
 * if one is missing. unbind clears all seven fields so the fragment holds no views after its
 * layout is torn down.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail.page;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralleria.paramountchannel_android.R;

public class GalleryDetailPageFragment$$ViewBinder<T extends GalleryDetailPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.titleText, null);
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.photo, "field 'image'");
    target.image = finder.castView(view, R.id.photo, "field 'image'");
    view = finder.findRequiredView(source, R.id.captionTitleText, "field 'captionTitle'");
    target.captionTitle = finder.castView(view, R.id.captionTitleText, "field 'captionTitle'");
    view = finder.findRequiredView(source, R.id.captionText, "field 'caption'");
    target.caption = finder.castView(view, R.id.captionText, "field 'caption'");
    view = finder.findRequiredView(source, R.id.btn_news_detail_share, "field 'share' and method 'onShareButtonClick'");
    target.share = finder.castView(view, R.id.btn_news_detail_share, "field 'share'");
    // The debouncing listener drops a second tap that arrives before the first is handled, so one
    // share action starts per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_news_detail_share_facebook, "field 'facebook' and method 'onShareFacebookButtonClick'");
    target.facebook = finder.castView(view, R.id.btn_news_detail_share_facebook, "field 'facebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareFacebookButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_news_detail_share_twitter, "field 'twitter' and method 'onShareTwitterButtonClick'");
    target.twitter = finder.castView(view, R.id.btn_news_detail_share_twitter, "field 'twitter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareTwitterButtonClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.image = null;
    target.captionTitle = null;
    target.caption = null;
    target.share = null;
    target.facebook = null;
    target.twitter = null;
  }
}
