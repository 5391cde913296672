/*
 * Robolectric test that checks which Omniture tracking lines TrackingHelper logs and how sections,
 * categories and repeated calls appear in them. It initialises tracking with the application
 * context, makes a series of trackSection and trackAction calls, then reads the lines back from
 * Robolectric's captured log under the tag "TrackingHelper".
 */
package com.ralleria.paramountchannel_android.utils;

import static org.junit.Assert.assertEquals;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.TestEnv;
import com.ralleria.paramountchannel_android.model.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackingHelperTest {

    @Before
    public void setUp() {
        TestEnv.start();
        TrackingHelper.initOmniture(ParamountApplication.getContext());
    }

    private static List<String> tracked() {
        List<String> lines = new ArrayList<>();
        // Only messages that begin with "Tracking omniture " count; substring(18) cuts exactly
        // that 18-character prefix.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TrackingHelper")) {
            if (item.msg.startsWith("Tracking omniture ")) lines.add(item.msg.substring(18).trim());
        }
        return lines;
    }

    @Test
    public void namesSectionsAndDropsRepeatsWithin500ms() throws InterruptedException {
        // With this sub-category, the slug "action" appears as "Action" in the first expected
        // line.
        Constants.CURRENT_SUB_CATEGORIES = Collections.singletonList(new Category("Action", "action"));
        TrackingHelper.trackSection("ourCinema", "action", "Desert Run", null);
        TrackingHelper.trackAction("ourCinema", "nuestro-cine", null, null);
        TrackingHelper.trackAction("series", "drama", "Precinct 9", null);
        TrackingHelper.trackAction(ParamountApplication.getContext().getString(R.string.rate_app), null, null, null);
        TrackingHelper.trackAction("gallery", null, "Arrivals", null);
        // The identical call repeated at once is expected to be dropped; after the 510 ms pause
        // the same call is logged again, and the following trackSection is logged as a state line.
        TrackingHelper.trackAction("gallery", null, "Arrivals", null);
        Thread.sleep(510);
        TrackingHelper.trackAction("gallery", null, "Arrivals", null);
        TrackingHelper.trackSection("gallery", null, "Arrivals", null);
        // "ourCinema" is expected as "Movies" and "series" as "Series"; the "nuestro-cine"
        // category leaves no trace, and the rate_app resource is logged by its text.
        assertEquals("[state Movies / Action / Desert Run, action Movies, action Series / drama / Precinct 9,"
                + " action Puntúa la aplicación, action gallery / Arrivals, action gallery / Arrivals, state gallery / Arrivals]", tracked().toString());
    }
}
