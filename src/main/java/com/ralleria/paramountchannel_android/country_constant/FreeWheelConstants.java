package com.ralleria.paramountchannel_android.country_constant;

/**
 * Constants used for the streaming of the ads
 */
public class FreeWheelConstants {
	/**
	 * freewheel server url
	 */
	public static final String fwAdsURL = "http://YOUR_FREEWHEEL_NETWORK.v.fwmrm.net/ad/p/1";

	// freewheel parameters for video content
    public static final int fwNetworkId = 0;
    /**
     * Each SSID has a video ID with the same suffix; keep the MAIN_VIDEOS and LIVE_STREAM pairs
     * matched when changing either one.
     */
    public static final String FREEWHEEL_SSID_MAIN_VIDEOS    = "YOUR_FREEWHEEL_SSID_MAIN_VIDEOS";
    public static final String FREEWHEEL_SSID_LIVE_STREAM       = "YOUR_FREEWHEEL_SSID_LIVE_STREAM";
    public static final String FREEWHEEL_VIDEO_ID_MAIN_VIDEOS= "YOUR_FREEWHEEL_VIDEO_ID_MAIN_VIDEOS";
    public static final String FREEWHEEL_VIDEO_ID_LIVE_STREAM   = "YOUR_FREEWHEEL_VIDEO_ID_LIVE_STREAM";
    public static final String fwProfile = "YOUR_FREEWHEEL_PROFILE";
}
