/*
 * Splash screen activity that shows a loading area, the social login buttons and a fullscreen
 * progress overlay, and forwards clicks and activity results to SplashPresenterImpl. Twitter
 * sign-in runs in a WebView overlay added on top of the layout. The overlay is removed when the
 * page redirects to the app's login URL or when back is pressed while Constants.IS_TWITTER_LOGIN
 * is set. Adobe lifecycle data collection is started in onResume and paused in onPause.
 */
package com.ralleria.paramountchannel_android.component.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adobe.mobile.Config;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.model.FacebookUser;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;
import com.ralleria.paramountchannel_android.social.FacebookHandler;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements SplashView, FacebookHandler {

    /**
     * Fullscreen overlay toggled by showProgress and hideProgress.
     */
    @Bind(R.id.fullscreen_loading)
    View mFullscreenLoading;

    /**
     * Container that holds the splash_progress spinner; hideLoadingProgress hides only that
     * spinner, while hideLoading hides the whole container.
     */
    @Bind(R.id.splash_loading)
    View mLoading;

    @Bind(R.id.splash_login)
    View mLogin;

    private SplashPresenter mPresenter;

    //TWITTER
    private View mRootView;
    /**
     * Created together with mRootView in onCreate and reused by every showTwitterWebView call.
     */
    private WebView mWebView;
    /**
     * Non-null from the moment the overlay is attached; onBackPressed is the only place that
     * resets it.
     */
    private View mTwitterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(Utils.getOrientation());

        setContentView(R.layout.activity_splash);

        // Views must be bound before the presenter is created, because the presenter's onCreate
        // calls view methods that use the bound views.
        ButterKnife.bind(this);
        // Inflated with no parent so it can be attached later through addContentView when Twitter
        // login starts.
        mRootView = LayoutInflater.from(this).inflate(R.layout.webview_popup, null);
        mWebView = (WebView) mRootView.findViewById(R.id.webview);

        Utils.setAppMeasures(getWindowManager().getDefaultDisplay());

        mPresenter = new SplashPresenterImpl(this);
        // Starts the network check, device registration and login flow.
        mPresenter.onCreate();
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter drop its view reference, so pending callbacks stop touching this
        // activity.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the Twitter overlay only while the login flag is set; the redirect handler
        // clears that flag, so after a completed redirect back falls through to the default
        // behaviour.
        if(mTwitterView != null && Constants.IS_TWITTER_LOGIN){
            ViewGroup vg = (ViewGroup) mTwitterView.getParent();
            vg.removeView(mTwitterView);
            Constants.IS_TWITTER_LOGIN = false;
            mTwitterView = null;
            hideProgress();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.splash_twitter)
    public void onTwitterClick() {
        mPresenter.onTwitterClick();
    }

    @OnClick(R.id.splash_fb)
    public void onFacebookClick() {
        mPresenter.onFacebookClick();
    }

    @OnClick(R.id.splash_skip)
    public void onSkipClick() {
        mPresenter.onSkipClick();
    }

    @Override
    public void showProgress() {
        mFullscreenLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mFullscreenLoading.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingProgress() {
        mLoading.findViewById(R.id.splash_progress).setVisibility(View.GONE);
    }

    @Override
    public void showLogin() {
        mLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLogin() {
        mLogin.setVisibility(View.GONE);
    }

    @Override
    public void showTwitterWebView(String authenticationValue) {
        // Gives the WebView focus on touch down or up; returning false lets the WebView still
        // handle the event itself.
        mWebView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                    break;

            }
            return false;
        });
        // Attaching views must happen on the main thread, and this method can be reached from
        // presenter callbacks whose thread is not fixed.
        runOnUiThread(() -> {
            addContentView(mRootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    if (url.contains("pch://android/login")) {
                        Constants.IS_TWITTER_LOGIN = false;
                        ViewGroup vg = (ViewGroup) mRootView.getParent();
                        vg.removeView(mRootView);
                        // The full callback URL is passed on, and the presenter checks it on a
                        // background thread.
                        mPresenter.checkConnectionComplete(url);
                        return true;
                    }
                    return false;
                }
            });

            mTwitterView = mRootView;
            mWebView.loadUrl(authenticationValue);
        });
    }

    @Override
    public void goToMain(Serializable alerts, List<LeftMenuItem> menu) {
        Intent intent = new Intent(this, MainContainerActivity.class);
        intent.putExtra("extra_alerts", alerts);
        // The cast needs the caller to pass an ArrayList whose items are Parcelable; any other
        // List type throws ClassCastException here.
        intent.putParcelableArrayListExtra("arg_menu", (ArrayList<? extends Parcelable>) menu);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public void closeApp() {
        finish();
    }

    @Override
    public void onFBLoginSuccess() {

    }

    @Override
    public void onFBLoginCanceled() {

    }

    @Override
    public void onFBLoginError() {

    }

    @Override
    public void onFBLogoutSuccess() {

    }

    @Override
    public void onFBUserDataAvailable(FacebookUser facebookUser) {
        // Facebook login results reach the presenter only through this callback, which passes the
        // user's id, name and avatar to the backend login.
        mPresenter.loginParamountFromFacebookUser(facebookUser.getId(), facebookUser.getName(), facebookUser.getAvatar());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the pause call in onPause, so lifecycle data is collected only while the
        // activity is in the foreground.
        Config.collectLifecycleData(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        Config.pauseCollectingLifecycleData();
    }
}
