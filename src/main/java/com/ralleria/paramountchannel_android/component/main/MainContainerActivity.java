/*
 * Hosts the app's sections in one container and routes every toolbar, drawer, search, alert and
 * social action to a MainPresenterImpl, which answers through the MainView methods here. onCreate
 * reads the menu and alerts from the launching intent, wires all listeners, then creates the
 * presenter. Back presses close the Twitter overlay, open drawers and the search list before the
 * presenter is asked. Results of started activities return through onActivityResult to the
 * presenter.
 */
package com.ralleria.paramountchannel_android.component.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ralleria.paramountchannel_android.BuildConfig;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.component.featured.FeaturedFragment;
import com.ralleria.paramountchannel_android.component.gallery.GalleryFragment;
import com.ralleria.paramountchannel_android.component.gallery.gallerydetail.GalleryDetailFragment;
import com.ralleria.paramountchannel_android.component.home.HomeFragment;
import com.ralleria.paramountchannel_android.component.live.LiveActivity;
import com.ralleria.paramountchannel_android.component.ourfilms.OurFilmsFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.series.SeriesFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.TVProgramsFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.tablet.TVProgramsTabletFragment;
import com.ralleria.paramountchannel_android.model.Alert;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;
import com.ralleria.paramountchannel_android.model.Search;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.ShareUtils;
import com.ralleria.paramountchannel_android.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: toolbar, left menu of sections, right user panel, search and the sections' container.
 */
public class MainContainerActivity extends BaseActivity implements MainView, AdapterView.OnItemSelectedListener {

    /**
     * Package-private request codes for the live screen and the Play services check;
     * onActivityResult hands whatever code returns to the presenter unfiltered.
     */
    static final int REQUEST_LIVE = 4001;
    static final int REQUEST_PLAY_SERVICES = 4002;

    /**
     * Created at the end of onCreate; every listener lambda reads it only when it fires, so none
     * of them may fire before that point.
     */
    private MainPresenter mPresenter;
    /** The visible menu items, in left menu order. */
    private final List<LeftMenuItem> mMenuItems = new ArrayList<>();
    /**
     * Never null after onCreate: a missing "extra_alerts" extra becomes an empty list.
     */
    private ArrayList<Alert> mAlerts;
    /**
     * Set by showSearchList; tells a search row click whether the rows are saved searches (sent as
     * text) or results (sent by position).
     */
    private boolean mShowingSavedSearches;
    private DrawerLayout mDrawer;
    /**
     * Non-null exactly while the Twitter sign-in overlay is on screen; onBackPressed checks it
     * first.
     */
    private View mTwitterView;
    private TextView mTitle;
    private AppCompatSpinner mSpinner;
    private EditText mSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(Utils.getOrientation());
        setContentView(R.layout.activity_main_container);
        setSupportActionBar((Toolbar) findViewById(R.id.main_toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The launching intent must carry "arg_menu", since the next line reads its size.
        ArrayList<LeftMenuItem> menu = getIntent().getParcelableArrayListExtra("arg_menu");
        // The constant gets the whole menu, hidden items included, while mMenuItems keeps only the
        // visible ones, in order, and the left menu rows index mMenuItems. For example, [A
        // visible, B hidden, C visible] gives rows A, C, so row 1 is C although LEFT_MENU_ITEMS[1]
        // is B.
        Constants.LEFT_MENU_ITEMS = menu.toArray(new LeftMenuItem[menu.size()]);
        for (LeftMenuItem item : menu) {
            if (item.isVisible()) mMenuItems.add(item);
        }
        // Unchecked cast: the extra must be an ArrayList of Alert.
        mAlerts = (ArrayList<Alert>) getIntent().getSerializableExtra("extra_alerts");
        if (mAlerts == null) mAlerts = new ArrayList<>();

        mDrawer = (DrawerLayout) findViewById(R.id.main_drawer);
        mTitle = (TextView) findViewById(R.id.main_title);
        mSpinner = (AppCompatSpinner) findViewById(R.id.main_spinner);
        mSearch = (EditText) findViewById(R.id.main_search);
        ((ListView) findViewById(R.id.main_left_menu)).setOnItemClickListener((parent, v, position, id) -> mPresenter.onLeftItemSelected(position));
        ((ListView) findViewById(R.id.main_search_list)).setOnItemClickListener((parent, v, position, id) -> {
            // The same list shows two kinds of rows; the flag set when it was filled decides
            // whether the row's text or its position goes to the presenter.
            if (mShowingSavedSearches) mPresenter.onSearchItemClick((String) parent.getItemAtPosition(position));
            else mPresenter.onSearchResultClick(position);
        });
        mSpinner.setOnItemSelectedListener(this);
        // Any editor action submits the current text, and returning true consumes the event.
        mSearch.setOnEditorActionListener((v, actionId, event) -> {
            mPresenter.onSearchClick(v.getText().toString());
            return true;
        });
        // Both gaining and losing focus are reported; resetSearchView's clearFocus also lands
        // here.
        mSearch.setOnFocusChangeListener((v, hasFocus) -> mPresenter.onFocusChange(hasFocus));
        findViewById(R.id.main_nav).setOnClickListener(v -> mPresenter.onToolbarBackPressed());
        findViewById(R.id.main_user).setOnClickListener(v -> showRightMenu());
        findViewById(R.id.main_alerts).setOnClickListener(v -> mPresenter.onAlertsSelected());
        findViewById(R.id.main_twitter).setOnClickListener(v -> mPresenter.onTwitterClick());
        findViewById(R.id.main_facebook).setOnClickListener(v -> mPresenter.onFacebookClick());
        findViewById(R.id.main_close_session).setOnClickListener(v -> mPresenter.onCloseSessionClick());
        mDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Only the right drawer's opening is reported; the left one opening is ignored.
                if (drawerView.getId() == R.id.main_right_menu) mPresenter.onRightMenuOpened();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // The state callback does not say which drawer moves, so dragging either drawer
                // reports onRightMenuStartDragging.
                if (newState == DrawerLayout.STATE_DRAGGING) mPresenter.onRightMenuStartDragging();
            }
        });
        // Fires on every push or pop of the support back stack, including ones the presenter
        // causes itself.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> mPresenter.onViewBackStackChanged());

        mPresenter = new MainPresenterImpl(this);
        mPresenter.onDisplayMeasuresObtained();
        mPresenter.onCreate();
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view gives up its layout space.
     */
    private void show(int viewId, boolean shown) {
        findViewById(viewId).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private void setText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    /**
     * Sends the position, row id and shown name; after setToolbarSpinner the name is the optional
     * leading text or a category name.
     */
    @Override public void onItemSelected(AdapterView<?> parent, View v, int position, long id) { mPresenter.onToolbarItemSelected(position, id, (String) parent.getItemAtPosition(position)); }
    @Override public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * Package-private accessors; getMenuItems returns the field itself, not a copy.
     */
    List<LeftMenuItem> getMenuItems() { return mMenuItems; }

    ArrayList<Alert> getAlerts() { return mAlerts; }

    String getSearchText() { return mSearch.getText().toString(); }

    @Override
    protected void onResume() {
        super.onResume();
        // Adobe Mobile lifecycle collection runs from onResume to onPause, so these two calls must
        // stay paired.
        Config.collectLifecycleData(this);
        mPresenter.onResumed();
    }

    @Override public void onPause() { super.onPause(); Config.pauseCollectingLifecycleData(); }

    /**
     * The presenter hears onDestroy before the activity's own teardown.
     */
    @Override protected void onDestroy() { mPresenter.onDestroy(); super.onDestroy(); }

    /**
     * Called each time the options menu is prepared, before the default handling.
     */
    @Override public boolean onPrepareOptionsMenu(Menu menu) { mPresenter.onPrepareOptionsMenu(); return super.onPrepareOptionsMenu(menu); }

    @Override
    public void onBackPressed() {
        // Back closes the top layer first: the Twitter overlay, then an open drawer, then a
        // visible search list.
        if (mTwitterView != null) {
            closeTwitterView();
            // Closing the overlay also hides the right panel's progress indicator.
            hideRightProgress();
        } else if (mDrawer.isDrawerOpen(GravityCompat.START) || mDrawer.isDrawerOpen(GravityCompat.END)) {
            mDrawer.closeDrawers();
        } else if (findViewById(R.id.main_search_list).getVisibility() == View.VISIBLE) {
            resetSearchView();
        } else {
            // Only when nothing else is open does the presenter handle back; it goes back for real
            // through onBackView.
            mPresenter.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code reaches the presenter, after the platform's handling in super.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null or empty title hides the category label; clearToolbar passes null.
     */
    public void setToolbarCategory(String title) { setText(R.id.main_category, title); show(R.id.main_category, !TextUtils.isEmpty(title)); }

    @Override public void showProgress() { show(R.id.main_progress, true); }
    @Override public void hideProgress() { show(R.id.main_progress, false); }
    @Override public void showHomeView() { showFragment(R.id.container_main, HomeFragment.newInstance()); }
    @Override public void showFeaturedView() { showFragment(R.id.container_main, FeaturedFragment.newInstance()); }
    @Override public void showOurFilmsView(Serializable filmsSection) { showFragment(R.id.container_main, OurFilmsFragment.newInstance()); }

    @Override
    public void showTVProgramView(String day) {
        // Tablets get the tablet fragment without the day; only phones pass the day on.
        if (ParamountApplication.isTablet()) {
            showFragment(R.id.container_main, TVProgramsTabletFragment.newInstance());
        } else {
            TVProgramsFragment fragment = TVProgramsFragment.newInstance();
            Bundle args = new Bundle();
            // Stored under Constants.TV_PROGRAM_DAY; a null day is stored as null.
            args.putString(Constants.TV_PROGRAM_DAY, day);
            fragment.setArguments(args);
            showFragment(R.id.container_main, fragment);
        }
    }

    @Override public void showSeriesView() { showFragment(R.id.container_main, SeriesFragment.newInstance()); }
    @Override public void showVideosView() {}
    /**
     * A null id opens the plain gallery list; any other id uses the overload that takes it.
     */
    @Override public void showGalleryView(String galleryId) { showFragment(R.id.container_main, galleryId == null ? GalleryFragment.newInstance() : GalleryFragment.newInstance(galleryId)); }
    @Override public void showNewsView(String category) {}
    @Override public void showBlogView() {}

    @Override public void clearToolbar() { mSpinner.setVisibility(View.GONE); setToolbarCategory(null); }

    @Override public void setVideoCategorySelected(int position) { mSpinner.setSelection(position); }
    /**
     * Runs the platform back handling directly, skipping the checks in onBackPressed, so the
     * presenter can go back without being called again.
     */
    @Override public void onBackView() { super.onBackPressed(); }
    @Override public void hideLeftMenu() { mDrawer.closeDrawer(GravityCompat.START); }
    @Override public void showLeftMenu() { mDrawer.openDrawer(GravityCompat.START); }

    /**
     * The same main_nav button is relabelled menu here and back in the next method, and its click
     * always goes to onToolbarBackPressed.
     */
    @Override public void setToolbarTitle(String title) { mTitle.setText(title); setText(R.id.main_nav, getString(R.string.main_menu)); }
    @Override public void setupBackToolbarButton(String title) { mTitle.setText(title); setText(R.id.main_nav, getString(R.string.main_back)); }
    /**
     * Only shows the spinner; its entries come from setToolbarSpinner.
     */
    @Override public void showPreviousToolbarSpinner(String text) { mSpinner.setVisibility(View.VISIBLE); }

    @Override public void showSocialButtons() { show(R.id.main_social_buttons, true); }
    @Override public void hideSocialButtons() { show(R.id.main_social_buttons, false); }

    @Override
    public void loadLeftMenu() {
        // Titles follow mMenuItems order, so a row's position is also its index in mMenuItems.
        List<String> titles = new ArrayList<>();
        for (LeftMenuItem item : mMenuItems) titles.add(item.getTitle());
        ((ListView) findViewById(R.id.main_left_menu)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override public void hideSearchList() { show(R.id.main_search_list, false); }

    /**
     * Every search list fill goes through here, which keeps mShowingSavedSearches in step with the
     * rows shown.
     */
    private void showSearchList(List<String> lines, boolean savedSearches) {
        mShowingSavedSearches = savedSearches;
        ((ListView) findViewById(R.id.main_search_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        show(R.id.main_search_list, true);
    }

    @Override
    public void setSearchList(List<Search> searches) {
        List<String> titles = new ArrayList<>();
        for (Search search : searches) titles.add(search.getTitle());
        showSearchList(titles, false);
    }

    @Override public void setSavedSearchList(List<String> savedSearches) { showSearchList(savedSearches, true); }
    /**
     * Hides the soft keyboard for the window mSearch belongs to, whichever view in it has focus.
     */
    @Override public void hideKeyboard() { ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mSearch.getWindowToken(), 0); }
    @Override public void showVideo(Serializable slideItem) {}
    @Override public void setSectionTitle(String title) { mTitle.setText(title); }
    @Override public void hideSectionTitle() { mTitle.setVisibility(View.GONE); }
    @Override public void showSectionTitle() { mTitle.setVisibility(View.VISIBLE); }
    /**
     * The object must be a Film; it is cast without a check.
     */
    @Override public void goToFilmDetail(Serializable object) { stackFragment(R.id.container_main, FilmFragment.newInstance((Film) object)); }
    @Override public void setToolbarBackground(int backgroundColor) { findViewById(R.id.main_toolbar).setBackgroundColor(backgroundColor); }
    @Override public void hideRightMenu() { mDrawer.closeDrawer(GravityCompat.END); }
    @Override public void showRightMenu() { mDrawer.openDrawer(GravityCompat.END); }

    /** The topics as single choices, an e-mail field, and Subscribe (chosen topic) / Unsubscribe. */
    @Override
    public void showAlertsDialog(Serializable alerts) {
        // Unchecked cast: alerts must be a List of Alert.
        List<Alert> topics = (List<Alert>) alerts;
        String[] titles = new String[topics.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = topics.get(i).getTitle();
        // A one-element array because the lambda can only capture effectively final locals; 0
        // matches the item checked when the dialog opens.
        int[] chosen = {0};
        EditText email = new EditText(this);
        email.setId(R.id.main_alerts_email);
        email.setHint(R.string.main_email_hint);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.your_alerts)
                .setSingleChoiceItems(titles, 0, (dialog, which) -> chosen[0] = which)
                .setView(email)
                .setNegativeButton(R.string.main_unsubscribe, (dialog, which) -> mPresenter.onAlertUnsubscribed(email.getText().toString()));
        // Subscribe appears only when there is a topic, since with none topics.get(0) would throw;
        // Unsubscribe needs only the e-mail. With three topics, tapping the third sends topic 2's
        // id and the typed address.
        if (!topics.isEmpty()) {
            builder.setPositiveButton(R.string.main_subscribe, (dialog, which) ->
                    mPresenter.onAlertSubscribed(email.getText().toString(), topics.get(chosen[0]).getTopicId()));
        }
        builder.show();
    }

    /**
     * The market URI opens the store page for this app's package id.
     */
    @Override public void showRateApp() { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID))); }
    @Override public void showShareApp() { ShareUtils.shareContent(this, ShareUtils.TYPE_APP, null, null); }
    @Override public void goToBrowser(String url) { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); }
    @Override public void setUserName(String userName) { setText(R.id.main_user_name, userName); }
    /**
     * An empty URL is passed as null because Picasso rejects an empty path string.
     */
    @Override public void setAvatar(String userAvatar) { Picasso.with(this).load(TextUtils.isEmpty(userAvatar) ? null : userAvatar).into((ImageView) findViewById(R.id.main_avatar)); }
    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, like the two methods
     * below.
     */
    @Override public void setAvatar(int visibility) { findViewById(R.id.main_avatar).setVisibility(visibility); }
    @Override public void setToolbarLogo(int visibility) { findViewById(R.id.main_logo).setVisibility(visibility); }
    @Override public void setSocialIcon(int visibility) { findViewById(R.id.main_user).setVisibility(visibility); }

    @Override
    public void resetSearchView() {
        // Clearing focus fires onFocusChange(false) to the presenter, then the list and keyboard
        // are hidden.
        mSearch.setText("");
        mSearch.clearFocus();
        hideSearchList();
        hideKeyboard();
    }

    @Override public void setSearchViewText(String text) { mSearch.setText(text); }

    /** Lists text (when given) and then the category names; visible shows the spinner. */
    @Override
    public void setToolbarSpinner(String text, List<Category> categories, boolean visible, int position) {
        // The optional text takes row 0 and shifts the categories: text "All" with [Drama, Comedy]
        // gives [All, Drama, Comedy], so position 1 is Drama, but without text it is Comedy.
        List<String> names = new ArrayList<>();
        if (text != null) names.add(text);
        if (categories != null) for (Category category : categories) names.add(category.getName());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_toolbar, names);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown_toolbar);
        mSpinner.setAdapter(adapter);
        // The position must index the list built above.
        mSpinner.setSelection(position);
        mSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** A resolvable error shows the install dialog, whose answer comes back with requestCode. */
    @Override
    public boolean checkGooglePlayServicesAndManageError(int requestCode) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(this);
        // Errors the user cannot resolve show nothing here and just return false, leaving the
        // caller to report them.
        if (result != ConnectionResult.SUCCESS && availability.isUserResolvableError(result)) {
            availability.getErrorDialog(this, result, requestCode).show();
        }
        return result == ConnectionResult.SUCCESS;
    }

    @Override public void showPlayServicesAvailabilityError() { showMessage(R.string.main_play_services_missing); }
    @Override public void showGallery(String galleryId) { stackFragment(R.id.container_main, GalleryFragment.newInstance(galleryId)); }
    @Override public void showNewsDetailView(Serializable slideItem) {}
    @Override public void showGalleryDetailView(Serializable slideItem) { stackFragment(R.id.container_main, GalleryDetailFragment.newInstance(0, slideItem)); }
    @Override public void showUserInfo() { show(R.id.main_user_info, true); }
    @Override public void hideUserInfo() { show(R.id.main_user_info, false); }

    /** Twitter's sign-in page over the screen, as on the splash. */
    @Override
    public void showTwitterWebView(String authenticationUrl) {
        // Inflated without a parent, so the layout params given to addContentView set its
        // full-screen size.
        mTwitterView = LayoutInflater.from(this).inflate(R.layout.webview_popup, null);
        WebView webView = (WebView) mTwitterView.findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Other URLs load normally in the WebView; the one with the app's login callback
                // closes the overlay and goes to the presenter instead of loading.
                if (!url.contains("pch://android/login")) return false;
                closeTwitterView();
                mPresenter.checkConnectionComplete(url);
                return true;
            }
        });
        // Added on top of the current content view, so the screen below stays in place until the
        // overlay is removed.
        addContentView(mTwitterView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(authenticationUrl);
    }

    /**
     * Needs mTwitterView set; it removes the overlay from its parent and also clears
     * Constants.IS_TWITTER_LOGIN.
     */
    private void closeTwitterView() {
        ((ViewGroup) mTwitterView.getParent()).removeView(mTwitterView);
        mTwitterView = null;
        Constants.IS_TWITTER_LOGIN = false;
    }

    /**
     * The count is formatted into the main_alerts string resource.
     */
    @Override public void setAlerts(int size) { setText(R.id.main_alerts, getString(R.string.main_alerts, size)); }
    @Override public void showRightProgress() { show(R.id.main_right_progress, true); }
    @Override public void hideRightProgress() { show(R.id.main_right_progress, false); }
    /**
     * Search progress shares main_progress with showProgress, so hiding one hides the other.
     */
    @Override public void hideSearchProgress() { show(R.id.main_progress, false); }
    @Override public void showSearchProgress() { show(R.id.main_progress, true); }

    @Override public void showDisclaimerDialog() {}

    /** Live goes on top of the sections: LiveActivity reports the one below and pops itself on back. */
    @Override
    public void showLiveView(int ageRating) {
        sections.push(LiveActivity.class.getName());
        // REQUEST_LIVE ties the live screen's result to onActivityResult and so to the presenter.
        startActivityForResult(new Intent(this, LiveActivity.class), REQUEST_LIVE);
    }
}
