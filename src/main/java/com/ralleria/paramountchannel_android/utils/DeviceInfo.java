/*
 * Reports the default display size in pixels, read through the window manager of the given
 * context, as a Point with width in x and height in y.
 */
package com.ralleria.paramountchannel_android.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class DeviceInfo {

    public static Point getDisplaySize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }
}
