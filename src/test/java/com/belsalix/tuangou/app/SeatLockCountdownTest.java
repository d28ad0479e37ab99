package com.belsalix.tuangou.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The seat-lock countdown of the Application: {mm, ss} to the one listener, stopping at zero. */
@RunWith(RobolectricTestRunner.class)
public class SeatLockCountdownTest {
	private String[] last;

	@Test
	public void countsDownAndStops() {
		BelsalixApplication app = (BelsalixApplication) RuntimeEnvironment.getApplication();
		app.setSession(new AppSession() {
			@Override
			public void onTimeUpdated(String[] mmss) {
				last = mmss;
			}
		});
		app.setNormalMode();
		assertArrayEquals(new String[] { "15", "00" }, last);
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertArrayEquals(new String[] { "13", "59" }, last);
		assertTrue(app.hasRemainingTime());
		ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES);
		assertArrayEquals(new String[] { "00", "00" }, last);
		assertTrue(app.timerStopped);
		assertFalse(app.hasRemainingTime());
	}

	@Test
	public void newOrderStopsTheCountdown() {
		BelsalixApplication app = (BelsalixApplication) RuntimeEnvironment.getApplication();
		app.setSpecialMode();
		app.clearOrderInfo();
		assertFalse(app.hasRemainingTime());
		assertFalse(app.seatLocking);
	}
}
