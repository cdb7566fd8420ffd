package org.melravio.plugins;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Field;

//Drawing helpers shared by the controls and dialogs.
public class DrawingUtils
{
	private static final String TAG = "DrawingUtils";

	//converts density independent pixels to whole screen pixels
	public static int dpToPx( Context context, float dp )
	{
		return Math.round( dp * context.getResources().getDisplayMetrics().density );
	}

	//colours the text of every NumberPicker and TextView in the picker's view tree
	public static void setPickerTextColor( ViewGroup picker, int colour )
	{
		for( int i = 0; i < picker.getChildCount(); i++ )
		{
			View child = picker.getChildAt( i );
			if( child instanceof NumberPicker )
				( (NumberPicker) child ).setTextColor( colour );
			if( child instanceof TextView )
				( (TextView) child ).setTextColor( colour );
			else if( child instanceof ViewGroup )
				setPickerTextColor( (ViewGroup) child, colour );
		}
	}

	//colours the selection dividers of every NumberPicker in the picker's view tree
	public static void setPickerDividerColor( ViewGroup picker, int colour )
	{
		for( int i = 0; i < picker.getChildCount(); i++ )
		{
			View child = picker.getChildAt( i );
			if( child instanceof NumberPicker )
			{
				try
				{
					// NumberPicker has no public setter for the divider, so its drawable is replaced.
					Field divider = NumberPicker.class.getDeclaredField( "mSelectionDivider" );
					divider.setAccessible( true );
					divider.set( child, new ColorDrawable( colour ) );
					child.invalidate();
				}
				catch( Exception e )
				{
					Log.e( TAG, "Failed to set divider colour", e );
				}
			}
			if( child instanceof ViewGroup )
				setPickerDividerColor( (ViewGroup) child, colour );
		}
	}
}
