/*
 * Base for Robolectric tests that talk to a local server process. Before each test a free port is
 * found, the server script runs in its own JVM on that port, and HTTP traffic is routed to it as a
 * proxy; after each test the process is killed. await drives the main looper until a condition
 * holds, open runs an activity through its start-up lifecycle, and next takes the next intent an
 * activity started.
 */
package net.duohuo.magapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Process server;
	protected BufferedReader console;

	@Before
	public void startServer() throws Exception {
		int port;
		// Port 0 asks the OS for a free port; the socket is closed again so the server can bind
		// it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/ForumServer.java", "" + port)
				.redirectErrorStream(true).start();
		console = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
		// The server's first output line is taken as its ready signal; later lines are read by
		// tests.
		console.readLine();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	@After
	public void stopServer() throws Exception {
		server.destroy();
		server.waitFor();
	}

	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds with 20 ms sleeps, about 10 seconds, flushing main-thread work each
		// round so callbacks posted from network threads run.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("condition not met");
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static Intent next(Activity activity) {
		// This removes the intent from the queue, so each call gives the next one and null when
		// none remain.
		return shadowOf(activity).getNextStartedActivity();
	}
}
