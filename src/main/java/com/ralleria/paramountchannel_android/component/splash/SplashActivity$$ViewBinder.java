/*
 * Binds SplashActivity's views. bind looks up three views into the activity's fields and gives
 * three more click handlers that call its Twitter, Facebook and skip methods; unbind clears the
 * fields. Every lookup is required, so a layout missing one of these ids fails inside bind, naming
 * the quoted field or method.
 */
package com.ralleria.paramountchannel_android.component.splash;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralleria.paramountchannel_android.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fullscreen_loading, "field 'mFullscreenLoading'");
    target.mFullscreenLoading = view;
    view = finder.findRequiredView(source, R.id.splash_loading, "field 'mLoading'");
    target.mLoading = view;
    view = finder.findRequiredView(source, R.id.splash_login, "field 'mLogin'");
    target.mLogin = view;
    view = finder.findRequiredView(source, R.id.splash_twitter, "method 'onTwitterClick'");
    // A debouncing listener ignores a click that arrives before the previous one is handled, so a
    // double tap calls onTwitterClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTwitterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.splash_fb, "method 'onFacebookClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
    view = finder.findRequiredView(source, R.id.splash_skip, "method 'onSkipClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mFullscreenLoading = null;
    target.mLoading = null;
    target.mLogin = null;
  }
}
