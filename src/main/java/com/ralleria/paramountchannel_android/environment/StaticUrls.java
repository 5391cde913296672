/*
 * Holds the base URLs of the remote services the app calls, plus stage and data-source values sent
 * as request parameters. URL_BASE_BACKEND is the base that the repositories in this document pass
 * to ParamountServices.createService for login, logout and alerts.
 */
package com.ralleria.paramountchannel_android.environment;

public class StaticUrls {
	
	public static final String URL_BASE_PARAMOUNT = "http://apimobile.tvchannel.example";
	public static final String URL_BASE_VIDEO = "http://intl.videobase.example";
	/**
	 * The only HTTPS base, and it ends with a slash, as Retrofit expects for a base URL with a
	 * path.
	 */
	public static final String URL_BASE_BACKEND = "https://app.tvchannel.example/app/";
	public static final String URL_BASE_BACKEND2 = "http://feeds.mediaservices.example";
	public static final String URL_BASE_MENU_NEW = "http://app.tvchannel.example/";
	public static final String URL_BASE_VIDEO_NEW = "http://media-utils.mediaservices.example";
	public static final String URL_SEARCH = "http://platform-search.mediaservices.example";
	public static final String URL_SEARCH_NEW = "http://feeds.mediaservices-q.videobase.example";

	/**
	 * Three of these stage values are authoring; only the related-films one is staging.
	 */
	public static final String HOME_NEW_URL_STAGE_PARAM = "authoring";
	public static final String OUR_FILMS_HOME_NEW_URL_STAGE_PARAM = "authoring";
	public static final String RELATED_FILMS_NEW_URL_STAGE_PARAM = "staging";
	public static final String FEATURED_NEW_URL_STAGE_PARAM = "authoring";
	public static final String SEARCH_BY_NAME_DATA_SOURCE = "paramountit_app";

	public static final String test = "";
}
