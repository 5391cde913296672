/*
 * Binds the live activity's videoVitamio field from its view id and clears it in unbind;
 * findRequiredView fails with the field name when the id is missing.
 */
package com.ralleria.paramountchannel_android.component.live;

import android.view.View;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class LiveActivity$$ViewBinder<T extends LiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.VitamioVideoView, "field 'videoVitamio'");
    target.videoVitamio = finder.castView(view, R.id.VitamioVideoView, "field 'videoVitamio'");
  }

  @Override public void unbind(T target) {
    target.videoVitamio = null;
  }
}
