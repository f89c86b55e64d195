package com.solvalor.yscanner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubs.StubServers;

/**
 * Helpers that run the app as Android does: screens opened by their intents, the main looper run
 * while background work finishes.
 */
public final class AppTestSupport {
	private AppTestSupport() {
	}

	/** The stand-in servers, running for each test. */
	public static final class Servers extends ExternalResource {
		private StubServers servers;

		public StubServers get() {
			return servers;
		}

		/** Stops them before the test ends, as when the servers can't be reached. */
		public void stop() {
			// servers is null after this, so get returns null and after does not close them twice.
			servers.close();
			servers = null;
		}

		@Override
		protected void before() throws Exception {
			servers = StubServers.start();
		}

		@Override
		protected void after() {
			if (servers != null) {
				stop();
			}
		}
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	public static void waitFor(String what, BooleanSupplier condition) {
		// Ten seconds of wall time, not of looper time.
		long deadline = System.currentTimeMillis() + 10000L;
		while (true) {
			// Runs the main-thread tasks already due, such as the results of finished background
			// work.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting for " + what);
			}
			try {
				// Gives background threads 20 ms before the next check.
				Thread.sleep(20L);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next screen that the activity started, waiting for it. */
	public static Intent nextStarted(final Activity activity) {
		final Intent[] started = new Intent[1];
		// getNextStartedActivity takes the intent off the queue, so it is kept in the array; each
		// call gets the next one.
		waitFor("a started activity", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Opens the screen that the manifest gives for the intent, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		// A copy, so setting the class name leaves the caller's intent as it is.
		Intent target = new Intent(intent);
		if (target.getComponent() == null) {
			// An intent without a component is resolved against the manifest; no match fails the
			// test.
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(target, 0);
			assertNotNull("no activity for " + intent, info);
			target.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		}
		try {
			Class<T> type = (Class<T>) Class.forName(target.getComponent().getClassName());
			// setup takes the screen through create, start, post-create, resume and visible.
			ActivityController<T> controller = Robolectric.buildActivity(type, target).setup();
			// Runs what the screen posted while it opened.
			shadowOf(Looper.getMainLooper()).idle();
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
