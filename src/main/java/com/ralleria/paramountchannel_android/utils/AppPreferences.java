/*
 * Wraps the app's private SharedPreferences file through one lazily created instance. Objects go
 * in as Gson JSON and come back by class, while Strings, booleans and the device id are read and
 * written directly. Every write uses apply(), which updates the in-memory values at once and
 * writes to disk in the background.
 */
package com.ralleria.paramountchannel_android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralleria.paramountchannel_android.ParamountApplication;

/**
 * The app's SharedPreferences. Objects are kept as JSON text under their key; Strings as they are.
 */
public class AppPreferences {

    private static AppPreferences sInstance;
    private final Gson mGson = new Gson();

    public static AppPreferences getInstance() {
        if (sInstance == null) {
            sInstance = new AppPreferences();
        }
        return sInstance;
    }

    /**
     * Looked up on each use, so the preferences always belong to the running application.
     */
    private SharedPreferences preferences() {
        // The file is looked up on each call, so no SharedPreferences reference outlives the
        // application context.
        return ParamountApplication.getContext().getSharedPreferences("pch_preferences", Context.MODE_PRIVATE);
    }

    public <T> T getPreference(String key, Class<T> clazz) {
        String json = preferences().getString(key, null);
        // A missing key gives null rather than a default value.
        return json == null ? null : mGson.fromJson(json, clazz);
    }

    public void setPreference(String key, Object value) {
        // Strings are stored raw and anything else as JSON text. getString returns either form,
        // which is how TwitterConnect.isLogged tests for the saved token by presence alone.
        String text = value instanceof String ? (String) value : mGson.toJson(value);
        preferences().edit().putString(key, text).apply();
    }

    public void removePreference(String key) {
        preferences().edit().remove(key).apply();
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void setIdDevice(int idDevice) {
        preferences().edit().putInt("pch_id_device", idDevice).apply();
    }

    public int getIdDevice() {
        // Returns -1 until setIdDevice has stored an id.
        return preferences().getInt("pch_id_device", -1);
    }

    public void setFirstAccess(boolean firstAccess) {
        preferences().edit().putBoolean("pch_first", firstAccess).apply();
    }
}
