/*
 * Static helpers used across the app for device setup, connectivity, genre colours, menu titles
 * and server error messages. Several of them share static state in Constants. setAppMeasures
 * writes the screen width, height and a derived keyboard height. The menu-title lookups read the
 * left-menu item list, so that list must be loaded before they can return titles. Fragment class
 * names map to section-type keys such as "home" or "series", and those keys resolve to menu
 * titles, so callers can go from a shown screen to its label. Where a context is needed, it is
 * taken from ParamountApplication rather than passed in.
 */
package com.ralleria.paramountchannel_android.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.featured.FeaturedFragment;
import com.ralleria.paramountchannel_android.component.featured.detail.FeaturedDetailFragment;
import com.ralleria.paramountchannel_android.component.home.HomeFragment;
import com.ralleria.paramountchannel_android.component.live.LiveActivity;
import com.ralleria.paramountchannel_android.component.news.NewsFragment;
import com.ralleria.paramountchannel_android.component.news.newdetail.NewsDetailFragment;
import com.ralleria.paramountchannel_android.component.news.newdetail.page.NewsDetailPageFragment;
import com.ralleria.paramountchannel_android.component.news.tablet.NewsTabletFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.OurFilmsFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.series.SeriesFragment;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.TVProgramsFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.tablet.TVProgramsTabletFragment;
import com.ralleria.paramountchannel_android.component.videos.VideosFragment;
import com.ralleria.paramountchannel_android.component.videos.tablet.VideosTabletFragment;
import com.ralleria.paramountchannel_android.component.web.WebFragment;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;
import com.ralleria.paramountchannel_android.repository.SocialMediaRepository;

public class Utils {

    public static int getOrientation() {
        // Tablets are locked to landscape and phones to portrait. The result is an ActivityInfo
        // screen-orientation constant, suitable for setRequestedOrientation.
        if (ParamountApplication.isTablet()) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ParamountApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so that check comes
        // first. A network that exists but is still connecting counts as unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void setAppMeasures(Display display) {
        Point size = new Point();
        // getSize fills the point with the display's usable size in pixels, which can exclude
        // system decorations such as the navigation bar.
        display.getSize(size);
        Constants.WIDTH = size.x;
        Constants.HEIGHT = size.y;
        if (ParamountApplication.isTablet()) {
            // The keyboard height is estimated as a fixed share of the screen height and truncated
            // toward zero. A 1200-pixel tablet height gives 727 (from 727.2), and a 1920-pixel
            // phone height gives 1059 (from 1059.84).
            Constants.KEYBOARD_HEIGHT = (int) (Constants.HEIGHT * 0.606f);
        } else {
            Constants.KEYBOARD_HEIGHT = (int) (Constants.HEIGHT * 0.552f);
        }
    }

    /**
     * Check the video url to define if it is a simulcast video.
     * In this case simulcast means a video url containing m3u8
     * @return true if video is m3u8, false otherwise.
     */
    public static boolean isSimulcast(String url) {
        // The substring counts anywhere in the URL, including its query. The URL must be non-null,
        // because contains is called on it.
        return url.contains("m3u8");
    }

    public static int getCategoryColor(String categoria) {
        int colorIn;
        Context ctx = ParamountApplication.getContext();
        // A null genre is replaced by "" so that the equalsIgnoreCase calls below can run on it.
        if(categoria == null) categoria = "";
        // Genres are matched case-insensitively against localized resource strings, so the
        // category text must be in the app's current language. The first match in this order wins,
        // and anything unmatched gets the other-category colour. The returned int is a resolved
        // colour value, not a resource id.
        if (categoria.equalsIgnoreCase(ctx.getString(R.string.genre_academy))) {
            colorIn = ContextCompat.getColor(ctx, R.color.academy_category_color);
        } else if (categoria.equalsIgnoreCase(ctx.getString(R.string.genre_action))) {
            colorIn = ContextCompat.getColor(ctx, R.color.action_category_color);
        } else if (categoria.equalsIgnoreCase(ctx.getString(R.string.genre_comedy))) {
            colorIn = ContextCompat.getColor(ctx, R.color.comedy_category_color);
        } else if (categoria.equalsIgnoreCase(ctx.getString(R.string.genre_science_fiction_fantasy))) {
            colorIn = ContextCompat.getColor(ctx, R.color.sci_fi_category_color);
        } else if (categoria.equalsIgnoreCase(ctx.getString(R.string.genre_crime_mistery))) {
            colorIn = ContextCompat.getColor(ctx, R.color.crime_mistery_category_color);
        } else if (categoria.equalsIgnoreCase(ctx.getString(R.string.genre_general))) {
            colorIn = ContextCompat.getColor(ctx, R.color.general_category_color);
        } else if (categoria.equalsIgnoreCase(ctx.getString(R.string.genre_drama))) {
            colorIn = ContextCompat.getColor(ctx, R.color.drama_category_color);
        } else if (categoria.equalsIgnoreCase(ctx.getString(R.string.genre_romance_passion))) {
            colorIn = ContextCompat.getColor(ctx, R.color.romantic_category_color);
        } else if (categoria.equalsIgnoreCase(ctx.getString(R.string.genre_family))) {
            colorIn = ContextCompat.getColor(ctx, R.color.family_category_color);
        } else if (categoria.equalsIgnoreCase(ctx.getString(R.string.genre_horror))) {
            colorIn = ContextCompat.getColor(ctx, R.color.horror_category_color);
        } else if (categoria.equalsIgnoreCase(ctx.getString(R.string.genre_musical))) {
            colorIn = ContextCompat.getColor(ctx, R.color.musical_category_color);
        } else if (categoria.equalsIgnoreCase(ctx.getString(R.string.genre_animation))) {
            colorIn = ContextCompat.getColor(ctx, R.color.animation_category_color);
        } else if (categoria.equalsIgnoreCase(ctx.getString(R.string.genre_western))) {
            colorIn = ContextCompat.getColor(ctx, R.color.western_category_color);
        } else {
            colorIn = ContextCompat.getColor(ctx, R.color.other_category_color);
        }
        return colorIn;
    }

    public static String getLeftMenuItemTitle(String leftMenuItemType) {
        String leftMenuItemTitle = "";
        // Every menu item is checked with no early exit, so if several items share a section type,
        // the last one's title is returned. An empty list or no match yields "".
        for (LeftMenuItem leftMenuItem : Constants.LEFT_MENU_ITEMS) {
            if(leftMenuItem.getDestinationSection().getSectionType().equals(leftMenuItemType)) leftMenuItemTitle = leftMenuItem.getTitle();
        }
        //If news is not in the left menu, get title from general strings.
        if(TextUtils.isEmpty(leftMenuItemTitle) && TextUtils.equals(leftMenuItemType, "news")) {
            leftMenuItemTitle = ParamountApplication.getContext().getString(R.string.news_title);
        }
        return leftMenuItemTitle;
    }

    public static String getSectionNameFromFragment (String fragmentName) {
        String fragmentTitle = "";
        // Phone and tablet variants of a screen, and the list and detail fragments of a section,
        // share one section key, so they show the same menu title.
        if (HomeFragment.class.getName().equals(fragmentName)) {
            fragmentTitle = getLeftMenuItemTitle("home");
        } else if (TVProgramsFragment.class.getName().equals(fragmentName) || TVProgramsTabletFragment.class.getName().equals(fragmentName)) {
            fragmentTitle = getLeftMenuItemTitle("tvGuide");
        }
        // This starts a second if chain instead of continuing the first. The names checked here
        // differ from the Home and TV programs names, so a title set above is never overwritten. A
        // name that matches neither chain returns "".
        if (FeaturedFragment.class.getName().equals(fragmentName) || FeaturedDetailFragment.class.getName().equals(fragmentName)) {
            fragmentTitle = getLeftMenuItemTitle("featured");
        } else if (FilmFragment.class.getName().equals(fragmentName) || OurFilmsFragment.class.getName().equals(fragmentName)) {
            fragmentTitle = getLeftMenuItemTitle("ourCinema");
        } else if (VideosFragment.class.getName().equals(fragmentName) || VideosTabletFragment.class.getName().equals(fragmentName)) {
            fragmentTitle = getLeftMenuItemTitle("videos");
        } else if (WebFragment.class.getName().equals(fragmentName)) {
            fragmentTitle = getLeftMenuItemTitle("webview");
        } else if(LiveActivity.class.getName().equals(fragmentName)) {
            fragmentTitle = getLeftMenuItemTitle("live");
        } else if (SerieFragment.class.getName().equals(fragmentName) || SeriesFragment.class.getName().equals(fragmentName)) {
            fragmentTitle = getLeftMenuItemTitle("series");
        } else if (NewsFragment.class.getName().equals(fragmentName) || NewsTabletFragment.class.getName().equals(fragmentName)) {
            fragmentTitle = getLeftMenuItemTitle("news");
        }
        return fragmentTitle;
    }

    /**
     * Detail fragments get their own keys here ("featuredDetail", "filmdetail", "newsDetail",
     * "serieDetail") instead of their section's key, so these values tell a list screen apart from
     * its detail screen. Unmatched names give "".
     */
    public static String getSectionTypeFromFragment (String fragmentName) {
        String fragmentId = "";
        if (HomeFragment.class.getName().equals(fragmentName)) {
            fragmentId = "home";
        } else if (TVProgramsFragment.class.getName().equals(fragmentName)) {
            fragmentId = "tvGuide";
        } else if (OurFilmsFragment.class.getName().equals(fragmentName)) {
            fragmentId = "ourCinema";
        } else if (FeaturedFragment.class.getName().equals(fragmentName)) {
            fragmentId = "featured";
        } else if (FeaturedDetailFragment.class.getName().equals(fragmentName)) {
            fragmentId = "featuredDetail";
        } else if (VideosFragment.class.getName().equals(fragmentName) || VideosTabletFragment.class.getName().equals(fragmentName)) {
            fragmentId = "videos";
        } else if (WebFragment.class.getName().equals(fragmentName)) {
            fragmentId = "webview";
        } else if(LiveActivity.class.getName().equals(fragmentName)) {
            fragmentId = "live";
        } else if (FilmFragment.class.getName().equals(fragmentName)) {
            fragmentId = "filmdetail";
        } else if (NewsDetailFragment.class.getName().equals(fragmentName) || NewsDetailPageFragment.class.getName().equals(fragmentName)) {
            fragmentId = "newsDetail";
        } else if (SerieFragment.class.getName().equals(fragmentName)) {
            fragmentId = "serieDetail";
        }

        return fragmentId;
    }

    public static String getMenuNameFromMenuType(String menuType) {
        String menuName = "";
        for (LeftMenuItem menuItem: Constants.LEFT_MENU_ITEMS) {
            // Uses the same last-match search as getLeftMenuItemTitle but without the news
            // fallback. menuType must be non-null because equals is called on it, while an item
            // with a null section type simply does not match.
            if (menuType.equals(menuItem.getDestinationSection().getSectionType())) {
                menuName = menuItem.getTitle();
            }
        }
        return menuName;
    }

    public static int parseServerMessage(String serverMessage) {
        int messageResId = 0;
        // A switch on a String throws NullPointerException for null, so serverMessage must be
        // non-null. Unknown codes leave the result at 0, which is never a valid Android resource
        // id, so callers can tell that no message exists.
        switch (serverMessage) {
            // Most request failures collapse to the generic data error. Only the subscription,
            // vote, unsubscription, empty video or news category, connection and login codes get
            // messages of their own.
            case "generic_server_error":
                messageResId = R.string.server_data_error;
                break;
            case "check_device_error":
                messageResId = R.string.server_data_error;
                break;
            case "set_gcm_token_error":
                messageResId = R.string.server_data_error;
                break;
            case "get_menu_error":
                messageResId = R.string.server_data_error;
                break;
            case "get_home_elements_error":
                messageResId = R.string.server_data_error;
                break;
            case "get_films_error":
                messageResId = R.string.server_data_error;
                break;
            case "get_videos_error":
                messageResId = R.string.server_data_error;
                break;
            case "get_user_data_content_error":
                messageResId = R.string.server_data_error;
                break;
            case "subscribe_to_content_error":
                messageResId = R.string.subscription_error;
                break;
            case "vote_content_error":
                messageResId = R.string.vote_error;
                break;
            case "unsubscribe_from_content_error":
                messageResId = R.string.unsubscription_error;
                break;
            case "search_by_name_error":
                messageResId = R.string.server_data_error;
                break;
            case "search_by_id_error":
                messageResId = R.string.server_data_error;
                break;
            case "get_categories_error":
                messageResId = R.string.server_data_error;
                break;
            case "get_film_categories_error":
                messageResId = R.string.server_data_error;
                break;
            case "get_video_categories_error":
                messageResId = R.string.server_data_error;
                break;
            case "get_featured_error":
                messageResId = R.string.server_data_error;
                break;
            case "no_videos_found_error":
                messageResId = R.string.no_videos_for_category_error;
                break;
            case "shared_app_error":
                messageResId = R.string.server_data_error;
                break;
            case "no_news_found_error":
                messageResId = R.string.no_news_for_category_error;
                break;
            case "get_news_error":
                messageResId = R.string.server_data_error;
                break;
            case "twitter_connection_error":
                messageResId = R.string.internet_needed;
                break;
            // The login code comes from SocialMediaRepository. As a case label it must be a
            // compile-time constant that differs from every string above, or the class will not
            // compile.
            case SocialMediaRepository.ERR_LOGIN:
                messageResId = R.string.error_login_in_server;
                break;
        }
        return messageResId;
    }

}
