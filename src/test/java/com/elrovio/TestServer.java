package com.elrovio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elrovio.comm.Constants;
import com.elrovio.stubserver.StubServer;

import java.util.concurrent.Callable;

/** Starts the stand-in server on a free port for a test, and waits for the app's worker threads. */
public class TestServer {
	public static StubServer start() throws Exception {
		StubServer server = StubServer.start(0);
		Constants.SERVER_URL = "http://127.0.0.1:" + server.port() + "/";
		return server;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}
}
