// Stand-in for Vitamio (io.vov.vitamio): only the members this app calls.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    public static boolean isInitialized(Context context) {
        return true;
    }
}
