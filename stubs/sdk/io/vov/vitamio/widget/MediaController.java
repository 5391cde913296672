// Stand-in for Vitamio (io.vov.vitamio.widget): only the members this app calls.
package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {
    private String fileName;

    public MediaController(Context context) {
        super(context);
    }

    public void setFileName(String name) {
        fileName = name;
    }
}
