/*
 * Bridges a host app to custom Android picker, dialog and floating-button widgets through
 * Bundle-based commands. Init must run first: it stores the Context, the parent object and a
 * reflected CallScript(Bundle) method, and builds the plugin folder path. CreateObject reads the
 * Bundle's "type" key, builds the matching widget from positional keys p1, p2 and so on, and
 * returns it to the caller. The caller later passes that same object back to CallPlugin(Bundle,
 * Object) with a "cmd" key, which picks a branch by the object's exact class and applies setters
 * or returns getter results as strings. Script function names are wrapped in CallbackHandler
 * objects built from the stored parent and method, and m_faMenu carries state between calls so
 * buttons can join a menu.
 */
package org.melravio.plugins;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.melravio.plugins.control.UIXDatePicker;
import org.melravio.plugins.control.UIXFloatingActionButton;
import org.melravio.plugins.control.UIXFloatingActionsMenu;
import org.melravio.plugins.control.UIXNumberPicker;
import org.melravio.plugins.control.UIXPicker;
import org.melravio.plugins.control.UIXTimePicker;
import org.melravio.plugins.dialog.UIXColorPickerDialog;
import org.melravio.plugins.dialog.UIXDatePickerDialog;
import org.melravio.plugins.dialog.UIXTimePickerDialog;

//Main class for UIExtras plugin.
public class UIExtras
{
	private static String TAG = "UIExtras";
	/**
	 * GetVersion turns this into the string "1.04" through Float.toString.
	 */
	private static float VERSION = 1.04f;
	/**
	 * Init appends this after a "/" to the absolute path of the app's private "Plugins" directory.
	 */
	private static String UIEXTRAS_PLUGIN_FOLDER = "uiextras"; //path added to PLUGINS_DIR
	private Object m_parent; // object running function callback 
	/**
	 * Looked up in Init by reflection on the parent's class; it stays null if that lookup fails,
	 * and every CallbackHandler created later is handed this value as it stands.
	 */
	private Method m_callscript; //function for callback function 
	private Context m_context; // current context of application
	/**
	 * Stays null unless Init reaches its last step; the floating-button factories copy it into the
	 * button library's shared drawables folder.
	 */
	private String m_pluginFolder; //path to plugin folder - usually internal folder



	//constructor, basically empty
	public UIExtras()
	{
		// Every field stays null here, so Init must be called before CreateObject or CallPlugin,
		// which read m_context, m_parent and m_callscript.
		Log.d( TAG, "Creating plugin object" );
	}

    //setup the plugin for the current context & parent object
    public void Init( Context ctx, Object parent )
    {
        // Any failure is logged and swallowed, so the caller gets no signal; fields assigned
        // before the failing step keep their new values.
        try
        {
            Log.d( TAG, "Initialising plugin object" );
            m_parent = parent;
            m_context = ctx;


            //create a reference to the parent 'CallScript' function
			Log.d( TAG, "Getting CallScript method" );
            // getMethod finds only public methods, inherited ones included; if the parent has no
            // public CallScript(Bundle), NoSuchMethodException jumps to the catch and
            // m_pluginFolder is never set.
            m_callscript = parent.getClass().getMethod( "CallScript", Bundle.class );

            //set plugin folder
            File plgDir = m_context.getDir( "Plugins", Context.MODE_PRIVATE );
            // getDir creates the directory if needed. The plugin folder is that path plus
            // "/uiextras".
            m_pluginFolder = plgDir.getAbsolutePath() + "/" + UIEXTRAS_PLUGIN_FOLDER;
			Log.d( TAG, "Plugin Folder: " + m_pluginFolder );
        }
        catch( Exception e )
        {
            Log.e( TAG, "Failed to Initialise plugin!", e );
        }
    }


    //general function called from 'parent' app, passes on to correct call method.
	public String CallPlugin( Bundle b )
	{
		// A null object routes to the global branch, where GetVersion is the only command handled.
		return CallPlugin(b, null);
	}

	/**
	 * Returns a string only for getter commands (GetVersion, GetTextSize, GetText, GetValue,
	 * IsOpen); setters, unknown commands and unmatched classes return null. Dispatch compares
	 * getClass() for equality, so an instance of a subclass of a listed type matches no branch.
	 */
	public String CallPlugin( Bundle b, Object obj )
	{
		String ret = null;
		// A missing "cmd" gives null here, so the first equals call below throws
		// NullPointerException, which the catch logs before null is returned.
		String cmd = b.getString( "cmd" );

		try
		{
			//Is it a global plugin command
			if (obj == null) {
				if (cmd.equals("GetVersion")) ret = GetVersion(b);
			} //Check object type, and call method accordingly

			else if (obj.getClass() == UIXPicker.class) {
				UIXPicker picker = (UIXPicker) obj;
				if (cmd.equals("SetOnChange")) {
					String callback = b.getString("p1");
					// The handler receives the reflected CallScript method, the parent and the
					// script function name from p1; a missing p1 passes a null name.
					picker.setOnChangedCallback(new CallbackHandler(m_callscript, m_parent, callback));
				} else if (cmd.equals("SetTextSize")) {
					// A missing p1 falls back to -1, so only a positive size is applied and zero
					// or negative sizes are ignored silently.
					float size = b.getFloat("p1", -1f);
					if (size > 0f) picker.setTextSize(size);
				} else if (cmd.equals("GetTextSize")) {
					ret = Float.toString(picker.getTextSize());
				} else if (cmd.equals("SelectItem")) {
					String item = b.getString("p1", "");
					picker.setSelectedItem(item);
				} else if (cmd.equals("GetText")) {
					ret = picker.getSelectedItem();
				} else if (cmd.equals("SetTextColor")) {
					String col = b.getString("p1", "");
					picker.setTextColour(col);
				} else if (cmd.equals("SetList")) {
					// Splits on commas without trimming, so "Red, Green" yields "Red" and "
					// Green"; String.split also drops trailing empty entries, so "a,b," gives two
					// items.
					String[] list = b.getString("p1", "").split(",");
					picker.setList(list);
				} else if (cmd.equals("SetColor")) {
					// Color.parseColor throws on a string it cannot parse; the outer catch logs
					// that and the wheel color is left unchanged.
					picker.setWheelColor(Color.parseColor(b.getString("p1", "")));
				}
			} else if (obj.getClass() == UIXNumberPicker.class) {
				UIXNumberPicker picker = (UIXNumberPicker) obj;
				if (cmd.equals("SetOnChange")) {
					String callback = b.getString("p1");
					picker.setOnChangedCallback(new CallbackHandler(m_callscript, m_parent, callback));
				} else if (cmd.equals("SetTextSize")) {
					float size = b.getFloat("p1", -1f);
					if (size > 0f) picker.setTextSize(size);
				} else if (cmd.equals("GetTextSize")) {
					ret = Float.toString(picker.getTextSize());
				} else if (cmd.equals("SetValue")) {
					// A missing p1 sets the value to 0 rather than leaving it unchanged.
					float value = b.getFloat("p1", 0f);
					picker.setValue(value);
				} else if (cmd.equals("GetValue")) {
					ret = Float.toString(picker.getValue());
				} else if (cmd.equals("SetTextColor")) {
					String col = b.getString("p1", "");
					picker.setTextColour(col);
				} else if (cmd.equals("SetRange")) {
					// Bundle numbers arrive as floats and the int cast truncates toward zero:
					// p1=2.7 and p2=9.9 give the range 2 to 9, while missing values give 0 to 100.
					int min = (int) b.getFloat("p1", 0f);
					int max = (int) b.getFloat("p2", 100f);
					picker.setRange(min, max);
				} else if (cmd.equals("SetDecimalPlaces")) {
					int count = (int) b.getFloat("p1", 0f);
					picker.setDecimalPlaces(count);
				} else if (cmd.equals("SetDecimalSeparator")) {
					String separator = b.getString("p1", "");
					picker.setDecimalSeparator(separator);
				}
			} else if (obj.getClass() == UIXDatePickerDialog.class) {
				UIXDatePickerDialog picker = (UIXDatePickerDialog) obj;
				if (cmd.equals("Show")) picker.show();
				else if (cmd.equals("Hide")) picker.hide();
				else if (cmd.equals("Dismiss")) picker.dismiss();
				else if (cmd.equals("SetTitle")) {
					String title = b.getString("p1");
					picker.setTitle(title);
				} else if (cmd.equals("SetDate")) {
					// Missing parts default to -1 and are passed to the dialog unchanged;
					// fractional parts are truncated by the cast.
					int year = (int) b.getFloat("p1", -1f);
					int month = (int) b.getFloat("p2", -1f);
					int day = (int) b.getFloat("p3", -1f);
					picker.setDate(year, month, day);
				} else if (cmd.equals("SetMinDate")) {
					int year = (int) b.getFloat("p1", -1f);
					int month = (int) b.getFloat("p2", -1f);
					int day = (int) b.getFloat("p3", -1f);
					picker.setMinDate(year, month, day);
				} else if (cmd.equals("SetMaxDate")) {
					int year = (int) b.getFloat("p1", -1f);
					int month = (int) b.getFloat("p2", -1f);
					int day = (int) b.getFloat("p3", -1f);
					picker.setMaxDate(year, month, day);
				} else if (cmd.equals("SetFirstDayOfWeek")) {
					String dayOfWeek = b.getString("p1", "");
					picker.setFirstDayOfWeek(dayOfWeek);
				} else if (cmd.equals("SetOnOk")) {
					String callback = b.getString("p1");
					// As with the other callbacks, p1 names the script function that the handler
					// is built around.
					picker.setOnOkCallback(new CallbackHandler(m_callscript, m_parent, callback));
				} else if (cmd.equals("SetBackColor")) {
					String col = b.getString("p1", "");
					picker.setBackColour(col);
				} else if (cmd.equals("SetTextColor")) {
					String col = b.getString("p1", "");
					picker.setTextColour(col);
				} else if (cmd.equals("SetDividerColor")) {
					String col = b.getString("p1", "");
					picker.setDividerColour(col);
				}
			} else if (obj.getClass() == UIXDatePicker.class) {
				UIXDatePicker picker = (UIXDatePicker) obj;
				if (cmd.equals("SetDate")) {
					int year = (int) b.getFloat("p1", -1f);
					int month = (int) b.getFloat("p2", -1f);
					int day = (int) b.getFloat("p3", -1f);
					picker.setDate(year, month, day);
				} else if (cmd.equals("SetOnDateChanged")) {
					String callback = b.getString("p1");
					picker.setOnDateChangedCallback(new CallbackHandler(m_callscript, m_parent, callback));
				} else if (cmd.equals("SetMinDate")) {
					int year = (int) b.getFloat("p1", -1f);
					int month = (int) b.getFloat("p2", -1f);
					int day = (int) b.getFloat("p3", -1f);
					picker.setMinDate(year, month, day);
				} else if (cmd.equals("SetMaxDate")) {
					int year = (int) b.getFloat("p1", -1f);
					int month = (int) b.getFloat("p2", -1f);
					int day = (int) b.getFloat("p3", -1f);
					picker.setMaxDate(year, month, day);
				} else if (cmd.equals("SetFirstDayOfWeek")) {
					String dayOfWeek = b.getString("p1", "");
					picker.setFirstDayOfWeek(dayOfWeek);
				} else if (cmd.equals("SetTextColor")) {
					String col = b.getString("p1", "");
					picker.setTextColour(col);
				} else if (cmd.equals("SetDividerColor")) {
					String col = b.getString("p1", "");
					picker.setDividerColour(col);
				}
			} else if (obj.getClass() == UIXTimePickerDialog.class) {
				UIXTimePickerDialog picker = (UIXTimePickerDialog) obj;
				if (cmd.equals("Show")) picker.show();
				else if (cmd.equals("Hide")) picker.hide();
				else if (cmd.equals("Dismiss")) picker.dismiss();
				else if (cmd.equals("SetTitle")) {
					String title = b.getString("p1");
					picker.setTitle(title);
				} else if (cmd.equals("SetTime")) {
					// Hour and minute follow the same float-to-int truncation, with -1 when a key
					// is absent.
					int hour = (int) b.getFloat("p1", -1f);
					int minute = (int) b.getFloat("p2", -1f);
					picker.setTime(hour, minute);
				} else if (cmd.equals("SetOnOk")) {
					String callback = b.getString("p1");
					picker.setOnOkCallback(new CallbackHandler(m_callscript, m_parent, callback));
				}
			} else if (obj.getClass() == UIXTimePicker.class) {
				UIXTimePicker picker = (UIXTimePicker) obj;
				if (cmd.equals("SetTime")) {
					int hour = (int) b.getFloat("p1", -1f);
					int minute = (int) b.getFloat("p2", -1f);
					picker.setTime(hour, minute);
				} else if (cmd.equals("SetOnTimeChanged")) {
					String callback = b.getString("p1");
					picker.setOnTimeChangedCallback(new CallbackHandler(m_callscript, m_parent, callback));
				} else if (cmd.equals("SetTextColor")) {
					String col = b.getString("p1", "");
					picker.setTextColour(col);
				}
			} else if (obj.getClass() == UIXColorPickerDialog.class) {
				UIXColorPickerDialog picker = (UIXColorPickerDialog) obj;
				if (cmd.equals("Show")) picker.show();
				else if (cmd.equals("Hide")) picker.hide();
				else if (cmd.equals("Dismiss")) picker.dismiss();
				else if (cmd.equals("SetTitle")) {
					String title = b.getString("p1");
					picker.setTitle(title);
				} else if (cmd.equals("SetOnOk")) {
					String callback = b.getString("p1");
					picker.setOnOkCallback(new CallbackHandler(m_callscript, m_parent, callback));
				} else if (cmd.equals("SetOnCancel")) {
					String callback = b.getString("p1");
					picker.setOnCancelCallback(new CallbackHandler(m_callscript, m_parent, callback));
				}
			} else if (obj.getClass() == UIXFloatingActionButton.class) {
				UIXFloatingActionButton fab = (UIXFloatingActionButton) obj;
				if (cmd.equals("SetIcon")) {
					String icon = b.getString("p1");
					fab.setIcon(icon);
				} else if (cmd.equals("SetIconColor")) {
					// No default is given, so a missing p1 passes null to Color.parseColor, and
					// the failure is logged by the outer catch.
					fab.setIconColor(Color.parseColor(b.getString("p1")));
				} else if (cmd.equals("SetButtonColors")) {
					String normal = b.getString("p1", "");
					// Pressed and disabled fall back to the normal color, so a Bundle holding only
					// p1="#FF2196F3" gives all three states that color.
					String pressed = b.getString("p2", normal);
					String disabled = b.getString("p3", normal);
					fab.setButtonColors(Color.parseColor(normal), Color.parseColor(pressed), Color.parseColor(disabled));
				} else if (cmd.equals("SetOnTouch")) {
					String callback = b.getString("p1");
					fab.setOnClickCallback(new CallbackHandler(m_callscript, m_parent, callback));
				} else if (cmd.equals("SetLabel")) {
					String label = b.getString("p1");
					fab.setTitle(label);
				} else if (cmd.equals("AddToMenu")) {
					// Adds this button to the menu last marked by StartAddFAButton; outside a
					// Start/End pair m_faMenu is null and the command does nothing.
					if (m_faMenu != null) m_faMenu.addButton(fab);
				}
			} else if (obj.getClass() == UIXFloatingActionsMenu.class) {
				UIXFloatingActionsMenu fam = (UIXFloatingActionsMenu) obj;
				if (cmd.equals("StartAddFAButton")) {
					// One menu is tracked per plugin instance; a second StartAddFAButton replaces
					// the first without any EndAddFAButton.
					m_faMenu = fam;
				} else if (cmd.equals("EndAddFAButton")) {
					m_faMenu = null;
				} else if (cmd.equals("Open")) fam.expand();
				else if (cmd.equals("Close")) fam.collapse();
				else if (cmd.equals("IsOpen")) ret = Boolean.toString(fam.isExpanded());
				else if (cmd.equals("SetIconColor")) {
					fam.setIconColor(Color.parseColor(b.getString("p1")));
				} else if (cmd.equals("SetButtonColors")) {
					String normal = b.getString("p1", "");
					String pressed = b.getString("p2", normal);
					String disabled = b.getString("p3", normal);
					fam.setButtonColors(Color.parseColor(normal), Color.parseColor(pressed), Color.parseColor(disabled));
				} else if (cmd.equals("SetLabelBackColor")) {
					fam.setLabelColor(Color.parseColor(b.getString("p1")));
				} else if (cmd.equals("SetLabelTextColor")) {
					fam.setLabelTextColor(Color.parseColor(b.getString("p1")));
				} else if (cmd.equals("SetLabelTextSize")) {
					float size = b.getFloat("p1", -1f);
					// Same positive-only rule as SetTextSize: a missing or non-positive p1 leaves
					// the label size unchanged.
					if (size > 0f) fam.setLabelTextSize(size);
				} else if (cmd.equals("SetOnOpened")) {
					String callback = b.getString("p1");
					fam.setOnOpenedCallback(new CallbackHandler(m_callscript, m_parent, callback));
				} else if (cmd.equals("SetOnClosed")) {
					String callback = b.getString("p1");
					fam.setOnClosedCallback(new CallbackHandler(m_callscript, m_parent, callback));
				}
			}
		}
		catch( Exception e )
		{
			// Parsing errors, null strings and widget exceptions all end here; ret is still null
			// because each assignment completes only after its expression succeeds.
			Log.e( TAG, "Plugin command failed!", e );
		}

		return ret;
	}

	/**
	 * Shared between calls: set by StartAddFAButton on a menu, read by AddToMenu on a button, and
	 * cleared by EndAddFAButton.
	 */
	private UIXFloatingActionsMenu m_faMenu; //Used to store current FAM to add buttons to.

	//Create & return an object based on the type supplied
	public Object CreateObject( Bundle b )
	{
		// A missing "type" gives null, so the first equals throws NullPointerException, which the
		// catch logs before null is returned.
		String type = b.getString( "type" );
		Object ret = null;
		try
		{
			// Type names are matched case-sensitively; an unknown type leaves ret null without any
			// log entry.
			if( type.equals( "Picker" ) )
                ret = CreatePicker( b );
			else if( type.equals( "NumberPicker" ) )
				ret = CreateNumberPicker( b );
			else if( type.equals( "DatePickerDialog" ) )
				ret = CreateDatePickerDialog( b );
			else if( type.equals( "DatePicker" ) )
				ret = CreateDatePicker( b );
			else if( type.equals( "TimePickerDialog" ) )
				ret = CreateTimePickerDialog( b );
			else if( type.equals( "TimePicker" ) )
				ret = CreateTimePicker( b );
			else if( type.equals("ColorPickerDialog") )
				ret = CreateColorPickerDialog( b );
			else if( type.equals( "FloatingActionButton" ) )
				ret = CreateFloatingActionButton( b );
			else if( type.equals( "FloatingActionsMenu" ) )
				ret = CreateFloatingActionsMenu( b );
		}
		catch( Exception e )
		{
			Log.e( TAG, "CreateObject failed!", e );
		}
		return ret;
	}

	//current plugin version
	private String GetVersion(Bundle b)
	{
		Log.d( TAG, "Got GetVersion" );
		return Float.toString( VERSION );
	}
	/**
	 * Create and return a picker view
	 */

	private UIXPicker CreatePicker( Bundle b )
	{
		// p1 is split on commas exactly as in SetList; p2 and p3 default to -1 and are passed to
		// the constructor unchanged.
		String[] list = b.getString( "p1", "" ).split( "," );
        float width = b.getFloat( "p2", -1f );
        float height = b.getFloat( "p3", -1f );
        // Options are lower-cased with a fixed English locale and stripped of spaces before
        // splitting, so "A, B C" becomes ["a","bc"] whatever the device language.
        String[] options = b.getString( "p4", "" ).toLowerCase( Locale.ENGLISH ).replace( " ", "" ).split( "," );

		UIXPicker picker = new UIXPicker( m_context, list, width, height );
		// Arrays.asList wraps the array as a fixed-size list rather than copying it.
		picker.setOptions( Arrays.asList( options ) );
		return picker;
	}

	private UIXNumberPicker CreateNumberPicker( Bundle b )
	{
		// A missing p1 starts the picker at 0.
		float value = b.getFloat( "p1", 0f );
		String[] options = b.getString( "p2", "" ).toLowerCase( Locale.ENGLISH ).replace( " ", "" ).split( "," );

		UIXNumberPicker picker = new UIXNumberPicker( m_context, value );
		picker.setOptions( Arrays.asList( options ) );
		return picker;
	}

	private UIXDatePickerDialog CreateDatePickerDialog( Bundle b )
	{
		String title = b.getString("p1","");
		int year = (int)b.getFloat( "p2", -1f );
		int month = (int)b.getFloat( "p3", -1f );
		int day = (int)b.getFloat( "p4", -1f );
		String[] options = b.getString( "p5", "" ).toLowerCase( Locale.ENGLISH ).replace( " ", "" ).split( "," );

		UIXDatePickerDialog picker = new UIXDatePickerDialog( m_context, title, year, month, day );
		picker.setOptions( Arrays.asList( options ) );
		return picker;
	}

	private UIXDatePicker CreateDatePicker( Bundle b )
	{
		// Missing date parts default to -1 and fractional values are truncated before reaching the
		// constructor.
		int year = (int)b.getFloat( "p1", -1f );
		int month = (int)b.getFloat( "p2", -1f );
		int day = (int)b.getFloat( "p3", -1f );
		String[] options = b.getString( "p4", "" ).toLowerCase( Locale.ENGLISH ).replace( " ", "" ).split( "," );

		UIXDatePicker picker = new UIXDatePicker( m_context, year, month, day );
		// This widget receives no option list; only the presence of a "calendar" entry leads to a
		// showCalendar(true) call.
		if (Arrays.asList( options ).indexOf("calendar") != -1) picker.showCalendar( true );
		return picker;
	}

	private UIXTimePickerDialog CreateTimePickerDialog( Bundle b )
	{
		String title = b.getString("p1","");
		int hour = (int)b.getFloat( "p2", -1f );
		int minute = (int)b.getFloat( "p3", -1f );
		String[] options = b.getString( "p4", "" ).toLowerCase( Locale.ENGLISH ).replace( " ", "" ).split( "," );
		List<String> optionList = Arrays.asList(options);
		// True when any normalised option equals "24hour": p4="Title, 24 Hour" becomes
		// ["title","24hour"], giving true.
		boolean is24Hour = optionList.indexOf("24hour") > -1;

		UIXTimePickerDialog picker = new UIXTimePickerDialog(  m_context, title, hour, minute, is24Hour );
		// The same list, including any "24hour" entry, is also handed to setOptions.
		picker.setOptions( optionList );
		return picker;
	}

	private UIXTimePicker CreateTimePicker( Bundle b )
	{
		int hour = (int)b.getFloat( "p1", -1f );
		int minute = (int)b.getFloat( "p2", -1f );
		String[] options = b.getString( "p3", "" ).toLowerCase( Locale.ENGLISH ).replace( " ", "" ).split( "," );
		// Unlike the dialog, this widget receives only the 24-hour flag and no option list.
		boolean is24Hour = Arrays.asList( options ).indexOf("24hour") > -1;

		return new UIXTimePicker( m_context, hour, minute, is24Hour );
	}

	private UIXColorPickerDialog CreateColorPickerDialog( Bundle b )
	{
		String title = b.getString("p1","");
		// Channels default to 0 with alpha 255, so a Bundle holding only a title passes (0, 0, 0,
		// 255); fractional values are truncated.
		int red = (int)b.getFloat( "p2", 0f );
		int green = (int)b.getFloat( "p3", 0f );
		int blue = (int)b.getFloat( "p4", 0f );
		int alpha = (int)b.getFloat( "p5", 255f );
		String[] options = b.getString( "p6", "" ).toLowerCase( Locale.ENGLISH ).replace( " ", "" ).split( "," );

		UIXColorPickerDialog picker = new UIXColorPickerDialog(  m_context, title );
		// The color is applied after construction and before the options are set.
		picker.setColor(red, green, blue, alpha);
		picker.setOptions( Arrays.asList( options ) );
		return picker;
	}

	private UIXFloatingActionButton CreateFloatingActionButton( Bundle b ) {
		// FAB_DrawablesFolder is a static field of the button library, shared by every button and
		// menu; it is assigned the plugin folder only while still empty, so the first factory call
		// fixes it and later calls keep that value.
		if (FloatingActionButton.FAB_DrawablesFolder.isEmpty()) FloatingActionButton.FAB_DrawablesFolder = m_pluginFolder;
		String icon = b.getString("p1","");
		String[] options = b.getString( "p2", "" ).toLowerCase( Locale.ENGLISH ).replace( " ", "" ).split( "," );

		// The drawables folder is assigned above before the button is built and given its icon.
		UIXFloatingActionButton fab = new UIXFloatingActionButton( m_context );
		fab.setIcon( icon );
		fab.setOptions( Arrays.asList( options ) );
		return fab;
	}

	private UIXFloatingActionsMenu CreateFloatingActionsMenu( Bundle b ) {
		// Same shared-folder rule as for single buttons, so whichever factory runs first sets it.
		if (FloatingActionButton.FAB_DrawablesFolder.isEmpty()) FloatingActionButton.FAB_DrawablesFolder = m_pluginFolder;
		String icon = b.getString("p1","");
		String[] options = b.getString( "p2", "" ).toLowerCase( Locale.ENGLISH ).replace( " ", "" ).split( "," );

		// The menu is built empty; buttons join it later through StartAddFAButton, AddToMenu and
		// EndAddFAButton.
		UIXFloatingActionsMenu fam = new UIXFloatingActionsMenu( m_context );
		fam.setIcon( icon );
		fam.setOptions( Arrays.asList( options ) );
		return fam;
	}
}
