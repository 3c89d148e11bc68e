package com.drabevo.frtravel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Joins the app's screens the way the Android host does: the in-process stand-in server, Loading to Welcome, started activities. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/** Starts the stand-in server once; a data directory that a test gave it stays. */
	public static void startServer() {
		if (StubServer.service("/xfirews/activate") == null) {
			StubServer.start(StubServer.PORT);
		}
	}

	/** Runs the main looper while background threads work, until the condition holds (20 s at most). */
	public static void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("timed out waiting");
	}

	/** Starts the app at its launcher activity and returns the Welcome screen that Loading hands over to. */
	public static Welcome startApp() {
		startServer();
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		Robolectric.buildActivity(Loading.class).setup();
		Welcome welcome = next(Welcome.class);
		// Welcome checks the version on a thread of its own. Its answer is handled here, not during a later test's set-up.
		for (final Thread t : Thread.getAllStackTraces().keySet()) {
			if (!running.contains(t) && t.getName().startsWith("Thread-")) {
				waitUntil(() -> !t.isAlive());
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return welcome;
	}

	/** Waits until the app starts an activity of the given class and creates it from that intent. */
	public static <T extends Activity> T next(Class<T> cls) {
		return Robolectric.buildActivity(cls, nextIntent(cls)).setup().get();
	}

	/** Waits for the next started activity's intent, which must be for the given class (any intent for null). */
	public static Intent nextIntent(final Class<? extends Activity> cls) {
		final Intent[] found = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return found[0] != null;
			}
		});
		if (cls != null && (found[0].getComponent() == null || !cls.getName().equals(found[0].getComponent().getClassName()))) {
			fail("expected " + cls.getName() + " but got " + found[0]);
		}
		return found[0];
	}

	/** The intent a TabActivity gave one of its tabs, which must be for the given class (Robolectric starts no tab content). */
	public static Intent tabIntent(TabActivity host, int index, Class<? extends Activity> cls) {
		List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf(host.getTabHost()), "tabSpecs");
		Intent i = shadowOf(specs.get(index)).getContentAsIntent();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The screen of a tab, created on its own from the intent its host gave it. */
	public static <T extends Activity> T tab(TabActivity host, int index, Class<T> cls) {
		return Robolectric.buildActivity(cls, tabIntent(host, index, cls)).setup().get();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Clicks the view with the given id. */
	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a dialog button (DialogInterface.BUTTON_POSITIVE, ...) and runs what it posts. */
	public static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The texts of the visible TextViews (buttons included) under a view, in layout order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
