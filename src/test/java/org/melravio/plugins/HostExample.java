/*
 * A runnable walkthrough that plays the script host. It sets up a plain activity and a Parent,
 * creates each kind of control and dialog by type name, and sends commands. It prints every answer
 * and callback and asserts nothing, so its value is the printed trace. Init comes first, giving
 * the plug-in its context and the parent it calls back.
 */
package org.melravio.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Example: does the script host app's part and no more. A Holo activity is the context, and a
 * parent with a public CallScript(Bundle) prints each callback. Run: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {

	/** The host's parent object: the plug-in calls back through CallScript. */
	public static class Parent {
		/**
		 * Reads p1, p2 and so on until the first missing key: cmd "OnTimeOk" with p1 "18" and p2
		 * "15" prints "callback OnTimeOk 18 15".
		 */
		public void CallScript(Bundle b) {
			StringBuilder line = new StringBuilder("callback " + b.getString("cmd"));
			for (int i = 1; b.containsKey("p" + i); i++) line.append(' ').append(b.getString("p" + i));
			System.out.println(line);
		}
	}

	private final UIExtras plugin = new UIExtras();

	private Object create(String type, Object... params) {
		return plugin.CreateObject(HostTestBase.bundle("type", type, params));
	}

	/**
	 * Only non-null answers are printed, so commands that return nothing leave no line.
	 */
	private String call(Object obj, String cmd, Object... params) {
		String answer = plugin.CallPlugin(HostTestBase.bundle("cmd", cmd, params), obj);
		if (answer != null) System.out.println(cmd + " -> " + answer);
		return answer;
	}

	@Test
	public void runScript() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		activity.setContentView(layout);
		plugin.Init(activity, new Parent());

		// Sent with no object, since the version belongs to the plug-in rather than to a control.
		call(null, "GetVersion");

		// The picker's items go in as one comma-separated string.
		Object picker = create("Picker", "red,green,blue");
		layout.addView((View) picker);
		call(picker, "SetOnChange", "OnPickerChange");
		call(picker, "SelectItem", "green");
		call(picker, "GetText");
		call(picker, "SetTextSize", 24);
		call(picker, "GetTextSize");

		Object numberPicker = create("NumberPicker", 5.5);
		layout.addView((View) numberPicker);
		call(numberPicker, "SetDecimalPlaces", 2);
		call(numberPicker, "SetValue", 12.34);
		call(numberPicker, "GetValue");

		Object datePicker = create("DatePicker", 2024, 5, 15);
		layout.addView((View) datePicker);
		call(datePicker, "SetOnDateChanged", "OnDateChanged");
		call(datePicker, "SetDate", 2024, 11, 24);
		Object timePicker = create("TimePicker", 9, 30, "24hour");
		layout.addView((View) timePicker);
		call(timePicker, "SetOnTimeChanged", "OnTimeChanged");
		call(timePicker, "SetTime", 17, 45);
		call(timePicker, "SetTextColor", "#ffcc00");

		Object menu = create("FloatingActionsMenu", "[fa-plus]");
		layout.addView((View) menu);
		call(menu, "SetOnOpened", "OnMenuOpened");
		Object fab = create("FloatingActionButton", "[fa-check]", "mini");
		call(fab, "SetLabel", "Save");
		call(fab, "SetOnTouch", "OnSave");
		call(menu, "StartAddFAButton");
		call(fab, "AddToMenu");
		call(menu, "EndAddFAButton");
		// Opening the menu makes the Save row visible before the tap.
		call(menu, "Open");
		call(menu, "IsOpen");
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("user taps the Save button");
		((View) fab).performClick();
		// The tap runs OnSave and closes the menu, so this prints false.
		call(menu, "IsOpen");

		// These two dialogs are configured but never shown, so their ok callbacks never print.
		Object timeDialog = create("TimePickerDialog", "Pick a time", 9, 30, "24hour");
		call(timeDialog, "SetOnOk", "OnTimeOk");
		call(timeDialog, "SetTime", 18, 15);
		Object colourDialog = create("ColorPickerDialog", "Pick a colour", 255, 128, 0, 255);
		call(colourDialog, "SetOnOk", "OnColourOk");
		call(colourDialog, "SetTitle", "Background colour");

		Object dialog = create("DatePickerDialog", "Pick a date", 2024, 5, 15);
		call(dialog, "SetOnOk", "OnDateOk");
		// Only the date dialog is shown, and its OK button is the one the user presses.
		call(dialog, "Show");
		System.out.println("user presses OK");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs queued main-looper work so the OnDateOk callback prints before the test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
