/*
 * Starts MainContainerActivity with a menu and alerts fetched from the backend through the app's
 * own use cases, then drives the left menu, the live result, alert subscription, search and
 * session closing through clicks. answer turns a callback-based use case into a blocking value for
 * setup, click finds a list line by its text, and assertToolbarFits checks the layout after every
 * section opened. Native graphics mode gives real text measurement, so line and ellipsis counts
 * mean what they would on a device.
 */
package com.ralleria.paramountchannel_android.component.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.TestEnv;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.component.featured.FeaturedFragment;
import com.ralleria.paramountchannel_android.component.gallery.GalleryFragment;
import com.ralleria.paramountchannel_android.component.home.HomeFragment;
import com.ralleria.paramountchannel_android.component.live.LiveActivity;
import com.ralleria.paramountchannel_android.component.ourfilms.OurFilmsFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.series.SeriesFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.TVProgramsFragment;
import com.ralleria.paramountchannel_android.model.SocialUser;
import com.ralleria.paramountchannel_android.usecase.AlertsUseCase;
import com.ralleria.paramountchannel_android.usecase.CheckDevice;
import com.ralleria.paramountchannel_android.usecase.GetMenu;
import com.ralleria.paramountchannel_android.usecase.Login;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, close session, alerts and search against the backend stand-in; text measured as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private MainContainerActivity activity;

    @Before
    public void setUp() {
        // Each test builds its own activity in start, after any preferences or login it needs are
        // in place.
        TestEnv.start();
    }

    /** Waits for a use case's answer; a refusal fails the test. */
    private static <T> T answer(Consumer<BaseCallback<T>> request) {
        // A one-slot array lets the anonymous callback hand back the value; a null success never
        // ends the wait and fails on the timeout.
        Object[] result = new Object[1];
        request.accept(new BaseCallback<T>() {
            @Override public void onSuccess(T model) { result[0] = model; }
            @Override public void onError(Bundle message) { fail(String.valueOf(message)); }
        });
        TestEnv.waitFor(() -> result[0] != null);
        return (T) result[0];
    }

    private void start(Serializable alerts) {
        // The menu comes from the real GetMenu use case for the paramountit namespace, so the left
        // menu lists what the backend returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainContainerActivity.class)
                .putParcelableArrayListExtra("arg_menu", new ArrayList<>(answer(new GetMenu("paramountit")::getData)))
                .putExtra("extra_alerts", alerts);
        activity = Robolectric.buildActivity(MainContainerActivity.class, intent).setup().get();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_main);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the first line of the list that holds the text, once there is one. */
    private void click(int listId, String line) {
        ListView list = (ListView) activity.findViewById(listId);
        // at stays -1 until a match is found; the loop stops at the first item whose toString
        // contains the text, and it runs again on each wait round because the adapter may not be
        // set yet.
        int[] at = {-1};
        TestEnv.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() && at[0] < 0; i++) {
                if (list.getAdapter().getItem(i).toString().contains(line)) at[0] = i;
            }
            return at[0] >= 0;
        });
        // performItemClick with a null view still calls the list's item click listener with that
        // position and id.
        list.performItemClick(null, at[0], at[0]);
    }

    private void open(String item, Class<?> section, String title) {
        click(R.id.main_left_menu, item);
        TestEnv.waitFor(() -> section.isInstance(top()) && top().getView() != null && title.equals(text(R.id.main_title)));
        assertToolbarFits();
    }

    /** On the 320 dp phone: one row, the title whole on one line, MENU and USER inside the bar. */
    private void assertToolbarFits() {
        View toolbar = activity.findViewById(R.id.main_toolbar);
        TextView title = (TextView) activity.findViewById(R.id.main_title);
        // Sizes are read only after layout has settled and the title has a text Layout.
        TestEnv.waitFor(() -> !toolbar.isLayoutRequested() && title.getLayout() != null);
        // The limit is 64 dp in pixels, for example 128 px at density 2.
        assertTrue(toolbar.getHeight() <= 64 * activity.getResources().getDisplayMetrics().density);
        assertEquals(1, title.getLineCount());
        assertEquals(0, title.getLayout().getEllipsisCount(0));
        int[] user = new int[2];
        activity.findViewById(R.id.main_user).getLocationInWindow(user);
        // The user button's right edge, its left edge in window coordinates plus its width, must
        // not pass the toolbar's width.
        assertTrue(user[0] + activity.findViewById(R.id.main_user).getWidth() <= toolbar.getWidth());
    }

    @Test
    public void leftMenuOpensSectionsAndLiveReturns() {
        start(new ArrayList<>());
        // Home is the first section shown.
        TestEnv.waitFor(() -> top() instanceof HomeFragment);
        assertEquals("Home", text(R.id.main_title));
        assertToolbarFits();
        open("Featured", FeaturedFragment.class, "Featured");
        open("TV Guide", TVProgramsFragment.class, "TV Guide");
        open("Series", SeriesFragment.class, "Series");
        open("Photo Gallery", GalleryFragment.class, activity.getString(R.string.gallery));
        open("Our Cinema", OurFilmsFragment.class, "Our Cinema");
        // All films and the section's three categories.
        assertEquals(4, ((android.widget.Spinner) activity.findViewById(R.id.main_spinner)).getAdapter().getCount());

        // The current Our films fragment is kept to prove that returning from Live puts a new one
        // in its place.
        Fragment before = top();
        click(R.id.main_left_menu, "Live");
        ShadowActivity.IntentForResult live = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LiveActivity.class.getName(), live.intent.getComponent().getClassName());
        // What LiveActivity reports, and its back press.
        String previous = Utils.getSectionTypeFromFragment(BaseActivity.sections.elementAt(BaseActivity.sections.size() - 2));
        BaseActivity.sections.pop();
        // Delivering RESULT_OK with that section type has the main screen show that section again.
        shadowOf(activity).receiveResult(live.intent, Activity.RESULT_OK, new Intent().putExtra("previousSectionType", previous));
        TestEnv.waitFor(() -> top() instanceof OurFilmsFragment && top() != before);
        assertEquals("Our Cinema", text(R.id.main_title));
    }

    private void sendAlertsDialog(String email, int button) {
        activity.findViewById(R.id.main_alerts).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.main_alerts_email)).setText(email);
        // Clearing the toast first lets the wait see only the toast that this button causes.
        ShadowToast.reset();
        dialog.getButton(button).performClick();
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void alertsSubscribeAndRefusal() {
        start(new ArrayList<>(answer(new AlertsUseCase()::getAlerts)));
        assertEquals("Your alerts (3)", text(R.id.main_alerts));
        // A well-formed address is accepted by the subscription, while a malformed one ends in the
        // subscription_error toast.
        sendAlertsDialog("ana@example.org", DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.main_subscribed), ShadowToast.getTextOfLatestToast());
        sendAlertsDialog("not an address", DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.subscription_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchByNameOpensFilm() {
        start(new ArrayList<>());
        EditText search = (EditText) activity.findViewById(R.id.main_search);
        search.setText("desert");
        // Calling onEditorAction with the search action runs the search as the keyboard's search
        // key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        click(R.id.main_search_list, "Desert Run");
        TestEnv.waitFor(() -> top() instanceof FilmFragment);
        // Opening a result hides the result list.
        assertEquals(View.GONE, activity.findViewById(R.id.main_search_list).getVisibility());
        // The empty box offers the saved search, which runs again.
        search.requestFocus();
        click(R.id.main_search_list, "desert");
        assertEquals("desert", search.getText().toString());
        click(R.id.main_search_list, "Desert Run");
    }

    @Test
    public void closeSessionForgetsFacebookUser() {
        AppPreferences preferences = AppPreferences.getInstance();
        // The device is registered and its id stored before logging in, because the logout call
        // sends that id.
        preferences.setIdDevice(answer(new CheckDevice()::getData));
        Constants.BACK_ID_DEVICE = preferences.getIdDevice();
        // Login type 2 with code fb7 returns the backend's user id, which the saved Facebook user
        // then carries.
        int idUser = answer(new Login(2, "fb7", "Ana", null, null, null, null, null)::getData);
        preferences.setPreference("facebook_user", new SocialUser(idUser, "Ana", null));
        preferences.setPreference("facebook_session", "token");
        // isLogged 2, together with the stored Facebook user and session, puts the main screen in
        // a logged-in state for this user.
        Constants.isLogged = 2;
        start(new ArrayList<>());
        activity.findViewById(R.id.main_user).performClick();
        TestEnv.waitFor(() -> activity.findViewById(R.id.main_user_info).getVisibility() == View.VISIBLE);
        assertEquals("Ana", text(R.id.main_user_name));
        activity.findViewById(R.id.main_close_session).performClick();
        TestEnv.waitFor(() -> activity.findViewById(R.id.main_social_buttons).getVisibility() == View.VISIBLE);
        // Closing the session is expected to reset the logged flag to 0 and to remove the saved
        // user and the session token.
        assertEquals(0, Constants.isLogged);
        assertNull(preferences.getPreference("facebook_user", SocialUser.class));
        assertEquals("", preferences.getString("facebook_session", ""));
    }
}
