/*
 * Wraps the platform time picker so a host can set the hour and minute as integers and hear about
 * user edits through a CallbackHandler. onTimeChanged mirrors each change into two fields and
 * calls the callback. The constructor and setTime write those fields directly and push the values
 * while the listener is not attached, so changes made in code never reach the host.
 */
package org.melravio.plugins.control;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

import org.melravio.plugins.CallbackHandler;
import org.melravio.plugins.DrawingUtils;

public class UIXTimePicker extends TimePicker implements TimePicker.OnTimeChangedListener {

	private static final String TAG = "UIXTimePicker"; 
    
    private int m_hour;
    private int m_minute;
   
    private CallbackHandler m_onTimeChangedCallback;
    
	public UIXTimePicker(Context context, int hour, int minute, boolean is24Hour) {		
		super(context);
		// Either value at -1 means the current time, with the hour from HOUR_OF_DAY, so it falls
		// in the range 0 to 23.
		if(hour==-1 || minute==-1) {				  
		   Calendar c = Calendar.getInstance();
		   m_hour = c.get(Calendar.HOUR_OF_DAY);
		   m_minute = c.get(Calendar.MINUTE);
		} else {
		   m_hour = hour;
		   m_minute = minute;
		}
		setCurrentHour(m_hour);
        setCurrentMinute(m_minute);
        setIs24HourView(is24Hour);
        // The listener is registered only after the starting hour and minute are applied, so
        // setting them here does not call back.
        setOnTimeChangedListener(this);
        
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
	}
	
    
    public  void setOnTimeChangedCallback(final CallbackHandler callback){
    	Log.d(TAG, "setOnTimeChangedCallback");
		m_onTimeChangedCallback = callback;
    }
    
    public void setTextColour(String colour){
    	DrawingUtils.setPickerTextColor(this, Color.parseColor(colour));
    }
    
    
    @Override
    public void onTimeChanged(TimePicker view, int hour, int minute) {
        m_hour = hour;
        m_minute = minute;
        if(m_onTimeChangedCallback!=null){
    		m_onTimeChangedCallback.call(m_hour, m_minute);
    	} 	
    }
    
    public void setTime(int hour, int minute){
    	Log.d(TAG, "setTime " + hour + ", " + minute);
    	if(hour==-1 || minute==-1){				  
		   Calendar c = Calendar.getInstance();
		   m_hour = c.get(Calendar.HOUR_OF_DAY);
		   m_minute = c.get(Calendar.MINUTE);
		} else {
		   m_hour = hour;
		   m_minute = minute;
		} 
		// update displayed time without firing onTimeChanged()
    	setOnTimeChangedListener(null);
    	setCurrentHour(m_hour);
        setCurrentMinute(m_minute);
        setOnTimeChangedListener(this);
    }
}
