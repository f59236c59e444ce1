/*
 * Plays the host device's part for the app. It creates and starts LocalService and registers that
 * service's binder so the activity's bindService receives it. It then launches the launcher
 * activity and, for a set span, keeps running the main looper. Each pass prints the latest toast
 * whenever the toast count grows, and every notification not yet printed.
 */
package com.cs.labi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the host's part for the app under Robolectric and prints what it shows. Not a
 * test (a plain test run leaves it out); run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		Intent service = new Intent(app, LocalService.class);
		LocalService localService = Robolectric.buildService(LocalService.class, service).create()
				.startCommand(0, 1).get();
		// Without this registration, Robolectric's bindService would have no binder to hand to the
		// activity's connection.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, LocalService.class), localService.onBind(service));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(labi.class, launch).setup();
		NotificationManager notifications = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int toasts = 0;
		int posted = 0;
		// Integer.getInteger reads a JVM system property: -Dstart.seconds=30 gives a 30000 ms
		// window, and no property gives 15 seconds.
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 15);
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// Only the latest text is printed, so if two toasts show during one idle, the earlier
			// one is lost.
			if (toasts < ShadowToast.shownToastCount()) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			// posted counts notifications already printed, so each is printed once even when
			// several arrive between passes.
			for (; posted < shadowOf(notifications).getAllNotifications().size(); posted++) {
				Notification n = shadowOf(notifications).getAllNotifications().get(posted);
				System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
						+ " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
			Thread.sleep(100);
		}
	}
}
