package com.elrovio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elrovio.comm.Constants;
import com.elrovio.stubserver.StubServer;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

/**
 * A test's stand-in server ({@code @Rule public TestServer server = new TestServer();}): started on a
 * free port with Constants.SERVER_URL pointing at it, stopped after the test. Also waits for the
 * app's worker threads.
 */
public class TestServer extends ExternalResource {
	private StubServer server;

	@Override
	protected void before() throws Exception {
		server = StubServer.start(0);
		Constants.SERVER_URL = "http://127.0.0.1:" + server.port() + "/";
	}

	@Override
	protected void after() {
		stop();
	}

	/** Stops the server now, e.g. to see what the app does when it is unreachable. */
	public void stop() {
		server.stop();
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

	/**
	 * Waits, without running the main looper, until none of the class's worker threads (its
	 * anonymous Thread subclasses) is alive; fails after ten seconds.
	 */
	public static void awaitThreads(Class<?> c) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (running(c)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("a thread of " + c.getSimpleName() + " still runs");
			Thread.sleep(20);
		}
	}

	private static boolean running(Class<?> c) {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getName().startsWith(c.getName() + "$"))
				return true;
		return false;
	}
}
