/*
 * Sets up crash reporting and the Facebook SDK when the process starts. It keeps the application
 * context and the tablet flag in static fields, so code without its own context can read strings
 * and layout mode.
 */
package com.ralleria.paramountchannel_android;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;

import io.fabric.sdk.android.Fabric;

public class ParamountApplication extends MultiDexApplication {

	private static Context context;
	private static boolean isTablet;

	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		context = getApplicationContext();
		isTablet = getResources().getBoolean(R.bool.isTablet);
		FacebookSdk.sdkInitialize(getApplicationContext());
	}

	public static Context getContext() {
		return context;
	}

	public static boolean isTablet() {return isTablet;}

	public static String getAllFilmsCategoryName() {
		// Works only after onCreate has set the static context; if called earlier, the null
		// context makes this throw.
		return context.getString(R.string.category_all_films);
	}

}
