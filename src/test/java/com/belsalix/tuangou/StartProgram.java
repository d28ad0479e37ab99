/*
 * Runs the whole program once for inspection and asserts nothing: it starts only the backend
 * server, launches the chosen launcher, lets it settle for the given seconds and prints the
 * screens reached and the final screen's texts.
 */
package com.belsalix.tuangou;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): starts the backend stand-in, launches the program's launcher activity as the manifest
 * declares it on Robolectric, lets its own start-up run until it settles, and prints each screen reached with
 * its visible texts. -Dprogram=main (EnterActivity) or -Dprogram=older (activity.SplashActivity);
 * -Dseconds=N runs it longer. Not part of the test run (its name is not a test's).
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
	@Test
	public void start() {
		String program = System.getProperty("program", "main");
		// Any value of program other than older picks EnterActivity.
		String launcher = "older".equals(program) ? "com.belsalix.tuangou.activity.SplashActivity"
				: "com.belsalix.tuangou.EnterActivity";
		AppDriver d = AppDriver.startServerOnly();
		System.out.println("backend stand-in at " + d.server.getBaseUrl());
		// Set before launch so printing covers the start-up from its first screen.
		d.print = true;
		try {
			d.launch(launcher);
			d.settle(1000L * Integer.parseInt(System.getProperty("seconds", "20")));
			System.out.println("== settled on " + d.current().getClass().getName() + ", screens reached: " + d.reached());
			d.printScreen();
		} finally {
			// In finally, so the server stops even when launch or settle throws.
			d.stop();
		}
	}
}
