package org.melravio.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Drives the plug-in as the host does: Init with a Holo activity and a parent, then CreateObject and CallPlugin. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class HostTestBase {
	/** The host's parent: records the bundle of each callback. */
	public static class Parent {
		public final List<Bundle> calls = new ArrayList<Bundle>();

		public void CallScript(Bundle b) {
			calls.add(b);
		}
	}

	protected Activity activity;
	protected LinearLayout layout;
	protected Parent parent;
	protected UIExtras plugin;

	@Before
	public void startHost() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		activity.setContentView(layout);
		parent = new Parent();
		plugin = new UIExtras();
		plugin.Init(activity, parent);
	}

	/** Numbers go in as floats and text as strings, as the host sends them. */
	protected static Bundle bundle(String key, String value, Object... params) {
		Bundle b = new Bundle();
		b.putString(key, value);
		for (int i = 0; i < params.length; i++) {
			if (params[i] instanceof Number) b.putFloat("p" + (i + 1), ((Number) params[i]).floatValue());
			else b.putString("p" + (i + 1), (String) params[i]);
		}
		return b;
	}

	protected Object create(String type, Object... params) {
		return plugin.CreateObject(bundle("type", type, params));
	}

	protected String call(Object obj, String cmd, Object... params) {
		return plugin.CallPlugin(bundle("cmd", cmd, params), obj);
	}

	/** Adds a view to the host's layout and lets it be laid out. */
	protected <T extends View> T addToLayout(Object view) {
		layout.addView((View) view);
		idle();
		@SuppressWarnings("unchecked") T added = (T) view;
		return added;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The callback's name and arguments, as "name p1 p2 ...". */
	protected String callback(int index) {
		Bundle b = parent.calls.get(index);
		StringBuilder s = new StringBuilder(b.getString("cmd"));
		for (int i = 1; b.containsKey("p" + i); i++) s.append(' ').append(b.getString("p" + i));
		return s.toString();
	}

	/** A finger put down on the view's centre, moved by dy pixels and lifted. */
	protected static void drag(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
