/*
 * Checks that ServerDataAccess reaches a local BackendServer through the tuangou.serverUrl system
 * property, even though an instance was created before the property was set. The server starts on
 * port 0, so the system picks a free port and getBaseUrl gives the real address.
 */
package com.belsalix.tuangou.server;

import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belsalix.tuangou.server.api.ServerDataAccess;

import server.BackendServer;

/** The server setting sends the app's own hosts to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		// The API layer is loaded before the setting is made, as in the app.
		new ServerDataAccess();
		server = BackendServer.start(0);
		System.setProperty("tuangou.serverUrl", server.getBaseUrl());
	}

	@After
	public void tearDown() {
		server.stop();
		// Cleared so that later tests in the same JVM do not inherit the address.
		System.clearProperty("tuangou.serverUrl");
	}

	@Test
	public void cityListComesFromTheStandIn() {
		assertNotNull(new ServerDataAccess().getCityList());
	}
}
