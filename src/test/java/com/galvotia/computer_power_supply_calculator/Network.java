package com.galvotia.computer_power_supply_calculator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The device's network as the tests set it, and the wait for the store lookups. */
final class Network {

	private Network() {
	}

	/** Neither Wi-Fi nor mobile connected. */
	static void offline() {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication()
				.getSystemService(ConnectivityManager.class);
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			// Available but DISCONNECTED: the network types exist, yet neither reports a
			// connection.
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	/**
	 * Waits, with a bound, for the lookups that were started to finish, then runs what they left
	 * for the main thread.
	 */
	static void awaitLookups() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// Runs after every task that execute() queued before it.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// Fails the test after 40 seconds instead of hanging.
		assertTrue("the store lookup did not finish", done.await(40, TimeUnit.SECONDS));
		// Runs the results the finished lookups posted to the main thread, such as banner and
		// hand-off changes.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
