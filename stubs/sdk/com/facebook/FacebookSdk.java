// Stand-in for the Facebook Android SDK (com.facebook): only the members this app calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    static Context context;

    public static void sdkInitialize(Context applicationContext) {
        context = applicationContext;
    }
}
