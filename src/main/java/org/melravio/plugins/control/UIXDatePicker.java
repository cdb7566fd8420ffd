/*
 * Wraps the platform date picker so a host can set, bound and read a date as year, month and day
 * integers, and hear about user edits through a CallbackHandler. The constructor registers this
 * object as its own change listener, so onDateChanged keeps the date fields current. setDate and
 * setFirstDayOfWeek detach the callback while they change the picker, so only user edits reach the
 * host. A -1 in any part of a date means today for the constructor and setDate, and leave the
 * bound unchanged for the min and max setters.
 */
package org.melravio.plugins.control;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Locale;

import org.melravio.plugins.CallbackHandler;
import org.melravio.plugins.DrawingUtils;

public class UIXDatePicker extends DatePicker implements DatePicker.OnDateChangedListener {
	
	private static final String TAG = "UIXDatePicker"; 
    
    /**
     * Month is zero-based, as Calendar.MONTH returns it, so March is stored as 2.
     */
    private int m_day;
    private int m_month;
    private int m_year;
    
    /**
     * Null means no host is told of changes; it is also set to null for a moment while code
     * changes the date.
     */
    private CallbackHandler m_onDateChangedCallback;
    
	public UIXDatePicker(Context context, int year, int month, int day) {		
		super(context);
		// A single -1 discards all three arguments, so a call with month -1 and day 5 still shows
		// today's date.
		if(year==-1 || month==-1 || day==-1) {				  
		   Calendar c = Calendar.getInstance();
		   m_year = c.get(Calendar.YEAR);
		   m_month = c.get(Calendar.MONTH);
		   m_day = c.get(Calendar.DAY_OF_MONTH);
		} else {
		   m_year = year;
		   m_month = month;
		   m_day = day;
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
		// Passing this as the listener is what routes user edits to onDateChanged.
		init(m_year, m_month, m_day, this);
		setCalendarViewShown(false);
	}
	
	 /**
     * Methods
     */
     
    public void showCalendar(boolean show) {
    	Log.d(TAG,"showCalendar " + show);
    	if(show){
    		setCalendarViewShown(true);
    		setSpinnersShown(false);
    		// This calls the integer overload below, so the lower bound is local midnight of the
    		// epoch day, with month index 0.
    		setMinDate(1970,0,1);
    	} else {
    		setCalendarViewShown(false);
    		setSpinnersShown(true);
    	}
    	
    }
    
    public  void setOnDateChangedCallback(final CallbackHandler callback){
    	Log.d(TAG, "setOnDateChangedCallback");
		m_onDateChangedCallback = callback;
    }
    
    public void setDate(int year, int month, int day){
     	Log.d(TAG, "setDate " + year + ", " + month + ", " + day);
    	if(year==-1 || month==-1 || day==-1){				  
		   Calendar c = Calendar.getInstance();
		   m_year = c.get(Calendar.YEAR);
		   m_month = c.get(Calendar.MONTH);
		   m_day = c.get(Calendar.DAY_OF_MONTH);
		} else {
		   m_year = year;
		   m_month = month;
		   m_day = day;
		} 
		
		// update displayed date without firing onDateChanged() callback
		final CallbackHandler temp = m_onDateChangedCallback; // backup original onDateChanged() callback
    	m_onDateChangedCallback = null; // update date but don't allow firing of the callback
    	updateDate(m_year, m_month, m_day); // update the date
		m_onDateChangedCallback = temp; // restore original onDateChanged() callback


    }
    
    public void setMinDate(final int year, final int month, final int day){
    	Log.d(TAG, "setMinDate " + year + ", " + month + ", " + day);
    	// All three parts must differ from -1; otherwise the call only logs and the bound stays as
    	// it was.
    	if(year!=-1 && month!=-1 && day!=-1){
    		final Calendar calendar = Calendar.getInstance();
    		// Hours, minutes and seconds are set to zero, so the bound starts at local midnight of
    		// that day.
    		calendar.set(year, month, day, 0, 0, 0);
    		this.setMinDate(calendar.getTimeInMillis());
    	}
    }
    
    public void setMaxDate(final int year, final int month, final int day){
    	Log.d(TAG, "setMaxDate " + year + ", " + month + ", " + day);
    	if(year!=-1 && month!=-1 && day!=-1){
    		final Calendar calendar = Calendar.getInstance();
    		calendar.set(year, month, day, 0, 0, 0);
    		this.setMaxDate(calendar.getTimeInMillis());
    	}
  	}
    
    public void setTextColour(String colour){ 	
    	// Color.parseColor accepts forms such as "#RRGGBB" or a colour name, and throws
    	// IllegalArgumentException for text it cannot parse.
    	DrawingUtils.setPickerTextColor(this, Color.parseColor(colour));
    }
    
    public void setDividerColour(String colour){ 	
    	DrawingUtils.setPickerDividerColor(this, Color.parseColor(colour));
    }
    
    /**
      * setFirstDayOfWeek
      * Use a string to represent the first day of the week
      * 
      * @param dayOfWeek the day of the week as a string. Valid values are:
      *        ("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")
      *       
      */
    public void setFirstDayOfWeek(String dayOfWeek){
    	Log.d(TAG, "setFirstDayOfWeek " + dayOfWeek);
    	
    	// change the calendar without firing onDateChanged() callback
    	final CallbackHandler temp = m_onDateChangedCallback; // backup original onDateChanged() callback
    	m_onDateChangedCallback = null; // don't allow firing of the callback
    	
    	final CalendarView calendarView = this.getCalendarView();
    	if(calendarView!=null){
    		// analyse the dayofweek string
    		String dow = dayOfWeek.trim().toLowerCase(Locale.ENGLISH);
    		if(dow.equals("sunday")){
    			calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
    		}
    		else if(dow.equals("monday")){
    			calendarView.setFirstDayOfWeek(Calendar.MONDAY);
    		}
    		else if(dow.equals("tuesday")){
    			calendarView.setFirstDayOfWeek(Calendar.TUESDAY);
    		}
    		else if(dow.equals("wednesday")){
    			calendarView.setFirstDayOfWeek(Calendar.WEDNESDAY);
    		}
    		else if(dow.equals("thursday")){
    			calendarView.setFirstDayOfWeek(Calendar.THURSDAY);
    		}
    		else if(dow.equals("friday")){
    			calendarView.setFirstDayOfWeek(Calendar.FRIDAY);
    		}
    		else if(dow.equals("saturday")){
    			calendarView.setFirstDayOfWeek(Calendar.SATURDAY);
    		}
    		else{
    			// Unrecognised names are only logged, and the first day of the week stays as it
    			// was.
    			Log.d(TAG, "Invalid day of week: " + dayOfWeek);
    		}
    	}
    	
    	// restore original onDateChanged() callback
		m_onDateChangedCallback = temp; 
    }
 
  
    /**
     * Event handlers
     */
    
    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
    	// The fields are updated before the null check, so they follow changes even while the
    	// callback is detached.
    	m_year = year;
    	m_month = month;
    	m_day = day;
    	if(m_onDateChangedCallback!=null){
    		m_onDateChangedCallback.call(m_year,m_month, m_day);
    	} 	
    }
    
}
