/*
 * Wraps a TimePickerDialog that starts at a given hour and minute, or at the current time when
 * either is -1, and reports the time the user sets to an ok callback. m_hour and m_minute hold the
 * last time given or set. setTime updates both these fields and the picker shown. The callback is
 * reached only through onTimeSet, which the dialog runs when the user confirms a time.
 */
package org.melravio.plugins.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.List;

import org.melravio.plugins.CallbackHandler;

public class UIXTimePickerDialog implements TimePickerDialog.OnTimeSetListener
{
	private static final String TAG = "UIXTimePickerDialog";
	private int m_hour;
	private int m_minute;
	private TimePickerDialog m_timePickerDialog;
	private CallbackHandler m_onOkCallback;

	/**
	 * Passing -1 for either part selects the current time; the hour is 0-23.
	 */
	public UIXTimePickerDialog(Context context, String title, int hour, int minute, boolean is24Hour)
	{
		// The fields are filled first because the dialog's constructor reads them.
		setHourMinute(hour, minute);

		// Create the time picker dialog.
		m_timePickerDialog = new TimePickerDialog(context, this, m_hour, m_minute, is24Hour);
		m_timePickerDialog.setTitle(title);
	}

	private void setHourMinute(int hour, int minute)
	{
		// A single -1 replaces both parts: setTime(-1, 10) gives the current hour and the current
		// minute, not 10.
		if (hour == -1 || minute == -1)
		{
			Calendar c = Calendar.getInstance();
			m_hour = c.get(Calendar.HOUR_OF_DAY);
			m_minute = c.get(Calendar.MINUTE);
		}
		else
		{
			m_hour = hour;
			m_minute = minute;
		}
	}

	public void setTitle(String title)
	{
		m_timePickerDialog.setTitle(title);
	}

	public void setOptions(List<String> options)
	{
		Log.d(TAG, "setOptions");
		if (options.indexOf("notitle") != -1)
		{
			// A window feature only takes effect if requested before the dialog's content is
			// created, so this belongs before the first show.
			m_timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			m_timePickerDialog.setTitle("");
		}
	}

	public void setOnOkCallback(CallbackHandler callback)
	{
		Log.d(TAG, "setOnOkCallback");
		m_onOkCallback = callback;
	}

	public void show()
	{
		Log.d(TAG, "show");
		m_timePickerDialog.show();
	}

	public void hide()
	{
		Log.d(TAG, "hide");
		m_timePickerDialog.hide();
	}

	public void dismiss()
	{
		Log.d(TAG, "dismiss");
		m_timePickerDialog.dismiss();
	}

	public void setTime(int hour, int minute)
	{
		Log.d(TAG, "setTime " + hour + ", " + minute);
		setHourMinute(hour, minute);
		// This moves the shown picker too, even while the dialog is open.
		m_timePickerDialog.updateTime(m_hour, m_minute);
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute)
	{
		// The callback gets ints, which reach the script as strings, for example "17" and "45".
		m_hour = hour;
		m_minute = minute;

		if (m_onOkCallback != null)
			m_onOkCallback.call(m_hour, m_minute);
	}
}
