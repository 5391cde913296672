/*
 * Robolectric tests of the photo gallery inside MainContainerActivity: opening a gallery from the
 * list, reading a photo page, the three share buttons, and keeping each detail screen's own
 * gallery when another one is stacked on top. The helpers find the top section fragment through
 * TestEnv.section. They reach ViewPager pages by the tag FragmentPagerAdapter gives them, and turn
 * a button click into the next started activity intent. Every lookup waits on TestEnv.waitFor
 * because loading is asynchronous.
 */
package com.ralleria.paramountchannel_android.gallery;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.TestEnv;
import com.ralleria.paramountchannel_android.component.gallery.GalleryFragment;
import com.ralleria.paramountchannel_android.component.gallery.gallerydetail.GalleryDetailFragment;
import com.ralleria.paramountchannel_android.component.gallery.gallerydetail.page.GalleryDetailPageFragment;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The photo gallery against galleries.json: 401 "Premiere night" (2 photos), 402 "On set" (3 photos). */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private MainContainerActivity activity;

    @Before
    public void setUp() {
        // Each test starts from a fresh main activity.
        activity = TestEnv.startMain();
    }

    private Fragment top() {
        return TestEnv.section(activity);
    }

    private GalleryDetailPageFragment page(int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so page 0
        // of the detail pager is found under "android:switcher:<id>:0".
        String tag = "android:switcher:" + R.id.viewpager_news_detail + ":" + position;
        // Waits until the top section is a gallery detail and that page is attached to its child
        // fragment manager. Until then the lookup would return null.
        TestEnv.waitFor(() -> top() instanceof GalleryDetailFragment && top().getChildFragmentManager().findFragmentByTag(tag) != null);
        return (GalleryDetailPageFragment) top().getChildFragmentManager().findFragmentByTag(tag);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Intent click(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // re-enables ButterKnife's debounced clicks
        // Each share button is expected to start an activity, so the result is that button's
        // outgoing intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listOpensGalleryPagesThatShare() {
        // A null argument opens the gallery list rather than one gallery.
        activity.showGalleryView(null);
        TestEnv.waitFor(() -> top() instanceof GalleryFragment && top().getView() != null
                && ((RecyclerView) top().getView()).findViewHolderForAdapterPosition(1) != null);
        // Adapter position 1 is the second gallery in the file, 402 "On set".
        View row = ((RecyclerView) top().getView()).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("On set", text(row, R.id.item_title));
        row.performClick();

        GalleryDetailPageFragment page = page(0);
        assertEquals("On set", text(page.getView(), R.id.titleText));
        assertEquals("Night shoot", text(page.getView(), R.id.captionTitleText));
        assertEquals("Filming the chase.\n\nBehind the scenes of Precinct 9.", text(page.getView(), R.id.captionText));

        // The generic share wraps the real send intent in a chooser, so the text has to be read
        // from EXTRA_INTENT.
        Intent chooser = click(page, R.id.btn_news_detail_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("On set http://www.tvchannel.example/gallery/402#1", send.getStringExtra(Intent.EXTRA_TEXT));

        send = click(page, R.id.btn_news_detail_share_facebook).getParcelableExtra(Intent.EXTRA_INTENT);
        // The Facebook share text is the backend base URL from the "paramount.backend" system
        // property joined with the photo's image path.
        assertEquals(System.getProperty("paramount.backend") + "img/p1.png", send.getStringExtra(Intent.EXTRA_TEXT));

        // The Twitter share starts the send intent directly, with no chooser, and adds the channel
        // hashtag after the gallery URL.
        send = click(page, R.id.btn_news_detail_share_twitter);
        assertEquals("On set http://www.tvchannel.example/gallery/402 " + activity.getString(R.string.paramount_channel_hashtag),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pagesKeepTheirGalleryWhenAnotherOpensOnTop() {
        activity.showGallery("402");
        // Keeps the detail fragment of 402 so the test can later check it is the same instance
        // that comes back.
        Fragment onSet = page(0).getParentFragment();
        activity.showGallery("401");
        TestEnv.waitFor(() -> top() instanceof GalleryDetailFragment && top() != onSet);
        // The first back press lands on the gallery list, which showGallery evidently leaves below
        // each detail. The second back press returns to the 402 detail.
        activity.onBackPressed();
        TestEnv.waitFor(() -> top() instanceof GalleryFragment);
        activity.onBackPressed();
        TestEnv.waitFor(() -> top() == onSet && onSet.getView() != null);
        ((ViewPager) onSet.getView().findViewById(R.id.viewpager_news_detail)).setCurrentItem(2);
        assertEquals("On set", text(page(2).getView(), R.id.titleText));
    }

    @Test
    public void galleryIdOpensThatGalleryAfterLoad() {
        // The gallery is asked for by id straight after start, so the detail has to open once the
        // data has loaded.
        activity.showGallery("402");
        GalleryDetailPageFragment page = page(0);
        assertEquals("Night shoot", text(page.getView(), R.id.captionTitleText));
    }
}
