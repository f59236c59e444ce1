/*
 * Tests the labi activity, its timer task and the purchase path under Robolectric. A shadow
 * replaces DataSynchroniz's native methods with ones that record each call as a text line in
 * toGame. launch() starts LocalService, registers its binder and builds labi from the launcher
 * intent with the given flags. It then cancels the activity's timer, so each test calls task.run()
 * one tick at a time.
 */
package com.cs.labi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LabiTest.ShadowDataSynchroniz.class)
public class LabiTest {
	/** Records what the Java side hands to the game's native library. */
	@Implements(DataSynchroniz.class)
	public static class ShadowDataSynchroniz {
		static final List<String> toGame = new ArrayList<String>();

		@Implementation
		protected static void buyOrSuccess(String paycode, int result) {
			toGame.add("buy " + paycode + " " + result);
		}

		@Implementation
		protected static void synchronizStrength(int guardId, int strength) {
			toGame.add("strength " + guardId + " " + strength);
		}

		@Implementation
		protected static void giftsDate(int type) {
			toGame.add("gift " + type);
		}
	}

	private LocalService service;

	@Before
	public void reset() {
		// Statics on labi, DataSynchroniz and Purchase outlive a test in one JVM, so each is put
		// back to its start value.
		ShadowDataSynchroniz.toGame.clear();
		Arrays.fill(labi.strengthArray, 0);
		DataSynchroniz.gitsId = 0;
		Purchase.setPaidForTest(false);
	}

	/** Launches labi as the host does, from the launcher intent with these flags. */
	private labi launch(int flags) {
		Application app = RuntimeEnvironment.getApplication();
		service = LocalServiceTest.startService();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, LocalService.class), service.onBind(null));
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		labi activity = Robolectric.buildActivity(labi.class, intent.setFlags(flags)).setup().get();
		// The idle that follows runs whatever setup posted to the main thread before the test
		// begins ticking.
		activity.task.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void launchBindsServiceAndFirstTickSyncsStrengths() {
		labi activity = launch(Intent.FLAG_ACTIVITY_NEW_TASK);
		assertSame(activity, labi.STATIC_REF);
		assertSame(service.onBind(null), activity.countService);
		activity.task.run();
		assertArrayEquals(LocalService.service_strengthArray, labi.strengthArray);
		// The test expects only entries that differ from labi's copy to reach the game, as index
		// plus one: index 12 going from 0 to 10 gives "strength 13 10".
		assertEquals(10, labi.strengthArray[12]);
		activity.task.run();
		// the launcher's flags are outside the reminder types: no gift on the second tick
		assertEquals(Arrays.asList("strength 13 10"), ShadowDataSynchroniz.toGame);
		assertTrue(ShadowToast.showedToast("初始化结果：" + Purchase.getReason(Purchase.INIT_OK)));
	}

	@Test
	public void ticksWhileUnboundAreSkippedAndTheTimerGoesOn() {
		labi activity = launch(0);
		ServiceConnection connection = shadowOf(RuntimeEnvironment.getApplication())
				.getBoundServiceConnections().get(0);
		connection.onServiceDisconnected(null);
		// Eleven ticks while disconnected must push nothing, and the one tick after reconnecting
		// still brings the first strength sync.
		for (int i = 0; i < 11; i++) {
			activity.task.run();
		}
		connection.onServiceConnected(null, service.onBind(null));
		activity.task.run();
		assertEquals(Arrays.asList("strength 13 10"), ShadowDataSynchroniz.toGame);
	}

	@Test
	public void timerPushesChangesGiftAndClearsCounters() {
		// Flags 4 match reminder type 4, so the test expects the second tick to report "gift 4"
		// and set gitsId to 4506.
		labi activity = launch(4);
		activity.task.run();
		LocalService.service_strengthArray[0] = 3;
		LocalService.service_popNumber4 = 77;
		activity.task.run();
		assertEquals(Arrays.asList("strength 13 10", "strength 1 3", "gift 4"),
				ShadowDataSynchroniz.toGame);
		assertEquals(4506, DataSynchroniz.gitsId);
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("UserDefaultX", Context.MODE_PRIVATE).edit()
				.putInt("NX72UDE892HKW8ANX82", 5).commit();
		// Eight more ticks leave the counter at 77; the test expects the ninth to reset it and the
		// stored int to 0, with nothing more sent to the game.
		for (int i = 0; i < 8; i++) {
			activity.task.run();
		}
		assertEquals(77, LocalService.service_popNumber4);
		activity.task.run();
		assertEquals(0, LocalService.service_popNumber4);
		assertEquals(0, app.getSharedPreferences("UserDefaultX", Context.MODE_PRIVATE)
				.getInt("NX72UDE892HKW8ANX82", -1));
		assertEquals(3, ShadowDataSynchroniz.toGame.size());
	}

	@Test
	public void initStrengthReadsCommaList() {
		// A part that is not a number leaves its slot at 0, so "4,x,6" gives 4, 0, 6.
		launch(0).initStrength("4,x,6");
		assertEquals(4, labi.strengthArray[0]);
		assertEquals(0, labi.strengthArray[1]);
		assertEquals(6, labi.strengthArray[2]);
	}

	@Test
	public void orderFromTheGameEndsUnpaidOrPaid() {
		launch(0);
		// Unpaid, the listener reports paycode "faild" with result 0; paid, it reports the real
		// paycode with 1. Either way the progress dialog is closed again.
		DataSynchroniz.order("30000001");
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertFalse(dialog.isShowing());
		Purchase.setPaidForTest(true);
		DataSynchroniz.order("30000001");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("buy faild 0", "buy 30000001 1"), ShadowDataSynchroniz.toGame);
	}

	@Test
	public void billingResultNeedsAPaycode() {
		labi activity = launch(0);
		IAPListener listener = new IAPListener(activity, new IAPHandler(activity));
		HashMap<String, String> reserved = new HashMap<String, String>();
		reserved.put("Paycode", "  ");
		// A blank paycode and a null map both send nothing; the padded " 30000002 " is trimmed
		// before it is sent with result 1.
		listener.onBillingFinish(104, reserved);
		listener.onBillingFinish(1001, null);
		reserved.put("Paycode", " 30000002 ");
		listener.onBillingFinish(1001, reserved);
		assertEquals(Arrays.asList("buy 30000002 1"), ShadowDataSynchroniz.toGame);
	}
}
