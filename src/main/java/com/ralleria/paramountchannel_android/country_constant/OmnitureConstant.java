/*
 * Holds fixed String values for analytics tagging: mobile and tablet namespaces, screen type
 * names, default category slugs, action parameter keys and video category names. The class has
 * only static final fields set from literals, so each is a compile-time constant copied into the
 * classes that read it, and those classes must be recompiled after a value changes.
 */
package com.ralleria.paramountchannel_android.country_constant;

public class OmnitureConstant {
	//Dynamic Property
	public static final String OMN_NAMESPACE_MOBILE = "android-mobile-app";		
	/**
	 * Pairs with OMN_NAMESPACE_MOBILE, one value per device form factor.
	 */
	public static final String OMN_NAMESPACE_TABLET = "android-tablet-app";		
	/**
	 * Ends with a dot, so a name joined after it needs no separator of its own.
	 */
	public static final String OMN_NAMESPACE = "android.app.";

	//Common Properties
	public static final String OMN_OUR_CINEMA_GENERAL = "General";	
	
	//Properties For Video
	public static final String OMN_VIDEO_TITLE_STREAMING = "Streaming App";	
		

	/**
	 * These screen type values are English labels, while some further down are Spanish, so the
	 * language is not consistent across the set.
	 */
	public static final String OMN_TYPE_NEWS = "News";		
	public static final String OMN_TYPE_DETAIL_OUR_CINEMA = "Detail-Movies";	
	public static final String OMN_TYPE_VIDEOS = "Videos";		
	public static final String OMN_TYPE_DETAIL_VIDEOS = "Detail-Video";		
	
		
	/**
	 * Lower-case hyphenated slugs, unlike the display-style labels around them.
	 */
	public static final String DEFAULT_CATEGORY_OUR_FILMS = "nuestro-cine";	
	public static final String DEFAULT_CATEGORY_VIDEOS = "videos";	
	
	public static final String OMN_TYPE_HOME = "Home";
	public static final String OMN_TYPE_IN_LIVE = "TV streaming";
	
	
	public static final String OMN_TYPE_FEATURED = "Featured";
	public static final String OMN_TYPE_DETAIL_FEATURED = "Detail-Featured";
	public static final String OMN_TYPE_GUIDE_TV = "TV Schedule";
	/**
	 * Has the same value as OMN_TYPE_DETAIL_FILM, so the two cannot be told apart once sent.
	 */
	public static final String OMN_TYPE_OUR_CINEMA = "Movies";
	public static final String OMN_TYPE_RECOMIENDA = "Recomienda";
	/**
	 * Shares the value "Movies" with OMN_TYPE_OUR_CINEMA.
	 */
	public static final String OMN_TYPE_DETAIL_FILM = "Movies";
	public static final String OMN_TYPE_SERIES = "Series";
	public static final String OMN_TYPE_PUNTUA = "Puntúa la aplicación";
	public static final String OMN_TYPE_LEGAL = "Aviso legal";
	public static final String OMN_TYPE_WEBVIEW = "Webview";
	public static final String OMN_TYPE_ALERTAS = "Tus alertas";
	
	public static final String OMN_SEARCH = "Search";
	
	//Action Params
    public static final String OMN_ACTION_PARAM_TITLE = "title";
    /**
     * Key names for action parameters, paired with OMN_ACTION_PARAM_TITLE.
     */
    public static final String OMN_ACTION_PARAM_CATEGORY = "category";
	
	//Categories for videos
	public static final String OMN_VIDEOS_MOVIBERTO = "Movieberto";
	public static final String OMN_VIDEOS_FOTOGRAMAS = "FotogramasTV";	
	/**
	 * Same value as OMN_OUR_CINEMA_GENERAL.
	 */
	public static final String OMN_VIDEOS_GENERAL = "General";
}
