// Stand-in for Fabric (io.fabric.sdk.android): only the members this app calls.
package io.fabric.sdk.android;

import android.content.Context;

/** Keeps the kits it is given; does nothing else. */
public class Fabric {
    private static Fabric instance;
    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        instance = new Fabric(kits);
        return instance;
    }
}
