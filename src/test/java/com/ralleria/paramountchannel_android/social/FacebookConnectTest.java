/*
 * Robolectric tests of Facebook sign-in started from the splash screen's login button. Setup waits
 * for the login panel, clicks the Facebook button and captures the activity launched for a result.
 * Each test then feeds an answer back with receiveResult: a success that must open main and save
 * the user, or a cancel that must leave everything unchanged.
 */
package com.ralleria.paramountchannel_android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.FacebookActivity;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.TestEnv;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.splash.SplashActivity;
import com.ralleria.paramountchannel_android.model.SocialUser;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookConnectTest {

    private SplashActivity activity;
    /**
     * The captured launch-for-result, whose intent is later passed back to receiveResult so the
     * activity's result handling runs.
     */
    private ShadowActivity.IntentForResult dialog;

    @Before
    public void setUp() {
        TestEnv.start();
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The Facebook button is only usable once the login panel is visible.
        TestEnv.waitFor(() -> activity.findViewById(R.id.splash_login).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.splash_fb).performClick();
        // Runs ButterKnife's posted click re-enable, else clicks stay off in the next test.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(64206, dialog.requestCode);
        assertEquals(FacebookActivity.class.getName(), dialog.intent.getComponent().getClassName());
    }

    @Test
    public void splashSignInOpensMain() {
        Intent data = new Intent().putExtra("id", "fb42").putExtra("name", "Ana Ruiz").putExtra("first_name", "Ana");
        // The extras stand for the Facebook profile that the login result hands back to the
        // activity.
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, data);
        TestEnv.waitFor(activity::isFinishing);
        assertEquals(MainContainerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A Facebook sign-in sets the login state to 2.
        assertEquals(2, Constants.isLogged);
        SocialUser user = AppPreferences.getInstance().getPreference("facebook_user", SocialUser.class);
        // The saved user carries the id the backend assigned, not the Facebook id "fb42".
        assertEquals(Constants.BACK_ID_USER, user.getIdUser());
        // The saved name is first_name "Ana", not the full name.
        assertEquals("Ana", user.getName());
    }

    @Test
    public void cancelledDialogSavesNothing() {
        // A cancelled dialog returns no data intent.
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowLog.getLogsForTag("FacebookConnect").stream().anyMatch(log -> log.msg.equals("Facebook login canceled!")));
        assertFalse(activity.isFinishing());
        assertNull(AppPreferences.getInstance().getPreference("facebook_user", SocialUser.class));
        // The login state stays 0, with no saved user and the splash still open.
        assertEquals(0, Constants.isLogged);
    }
}
