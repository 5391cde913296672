// Stand-in for the Facebook Android SDK (com.facebook): only the members this app calls.
package com.facebook;

import java.util.LinkedHashSet;
import java.util.Set;

/** Told of every change of the current AccessToken while tracking. */
public abstract class AccessTokenTracker {
    static final Set<AccessTokenTracker> tracking = new LinkedHashSet<>();

    public void startTracking() {
        tracking.add(this);
    }

    public void stopTracking() {
        tracking.remove(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
