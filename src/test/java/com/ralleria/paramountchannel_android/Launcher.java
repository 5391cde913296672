/*
 * Runs the Screen test once through JUnitCore as a program. Starting at SplashActivity, it builds
 * each activity in turn, lets it settle, prints the visible text and the latest toast, then
 * follows the next activity that was started, for at most three screens. Failure traces go to
 * stderr, and the exit code is 0 only when the run succeeded.
 */
package com.ralleria.paramountchannel_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.component.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Start command (not a test): runs the app under Robolectric and prints what each screen shows. */
public class Launcher {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// The stubserver servers are started before JUnitCore runs, and so ahead of the first
		// activity.
		stubserver.StubServers.startAll();
		Result result = new JUnitCore().run(Screen.class);
		for (Failure f : result.getFailures()) System.err.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(sdk = 35)
	public static class Screen {
		@Test
		public void show() throws Exception {
			Intent next = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
			// The loop stops once an activity starts nothing, or after the third screen.
			for (int i = 0; next != null && i < 3; i++) {
				Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				// Real time for background threads, virtual time for the main looper's delayed posts.
				for (int t = 0; t < 25; t++) {
					// 25 rounds of 200 ms give each screen about 5 s, both in real time and on the
					// looper clock.
					Thread.sleep(200);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				}
				System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "") + " ==");
				print(activity.getWindow().getDecorView());
				if (ShadowToast.getTextOfLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
				// Resetting keeps a toast from this screen from being printed again for the next
				// one.
				ShadowToast.reset();
				next = shadowOf(activity).getNextStartedActivity();
			}
		}

		private static void print(View v) {
			// isShown is false when the view or any ancestor is hidden, so a hidden subtree is
			// skipped whole; buttons and edit boxes print too, since they are TextViews.
			if (!v.isShown()) return;
			if (v instanceof TextView && ((TextView) v).getText().length() > 0)
				System.out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
			if (v instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
