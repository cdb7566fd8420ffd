/*
 * Wraps a platform DatePickerDialog with itself as the date-set listener and starts it in spinner
 * mode. A -1 in any date part means today, both in the constructor and in setDate. Setters adjust
 * the title, calendar or spinner mode, colours, first day of week and min and max dates. The
 * colour setters hand parsed values to DrawingUtils. When the user confirms a date, onDateSet
 * stores it and passes it to the optional OK callback. Months are zero-based throughout, as in
 * Calendar.
 */
package org.melravio.plugins.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.widget.CalendarView;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.melravio.plugins.CallbackHandler;
import org.melravio.plugins.DrawingUtils;

public class UIXDatePickerDialog implements DatePickerDialog.OnDateSetListener
{
	private static final String TAG = "UIXDatePickerDialog";
	private int m_year;
	private int m_month;
	private int m_day;
	private DatePickerDialog m_datePickerDialog; 
	private CallbackHandler m_onOkCallback;
 
	public UIXDatePickerDialog(Context context, String title, int year, int month, int day)
	{		
		// A single -1 discards the other parts too, so (2020, -1, 5) yields today's date rather
		// than a partial date.
		if (year == -1 || month == -1 || day == -1)
		{
			Calendar c = Calendar.getInstance();
			m_year = c.get(Calendar.YEAR);
			m_month = c.get(Calendar.MONTH);
			m_day = c.get(Calendar.DAY_OF_MONTH);
		}
		else
		{			
			m_year = year;
			m_month = month;
			m_day = day;
		}
		
		// Create the date picker dialog.
		m_datePickerDialog = new DatePickerDialog(context, this, m_year, m_month, m_day);
		m_datePickerDialog.setTitle(title);
		
		// Spinner mode is the default until the "calendar" option or showCalendar(true) switches
		// it.
		showCalendar(false);
	}
	
	public void setTitle(String title)
	{
		m_datePickerDialog.setTitle(title);
	}
	
	public void setOptions(List<String> options)
	{	
		Log.d(TAG, "setOptions");
		// Options are matched as exact, case-sensitive strings in the list.
		if (options.indexOf("notitle") != -1)
		{
			m_datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			m_datePickerDialog.setTitle("");
		}
		
		if (options.indexOf("calendar") != -1)
			showCalendar(true);
	}
	
	public void showCalendar(boolean show)
	{
		Log.d(TAG, "showCalendar " + show);
		DatePicker picker = m_datePickerDialog.getDatePicker();
		if (picker != null)
		{
			if (show)
			{
				picker.setCalendarViewShown(true);
				picker.setSpinnersShown(false);

				// Each switch to calendar mode sets the minimum date to 1 January 1970 (month 0),
				// replacing any earlier setMinDate value.
				setMinDate(1970, 0, 1);
			}
			else
			{
				picker.setCalendarViewShown(false);
				picker.setSpinnersShown(true);
			}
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
		m_datePickerDialog.show();
	}
	
	public void hide()
	{
		Log.d(TAG, "hide");
		m_datePickerDialog.hide();
	}
	
	public void dismiss()
	{
		Log.d(TAG, "dismiss");
		m_datePickerDialog.dismiss();
	}
	
	public void setBackColour(String colour)
	{	
		// Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as an
		// empty string; "#FF0000" or "red" are accepted.
		m_datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor(colour)));
	}

	public void setTextColour(String colour)
	{	
		DatePicker picker = m_datePickerDialog.getDatePicker();
		DrawingUtils.setPickerTextColor(picker, Color.parseColor(colour));
	}
	
	public void setDividerColour(String colour)
	{
		DatePicker picker = m_datePickerDialog.getDatePicker();
		DrawingUtils.setPickerDividerColor(picker, Color.parseColor(colour));
	}
	
	public void setDate(int year, int month, int day)
	{
		Log.d(TAG, "setDate " + year + ", " + month + ", " + day);
		
		if (year == -1 || month == -1 || day == -1)
		{
			Calendar c = Calendar.getInstance();
			m_year = c.get(Calendar.YEAR);
			m_month = c.get(Calendar.MONTH);
			m_day = c.get(Calendar.DAY_OF_MONTH);
		}
		else
		{			
			m_year = year;
			m_month = month;
			m_day = day;
		}
		
		m_datePickerDialog.updateDate(m_year, m_month, m_day);
	}
	
	public void setMinDate(int year, int month, int day)
	{
		Log.d(TAG, "setMinDate " + year + ", " + month + ", " + day);
		DatePicker picker = m_datePickerDialog.getDatePicker();
		// If any part is -1, the current limit is left unchanged.
		if (picker != null && year != -1 && month != -1 && day != -1)
		{
			Calendar calendar = Calendar.getInstance();
			// This overload sets hours, minutes and seconds to zero but leaves the millisecond
			// field from getInstance.
			calendar.set(year, month, day, 0, 0, 0);
			picker.setMinDate(calendar.getTimeInMillis());
		}
	}
	
	public void setMaxDate(int year, int month, int day)
	{
		Log.d(TAG, "setMaxDate " + year + ", " + month + ", " + day);
		DatePicker picker = m_datePickerDialog.getDatePicker();
		if (picker != null && year != -1 && month != -1 && day != -1)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month, day, 0, 0, 0);
			picker.setMaxDate(calendar.getTimeInMillis());
		}
	}

	public void setFirstDayOfWeek(String dayOfWeek)
	{
		DatePicker picker = m_datePickerDialog.getDatePicker();
		if (picker != null)
		{
			CalendarView calendarView = picker.getCalendarView();
			if (calendarView != null)
			{
				// Matching ignores case and surrounding spaces, so " Monday " selects
				// Calendar.MONDAY; any other value is only logged.
				String dow = dayOfWeek.trim().toLowerCase(Locale.ENGLISH);
				if (dow.equals("sunday"))
					calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
				else if (dow.equals("monday"))
					calendarView.setFirstDayOfWeek(Calendar.MONDAY);
				else if (dow.equals("tuesday"))
					calendarView.setFirstDayOfWeek(Calendar.TUESDAY);
				else if (dow.equals("wednesday"))
					calendarView.setFirstDayOfWeek(Calendar.WEDNESDAY);
				else if (dow.equals("thursday"))
					calendarView.setFirstDayOfWeek(Calendar.THURSDAY);
				else if (dow.equals("friday"))
					calendarView.setFirstDayOfWeek(Calendar.FRIDAY);
				else if (dow.equals("saturday"))
					calendarView.setFirstDayOfWeek(Calendar.SATURDAY);
				else
					Log.d(TAG, "Invalid day of week: " + dayOfWeek);
			}
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day)
	{
		// The stored date is kept in step with the user's choice, and the callback receives a
		// zero-based month, so March arrives as 2.
		m_year = year;
		m_month = month;
		m_day = day;
		
		if (m_onOkCallback != null)
			m_onOkCallback.call(m_year, m_month, m_day);
	}
}
