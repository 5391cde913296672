/*
 * Robolectric tests of the splash screen's start-up paths: offline, first launch with login
 * buttons, return launch, a device id the backend refuses, and an alerts request answered with an
 * HTTP error. Each test runs TestEnv.start first, then builds a SplashActivity and waits on
 * TestEnv.waitFor until the background work has shown a toast, revealed a view or finished the
 * activity. The state checked afterwards is shared and static: Constants.BACK_ID_DEVICE and the
 * AppPreferences singleton.
 */
package com.ralleria.paramountchannel_android.component.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.TestEnv;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.model.Alert;
import com.ralleria.paramountchannel_android.usecase.AlertsUseCase;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        TestEnv.start();
    }

    private SplashActivity launch() {
        // setup() takes the activity through create, start and resume, so the splash logic has
        // already begun when the test gets the activity.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Waits for the splash to finish, then checks that the intent it started targets
     * MainContainerActivity and carries the expected number of menu entries and alerts. menuItems
     * must also equal Constants.LEFT_MENU_ITEMS.length, so the menu extra carries one entry per
     * constant item.
     */
    private static void assertStartedMain(SplashActivity activity, int menuItems, int alerts) {
        TestEnv.waitFor(activity::isFinishing);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainContainerActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(menuItems, main.getParcelableArrayListExtra("arg_menu").size());
        assertEquals(alerts, ((List<?>) main.getSerializableExtra("extra_alerts")).size());
        assertEquals(menuItems, Constants.LEFT_MENU_ITEMS.length);
    }

    @Test
    public void offlineShowsMessageAndClosesAfterFourSeconds() {
        // A null active network makes the device look offline to the activity.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity activity = launch();
        assertEquals(activity.getString(R.string.internet_needed), ShadowToast.getTextOfLatestToast());
        // The close is checked on both sides of four seconds: at 3900 ms the activity is still
        // open, and the next 100 ms bring the clock to 4000 ms, when it must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchRegistersDeviceAndSkipOpensMain() {
        SplashActivity activity = launch();
        TestEnv.waitFor(() -> activity.findViewById(R.id.splash_login).getVisibility() == View.VISIBLE);
        // A positive id shows that device registration came back, and the same id must have been
        // saved to preferences.
        assertTrue(Constants.BACK_ID_DEVICE > 0);
        assertEquals(Constants.BACK_ID_DEVICE, AppPreferences.getInstance().getIdDevice());
        activity.findViewById(R.id.splash_skip).performClick();
        assertStartedMain(activity, 10, 3);
        // Passing true as the default means the check fails if the key was never written, so the
        // skip must store false.
        assertFalse(AppPreferences.getInstance().getBoolean("pch_first", true));
    }

    @Test
    public void returnLaunchGoesOnToMain() {
        // With first access already false, the flow is a return launch and skips the login
        // buttons.
        AppPreferences.getInstance().setFirstAccess(false);
        SplashActivity activity = launch();
        TestEnv.waitFor(() -> Constants.BACK_ID_DEVICE > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertStartedMain(activity, 10, 3);
        // On this path the login panel stays hidden the whole time.
        assertEquals(View.GONE, activity.findViewById(R.id.splash_login).getVisibility());
    }

    @Test
    public void alertsAnsweredWithAnHttpErrorReachOnError() throws IOException {
        // A one-slot array lets the anonymous callback hand its result back to the test thread.
        Bundle[] error = new Bundle[1];
        TestEnv.withBackend(null, () -> {
            new AlertsUseCase().getAlerts(new BaseCallback<List<Alert>>() {
                @Override public void onSuccess(List<Alert> model) { fail(); }
                @Override public void onError(Bundle message) { error[0] = message; }
            });
            // The wait happens inside the withBackend block, so the answer arrives while that
            // backend setting is still in place.
            TestEnv.waitFor(() -> error[0] != null);
        });
        assertEquals("get_user_data_content_error", error[0].getString("resp_error_id"));
    }

    @Test
    public void deviceUnknownToBackendIsRefused() {
        // The backend does not know id 999, so registration is refused: the error toast is shown
        // and the shared device id drops to -1.
        AppPreferences.getInstance().setIdDevice(999);
        SplashActivity activity = launch();
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.server_data_error), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, Constants.BACK_ID_DEVICE);
    }
}
