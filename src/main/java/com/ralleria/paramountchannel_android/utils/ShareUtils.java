/*
 * Builds a plain-text ACTION_SEND intent and opens it in the system chooser. shareContent uses
 * fixed text from resources for the app and live-stream types, and otherwise joins the title and
 * link.
 */
package com.ralleria.paramountchannel_android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralleria.paramountchannel_android.R;

/**
 * Sharing through the system share sheet. Types: 1 the app, 3 the live stream, 4 a gallery photo.
 */
public class ShareUtils {

    public static final int TYPE_APP = 1;
    public static final int TYPE_LIVE = 3;

    public static void shareContent(Activity activity, int type, String title, String link) {
        String text;
        if (type == TYPE_APP) {
            text = activity.getString(R.string.share_app_text);
        } else if (type == TYPE_LIVE) {
            text = activity.getString(R.string.share_live_text);
        } else {
            // Any other type, such as 4, shares "title link". A null title or link is left out, so
            // if both are null the text is empty.
            text = (title == null ? "" : title + " ") + (link == null ? "" : link);
        }
        share(activity, text);
    }

    public static void shareWithFacebook(Context context, String imageUrl) {
        share(context, imageUrl);
    }

    private static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_title));
        // A context that is not an Activity has no task to start in, so the chooser needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
