/*
 * Tests that drive the plug-in through call and create from HostTestBase, then act on the real
 * Android widgets and check what reached the script side, either as Bundles in parent.calls or as
 * strings from callback. They cover the version string, the keys a callback Bundle carries, and
 * that an exception thrown by CallScript is logged rather than thrown. They also check that a date
 * dialog clamps to its limits and applies its colours, and that SetDate and SetTime stay silent
 * while changes made on the widget are reported.
 */
package org.melravio.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Start, callbacks and the date and time pickers. */
public class PluginTest extends HostTestBase {

	/**
	 * Walks the view tree depth first and adds every NumberPicker to found, returning that same
	 * list; it does not look inside a NumberPicker it has already matched.
	 */
	static List<NumberPicker> numberPickers(View view, List<NumberPicker> found) {
		if (view instanceof NumberPicker) found.add((NumberPicker) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) numberPickers(((ViewGroup) view).getChildAt(i), found);
		return found;
	}

	@Test
	public void initThenGetVersion() {
		assertEquals("1.04", call(null, "GetVersion"));
	}

	@Test
	public void callbackReachesCallScriptWithItsNameAndArguments() {
		TimePicker picker = addToLayout(create("TimePicker", 9, 30, "24hour"));
		call(picker, "SetOnTimeChanged", "OnTime");
		picker.setHour(10);
		// The change made by setHour is the first call recorded; its arguments arrive as strings
		// under p1 and p2, and the missing p3 shows that only two are passed.
		Bundle b = parent.calls.get(0);
		assertEquals("OnTime", b.getString("cmd"));
		assertEquals("10", b.getString("p1"));
		assertEquals("30", b.getString("p2"));
		assertFalse(b.containsKey("p3"));
	}

	@Test
	public void aFailingCallScriptIsLoggedNotThrown() {
		// Swaps in a host whose CallScript always throws; the test passes only if setHour returns
		// normally and the first CallbackHandler log entry is at ERROR level.
		plugin.Init(activity, new Object() {
			public void CallScript(Bundle b) {
				throw new IllegalStateException("script error");
			}
		});
		TimePicker picker = addToLayout(create("TimePicker", 9, 30));
		call(picker, "SetOnTimeChanged", "OnTime");
		picker.setHour(10);
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("CallbackHandler").get(0).type);
	}

	@Test
	public void datePickerDialogOkGivesTheDateWithinItsLimits() throws Exception {
		Object dialog = create("DatePickerDialog", "Pick a date", 2024, 5, 15);
		call(dialog, "SetOnOk", "OnOk");
		// Months are zero-based as in DatePicker, so 0 is January and 11 is December, and the
		// limits span the whole of 2024.
		call(dialog, "SetMinDate", 2024, 0, 1);
		call(dialog, "SetMaxDate", 2024, 11, 31);
		call(dialog, "SetTextColor", "#ff0000");
		call(dialog, "SetDividerColor", "#00ff00");
		call(dialog, "Show");
		DatePickerDialog shown = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		DatePicker picker = shown.getDatePicker();

		// A date before the minimum is clamped to it, so the picker shows 2024 0 1.
		call(dialog, "SetDate", 2020, 3, 4);
		assertEquals("2024 0 1", picker.getYear() + " " + picker.getMonth() + " " + picker.getDayOfMonth());
		// The divider has no public getter, so the private mSelectionDivider field is read by
		// reflection and expected to be a green ColorDrawable.
		Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
		divider.setAccessible(true);
		for (NumberPicker np : numberPickers(picker, new ArrayList<NumberPicker>())) {
			assertEquals(Color.RED, np.getTextColor());
			assertEquals(Color.GREEN, ((ColorDrawable) divider.get(np)).getColor());
		}

		// A date after the maximum is clamped to 2024 11 31, which is what pressing OK passes to
		// OnOk.
		call(dialog, "SetDate", 2025, 2, 3);
		shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("OnOk 2024 11 31", callback(0));
	}

	@Test
	public void datePickerTellsUserChangesButNotSetDate() {
		DatePicker picker = addToLayout(create("DatePicker", 2024, 5, 15, "calendar"));
		assertTrue(picker.getCalendarViewShown());
		// The day name still resolves to Calendar.MONDAY despite its leading space.
		call(picker, "SetFirstDayOfWeek", " Monday");
		assertEquals(Calendar.MONDAY, picker.getCalendarView().getFirstDayOfWeek());

		call(picker, "SetOnDateChanged", "OnDate");
		// SetDate moves the month but records no call; only the later updateDate on the widget is
		// reported.
		call(picker, "SetDate", 2024, 6, 1);
		assertEquals(6, picker.getMonth());
		assertTrue(parent.calls.isEmpty());
		picker.updateDate(2024, 7, 2);
		assertEquals("OnDate 2024 7 2", callback(0));
	}

	@Test
	public void timePickerTellsUserChangesButNotSetTime() {
		TimePicker picker = addToLayout(create("TimePicker", 9, 30, "24hour"));
		assertTrue(picker.is24HourView());
		call(picker, "SetOnTimeChanged", "OnTime");
		// As with SetDate, SetTime changes the hour without a callback, while setMinute on the
		// widget reports the hour and minute.
		call(picker, "SetTime", 17, 45);
		assertEquals(17, picker.getHour());
		assertTrue(parent.calls.isEmpty());
		picker.setMinute(50);
		assertEquals("OnTime 17 50", callback(0));

		// The colour reaches every NumberPicker inside the TimePicker.
		call(picker, "SetTextColor", "#ff0000");
		for (NumberPicker np : numberPickers(picker, new ArrayList<NumberPicker>()))
			assertEquals(Color.RED, np.getTextColor());
	}
}
