/*
 * Sends screen states and user actions to the com.adobe.mobile Analytics library, after
 * initOmniture has given its Config the app context and a bundled JSON config. The public track
 * methods build one label from section, category and content through
 * getOmnitureStateOrActionString. That method maps raw section keys and category feeds to
 * reporting names and joins the parts with " / ". Before sending, each label is compared with the
 * last one of the same kind, and an identical label within 500 ms is dropped. The convenience
 * methods fill context-data maps from model objects and route them through trackAction and
 * trackSection, which keep separate duplicate-check state.
 */
package com.ralleria.paramountchannel_android.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.country_constant.OmnitureConstant;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.model.Photo;
import com.ralleria.paramountchannel_android.model.Serie;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class TrackingHelper {

    private static String TAG = "TrackingHelper";

    //Params to avoid duplicated calls for the same tracking within 500 ms.
    private static String lastTrackedAction;
    private static String lastTrackedState;
    /**
     * Timestamps come from System.currentTimeMillis and start at 0, so the first action and the
     * first state are never judged duplicates.
     */
    private static long lastActionSent;
    private static long lastStateSent;

    public static void initOmniture(Context context) {
        // The context is set before the config stream is overridden. If the asset cannot be
        // opened, the stack trace is printed and no override is applied.
        Config.setContext(context);
        // load config from assets/ADBMobileConfig.json
        try {
            InputStream cfg = context.getAssets().open("ADBMobileConfig.json");
            Config.overrideConfigStream(cfg);
            Log.i(TAG, "Loaded omniture params from assets/ADBMobileConfig.json ");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
       Sections: Home, Live, TV schedule, Featured, Movies, Series, Videos, News
       Categories: Categories of movies, series, news, etc.
       Content: movie title, series title, news title, etc.

       Tracking action string format: <Section> / <Category> / <Content>

       Tracking example for video selected: "Videos / Comedia / Big Bang Theory".
       Ex.2: "Series / Accion / The following"

       While doing a tracking, check if the same one was just sent, if so, don't send again.
     */

    public static void trackSection(String section, String category, String content, HashMap<String, Object> params) {
        // section must be non-null, because getOmnitureSection calls equals on it. params may be
        // null; it is then left out of the log line and passed on as it is.
        String trackingData = getOmnitureStateOrActionString(section, category, content);
        String paramsLog = "";
        if(params != null) paramsLog = "params: " + params.toString();
        // The duplicate check also records this label and time. A label repeated every 400 ms
        // therefore keeps being dropped, because each call restarts the 500 ms window.
        if (!isDuplicatedState(trackingData)) {
            Log.i(TAG, "Tracking omniture state " + trackingData + " " + paramsLog);
            Analytics.trackState(trackingData, params);
        }
    }

    public static void trackAction(String section, String category, String content, HashMap<String, Object> params) {
        String trackingData = getOmnitureStateOrActionString(section, category, content);
        String paramsLog = "";
        if(params != null) paramsLog = "params: " + params.toString();
        // Actions are checked against their own last label and time. The same label can therefore
        // go out once as an action and once as a state within 500 ms.
        if (!isDuplicatedAction(trackingData)) {
            Log.i(TAG, "Tracking omniture action " + trackingData + " " + paramsLog);
            Analytics.trackAction(trackingData, params);
        }
    }

    //Convenience Actions
    public static void trackOurFilmDetailAction(Film film) {
        // The same map instance is passed to both trackAction and trackSection with identical
        // labels. Their separate duplicate checks let each one be sent.
        HashMap<String, Object> contextData = new HashMap<>();
        contextData.put(OmnitureConstant.OMN_ACTION_PARAM_TITLE, film.getTitle());
        contextData.put(OmnitureConstant.OMN_ACTION_PARAM_CATEGORY, film.getGenre());
        trackAction("ourCinema", null, film.getTitle(), contextData);
        trackSection("ourCinema", null, film.getTitle(), contextData);
    }

    public static void trackSerieDetailAction(Serie serie) {
        HashMap<String, Object> contextData = new HashMap<>();
        contextData.put(OmnitureConstant.OMN_ACTION_PARAM_TITLE, serie.getTitle());
        contextData.put(OmnitureConstant.OMN_ACTION_PARAM_CATEGORY, serie.getGenre());
        trackAction("series", null, serie.getTitle(), contextData);
        trackSection("series", null, serie.getTitle(), contextData);
    }

    public static void trackNewDetailAction(New newDetail) {
        HashMap<String, Object> contextData = new HashMap<>();
        contextData.put(OmnitureConstant.OMN_ACTION_PARAM_TITLE, newDetail.getHeadline());
        contextData.put(OmnitureConstant.OMN_ACTION_PARAM_CATEGORY, newDetail.getCategory());
        trackAction("news", null, newDetail.getHeadline(), contextData);
        trackSection("news", null, newDetail.getHeadline(), contextData);
    }

    public static void trackPhotoFromGalleryAction(Photo newPhoto) {
        HashMap<String, Object> contextData = new HashMap<>();
        contextData.put(OmnitureConstant.OMN_ACTION_PARAM_TITLE, newPhoto.getCaptionTitle());
        trackAction("gallery", null, newPhoto.getCaptionTitle(), contextData);
        trackSection("gallery", null, newPhoto.getCaptionTitle(), contextData);
    }

    public static void trackSearchAction(String searchText) {
        HashMap<String, Object> contextData = new HashMap<>();
        contextData.put("searchText", searchText);
        // This section string is not one of the mapped keys, so it passes through
        // getOmnitureSection unchanged. With no category or content, it becomes the whole label.
        trackAction("eVar2 Search Text", null, null, contextData);
    }

    public static void trackVideoStartNoAds(double duration, String title) {
        HashMap<String, Object> contextData = new HashMap<>();
        // Concatenation with an empty string turns the double into its Java text form, so 120.0
        // becomes "120.0" and 95.5 becomes "95.5".
        contextData.put("event26", duration+"");
        contextData.put("v33VideoTitlesAvgMetrics", title);
        trackAction("e15 Video Title Starts (w/o ads)", null, null, contextData);
    }

    public static void trackVideoStop(double duration, String title) {
        HashMap<String, Object> contextData = new HashMap<>();
        contextData.put("event26", duration+"");
        contextData.put("v33VideoTitlesAvgMetrics", title);
        // Uses the same context keys as trackVideoStartNoAds; only the action label tells the two
        // events apart.
        trackAction("e76 Video Clip Complete", null, null, contextData);
    }

    @NonNull
    private static String getOmnitureStateOrActionString(String section, String category, String content) {
        // Example: section "series", category null and content "The following" give the series
        // constant, an empty category part and " / The following" appended to it.
        String sectionStr = getOmnitureSection(section);
        String categoryStr = getOmnitureSubsection(category);
        String contentStr = "";
        if (!StringUtils.isEmpty(content)) {
            // contentStr starts empty, so this yields a single " / " before the content. An empty
            // content adds nothing and leaves no trailing separator.
            contentStr = contentStr + " / "+content;
        }
        return sectionStr + categoryStr + contentStr;
    }

    private static String getOmnitureSection(String section) {
        String sectionStr = section;
        // Known keys become reporting constants, and any other string is returned as it was given.
        // The menu-item branches compare against localized resource strings, so they match menu
        // titles in the current locale and need ParamountApplication's context to be available.
        if (section.equals("home")) {
            sectionStr = OmnitureConstant.OMN_TYPE_HOME;
        } else if (section.equals("tvGuide")) {
            sectionStr = OmnitureConstant.OMN_TYPE_GUIDE_TV;
        } else if (section.equals("ourCinema")) {
            sectionStr = OmnitureConstant.OMN_TYPE_OUR_CINEMA;
        } else if (section.equals("featured")) {
            sectionStr = OmnitureConstant.OMN_TYPE_FEATURED;
        } else if (section.equals("videos")) {
            sectionStr = OmnitureConstant.OMN_TYPE_VIDEOS;
        } else if (section.equals("series")) {
            sectionStr = OmnitureConstant.OMN_TYPE_SERIES;
        } else if (section.equals("webview")) {
            sectionStr = OmnitureConstant.OMN_TYPE_WEBVIEW;
        } else if (section.equals("news")) {
            sectionStr = OmnitureConstant.OMN_TYPE_NEWS;
        } else if (section.equals("live")) {
            sectionStr = OmnitureConstant.OMN_TYPE_IN_LIVE;
        } else if (section.equals(OmnitureConstant.OMN_VIDEOS_FOTOGRAMAS)) {
            sectionStr = OmnitureConstant.OMN_VIDEOS_FOTOGRAMAS;
        } else if (section.equals(OmnitureConstant.OMN_VIDEOS_MOVIBERTO)) {
            sectionStr = OmnitureConstant.OMN_VIDEOS_MOVIBERTO;

        //Menu items
        } else if(section.equals(ParamountApplication.getContext().getString(R.string.your_alerts))) {
            sectionStr = OmnitureConstant.OMN_TYPE_ALERTAS;
        } else if(section.equals(ParamountApplication.getContext().getString(R.string.rate_app))) {
            sectionStr = OmnitureConstant.OMN_TYPE_PUNTUA;
        } else if(section.equals(ParamountApplication.getContext().getString(R.string.recommend))) {
            sectionStr = OmnitureConstant.OMN_TYPE_RECOMIENDA;
        } else if(section.equals(ParamountApplication.getContext().getString(R.string.legal_warning))) {
            sectionStr = OmnitureConstant.OMN_TYPE_LEGAL;
        }

        return sectionStr;
    }

    private static String getOmnitureSubsection(String category) {
        // Returns "" for an empty category or for one whose resolved name is empty, so no
        // separator is added; otherwise it returns " / " plus the name.
        String categoryStr = "";
        if (!StringUtils.isEmpty(category)) {
            String categoryName;
            switch (category) {
                case OmnitureConstant.DEFAULT_CATEGORY_OUR_FILMS:
                    // An empty name suppresses the category segment entirely for the films
                    // default.
                    categoryName = "";
                    break;
                case OmnitureConstant.DEFAULT_CATEGORY_VIDEOS:
                    categoryName = "Últimos";
                    break;
                default:
                    // Any other value is treated as a feed identifier and resolved to a display
                    // name.
                    categoryName = getCategoryNameFromFeed(category);
                    break;
            }
            if(!StringUtils.isEmpty(categoryName)) categoryStr = " / " + categoryName;
        }
        return categoryStr;
    }

    private static String getCategoryNameFromFeed(String category) {
        String categoryName = category;
        // Scans the current sub-category list without stopping at the first match, so when several
        // entries share the feed the last one's name wins. With no list or no match, the feed
        // string itself is returned.
        if (Constants.CURRENT_SUB_CATEGORIES != null) {
            for (Category cat: Constants.CURRENT_SUB_CATEGORIES) {
                if(cat.getFeed().equals(category)) categoryName = cat.getName();
            }
        }
        return categoryName;
    }

    private static boolean isDuplicatedAction(String trackingData) {
        // A call counts as a duplicate only when under 500 ms have passed since the previous
        // action call and both labels are non-empty and equal. Example: the same label at 1000 ms
        // and 1300 ms is dropped, while at 1000 ms and 1600 ms both are sent.
        boolean isDuplicated = System.currentTimeMillis()-lastActionSent < 500 && !StringUtils.isEmpty(trackingData) && !StringUtils.isEmpty(lastTrackedAction) && lastTrackedAction.equals(trackingData);
        // The time and label are stored whether or not the call was a duplicate.
        lastActionSent = System.currentTimeMillis();
        lastTrackedAction = trackingData;
        return isDuplicated;
    }

    private static boolean isDuplicatedState(String trackingData) {
        // Applies the same rule as isDuplicatedAction to the state fields.
        boolean isDuplicated = System.currentTimeMillis()-lastStateSent < 500 && !StringUtils.isEmpty(trackingData) && !StringUtils.isEmpty(lastTrackedState) && lastTrackedState.equals(trackingData);
        lastStateSent = System.currentTimeMillis();
        lastTrackedState = trackingData;
        return isDuplicated;
    }
}
