/*
 * Tests LocalService's startup restore, per-tick task, reminder notifications, binder and destroy
 * path under Robolectric. It checks both the service's static fields and what it writes to the
 * UserDefaultX preferences. startService() builds and starts the service, then cancels its static
 * timer so no background thread ticks, and each test calls task.run() by hand. Statics outlive a
 * test, so resetStatics() puts the counters back before each one.
 */
package com.cs.labi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class LocalServiceTest {
	/**
	 * This is the same preference file the service uses, so tests seed and read exactly what it
	 * stores.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("UserDefaultX", Context.MODE_PRIVATE);

	/** Creates and starts the service as the system does, without its timer thread. */
	static LocalService startService() {
		LocalService service = Robolectric.buildService(LocalService.class).create().startCommand(0, 1)
				.get();
		LocalService.timer.cancel();
		LocalService.timer = null;
		return service;
	}

	@Before
	public void resetStatics() {
		LocalService.service_popNumber2 = 0;
		LocalService.service_popNumber3 = 0;
		LocalService.service_popNumber3_number = 0;
		LocalService.service_popNumber4 = 0;
		LocalService.service_ulalArray7 = 0;
		LocalService.service_zhengshouTime = 120;
	}

	@Test
	public void firstStartWritesDefaults() {
		startService();
		assertEquals(10, LocalService.service_strengthArray[12]);
		// On a first start, the strength list is written with 10 at index 12, an all-zero list
		// with 8 entries is written, and a saved time is stored.
		assertEquals("0,0,0,0,0,0,0,0,0,0,0,0,10,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0",
				prefs.getString("NSJ3954NS0KFX3F28H", null));
		assertEquals("0,0,0,0,0,0,0,0", prefs.getString("HJO39SHAMZ52FSH91A", null));
		assertTrue(prefs.contains("LKJA83JSY8HS901JSS"));
	}

	@Test
	public void laterStartRestoresAndAddsPassedSeconds() {
		prefs.edit().putString("HJO39SHAMZ52FSH91A", "5,6,7,8,9,10,11,x")
				.putString("EY31Z83JDS0LNW2DGC", "3").putString("NSJ3954NS0KFX3F28H", "4")
				.putString("LKJA83JSY8HS901JSS", Common.getCurrentTime()).putInt("ACR3SFH56JFB9RTSZ1", 7)
				.putInt("NX72UDE892HKW8ANX82", 100).putInt("DJF4JF8KXJW730FKEU4", 1).commit();
		// With the clock one hour ahead, secondsSince yields 3600, which the test expects added on
		// restore: popNumber2 3600, popNumber3 3700. In the city list, "x" becomes 0, and the
		// one-entry lists fill only index 0.
		ShadowSystemClock.advanceBy(Duration.ofHours(1));
		startService();
		assertArrayEquals(new int[] { 5, 6, 7, 8, 9, 10, 11, 0 }, LocalService.service_cityArray);
		assertEquals(3, LocalService.service_guardArray[0]);
		assertEquals(4, LocalService.service_strengthArray[0]);
		assertEquals(7, LocalService.service_ulalArray7);
		assertEquals(1, LocalService.service_popNumber3_number);
		assertEquals(3700, LocalService.service_popNumber3);
		assertEquals(3600, LocalService.service_popNumber2);
	}

	@Test
	public void timerRegeneratesStrengthAndSaves() {
		LocalService service = startService();
		LocalService.service_guardArray[0] = 1;
		LocalService.service_strengthArray[0] = 5;
		LocalService.service_guardArray[1] = 1;
		LocalService.service_strengthArray[1] = 9;
		LocalService.service_cityArray[2] = 1;
		service.task.run();
		// A countdown of 1 expires this tick: strength 5 rises to 6 and the countdown restarts at
		// 180, but 9 rising to 10 leaves it at 0.
		assertEquals(6, LocalService.service_strengthArray[0]);
		assertEquals(180, LocalService.service_guardArray[0]);
		assertEquals(10, LocalService.service_strengthArray[1]);
		assertEquals(0, LocalService.service_guardArray[1]);
		assertTrue(prefs.getString("NSJ3954NS0KFX3F28H", "").startsWith("6,10,"));
		// Each city count drops by one per tick, so 0 becomes -1 and 1 becomes 0.
		assertTrue(prefs.getString("HJO39SHAMZ52FSH91A", "").startsWith("-1,-1,0,"));
		service.task.run();
		assertEquals(10, LocalService.service_strengthArray[1]);
		for (int i = 0; i < 3; i++) {
			service.task.run();
		}
		// Four more ticks take 180 down to 176, and the idle 0 keeps falling to -4.
		assertTrue(prefs.getString("EY31Z83JDS0LNW2DGC", "").startsWith("176,-4,"));
	}

	@Test
	public void remindersComeAfterTheirIntervalsAndOpenTheirType() {
		LocalService service = startService();
		LocalService.service_popNumber3 = 1798;
		// Counter 1798 reaches 1799 with no reminder; the next tick makes 1800, posts type 3 and
		// stores 1.
		service.task.run();
		assertNull(reminder());
		service.task.run();
		assertEquals(3, reminderType());
		assertEquals(1, prefs.getInt("DJF4JF8KXJW730FKEU4", 0));
		LocalService.service_popNumber3 = 43198;
		service.task.run();
		assertEquals(43199, LocalService.service_popNumber3);
		LocalService.service_gifs = true;
		LocalService.service_popNumber4 = 3599;
		// 43199 plus one tick makes the counter read 0, and popNumber4 reaching 3600 with
		// service_gifs set posts type 4.
		service.task.run();
		assertEquals(0, LocalService.service_popNumber3);
		assertEquals(4, reminderType());
		LocalService.service_ulalArray7 = 15;
		LocalService.service_popNumber2 = 64799;
		LocalService.service_popNumber4 = 3599;
		// reminder() always reads notification id 0, so a later reminder replaces the earlier one;
		// here the test expects type 2 to be left.
		service.task.run();
		assertEquals(2, reminderType());
		assertEquals(0, prefs.getInt("JDM2S7JFU29SD0CMZ3R", -1));
	}

	private Notification reminder() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(0);
	}

	private int reminderType() {
		Notification notification = reminder();
		assertEquals("蜡笔总动员", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The type rides as the flags of the intent the notification opens; LabiTest launches with
		// such flags to get a gift.
		return shadowOf(notification.contentIntent).getSavedIntent().getFlags();
	}

	@Test
	public void binderRulesForBoundClients() {
		LocalService service = startService();
		ICountService binder = (ICountService) service.onBind(null);
		LocalService.service_cityArray[0] = 500;
		binder.setCitySoonTime(1, 30);
		binder.setCityTime(2);
		// The test expects counts above 60 (the 500 and the one setCityTime set) to read 60, while
		// 30 stays.
		binder.updateZhengshouTime(60);
		assertEquals(60, binder.getCityTime(0));
		assertEquals(30, binder.getCityTime(1));
		assertEquals(60, binder.getCityTime(2));

		LocalService.service_strengthArray[3] = 9;
		binder.setGuardStrength2(3, 2);
		// Reaching 10 clears the second value and keeps the time at -9999 until
		// setMaxGuardStrength makes it 180.
		binder.plusStrength(3);
		assertEquals(10, binder.getGuardStrength(3));
		assertEquals(0, binder.getGuardStrength2(3));
		assertEquals(-9999, binder.getGuardStrengthTime(3));
		binder.setMaxGuardStrength(3);
		assertEquals(180, binder.getGuardStrengthTime(3));

		LocalService.service_strengthArray[4] = 1;
		binder.setGuardStrength2(4, 2);
		binder.minusStrength(4);
		assertEquals(0, binder.getGuardStrength(4));
		assertEquals(0, binder.getGuardStrength2(4));
		LocalService.service_strengthArray[5] = 4;
		binder.clearStrength(5);
		assertEquals(0, binder.getGuardStrength(5));
		assertEquals(-9999, binder.getGuardStrengthTime(5));

		// Both setters write through to the preferences at once, with no tick needed.
		binder.setUlalArray7(15);
		binder.setServiceGifs(true);
		assertEquals(15, prefs.getInt("ACR3SFH56JFB9RTSZ1", 0));
		assertTrue(prefs.getBoolean("SDFWWFS32FS", false));
	}

	@Test
	public void destroySavesAndAsksForARestart() {
		LocalService service = startService();
		LocalService.service_ulalArray7 = 9;
		// onDestroy saves the statics and starts LocalService again, which shows up as the next
		// started service.
		service.onDestroy();
		assertEquals(9, prefs.getInt("ACR3SFH56JFB9RTSZ1", 0));
		assertEquals(LocalService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedService().getComponent().getClassName());
	}
}
