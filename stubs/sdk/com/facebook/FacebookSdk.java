// Stand-in for the Facebook Android SDK (com.facebook): only the members this app calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    static Context context;

    public static void sdkInitialize(Context applicationContext) {
        context = applicationContext;
        // The saved token is read again on first use, as a fresh start of the SDK does.
        AccessToken.loaded = false;
    }
}
