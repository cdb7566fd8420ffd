/*
 * Robolectric tests that create the time and colour dialogs through plug-in commands and take each
 * shown window from ShadowDialog.getLatestDialog. They check the views inside that window and the
 * callbacks the parent records. Showing, hiding and dismissing are checked on the same object,
 * which is shown again each time.
 */
package org.melravio.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The time and colour dialogs. */
public class DialogTest extends HostTestBase {

	/**
	 * Depth-first in child order, and a matching view's own children are not searched, so the
	 * colour dialog's bars come back as red, green, blue, alpha.
	 */
	static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) found.add(type.cast(view));
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
		return found;
	}

	AlertDialog show(Object dialog) {
		call(dialog, "Show");
		AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		return shown;
	}

	/**
	 * The dialog is shown again before each command, so both Hide and Dismiss are checked against
	 * a showing dialog.
	 */
	void hideThenDismiss(Object dialog) {
		for (String cmd : new String[] { "Hide", "Dismiss" }) {
			AlertDialog shown = show(dialog);
			call(dialog, cmd);
			assertFalse(shown.isShowing());
		}
	}

	@Test
	public void timePickerDialogShowsItsTimeAndOkGivesIt() {
		Object dialog = create("TimePickerDialog", "Pick a time", 9, 30, "24hour");
		call(dialog, "SetOnOk", "OnOk");
		AlertDialog shown = show(dialog);
		assertEquals("Pick a time", shadowOf(shown).getTitle().toString());
		TimePicker picker = find(shown.getWindow().getDecorView(), TimePicker.class, new ArrayList<TimePicker>()).get(0);
		// The "24hour" option is what makes is24HourView true.
		assertEquals("9:30 true", picker.getHour() + ":" + picker.getMinute() + " " + picker.is24HourView());

		call(dialog, "SetTime", 17, 45);
		shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs queued main-looper work before the recorded callback is read.
		idle();
		assertEquals("OnOk 17 45", callback(0));

		// A -1 hour selects the current time, and only the hour is compared.
		call(dialog, "SetTime", -1, 10);
		assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), picker.getHour());
		hideThenDismiss(dialog);
	}

	@Test
	public void colorPickerDialogBarsChangeTheSwatchAndButtonsTellIt() {
		// After the title come red, green, blue and alpha.
		Object dialog = create("ColorPickerDialog", "Pick a colour", 255, 128, 0, 200);
		call(dialog, "SetOnOk", "OnOk");
		call(dialog, "SetOnCancel", "OnCancel");
		AlertDialog shown = show(dialog);
		List<SeekBar> bars = find(shown.getWindow().getDecorView(), SeekBar.class, new ArrayList<SeekBar>());
		assertEquals("255 128 0 200", bars.get(0).getProgress() + " " + bars.get(1).getProgress() + " "
				+ bars.get(2).getProgress() + " " + bars.get(3).getProgress());
		// The swatch is the first child of the layout that holds the bars.
		View swatch = ((ViewGroup) bars.get(0).getParent()).getChildAt(0);
		assertEquals(Color.argb(200, 255, 128, 0), ((ColorDrawable) swatch.getBackground()).getColor());
		// Moving the blue bar fires its listener, which repaints the swatch with 64 as blue.
		bars.get(2).setProgress(64);
		assertEquals(Color.argb(200, 255, 128, 64), ((ColorDrawable) swatch.getBackground()).getColor());

		shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// OK reports the bars' current values, including the changed blue.
		assertEquals("OnOk 255 128 64 200", callback(0));
		show(dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		show(dialog).cancel();
		idle();
		assertEquals("OnCancel OnCancel", callback(1) + " " + callback(2));
		// Exactly three callbacks means the negative button and the cancel each gave one OnCancel
		// and no more.
		assertEquals(3, parent.calls.size());
		hideThenDismiss(dialog);
	}

	@Test
	public void notitleDropsTheTitle() {
		Object[] dialogs = { create("TimePickerDialog", "Time", 9, 30, "notitle"),
				create("ColorPickerDialog", "Colour", 0, 0, 0, 255, "notitle"),
				create("DatePickerDialog", "Date", 2024, 5, 15, "notitle") };
		for (Object dialog : dialogs) {
			AlertDialog shown = show(dialog);
			assertEquals("", shadowOf(shown).getTitle().toString());
		}
	}
}
