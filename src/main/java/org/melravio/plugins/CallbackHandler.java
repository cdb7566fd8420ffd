package org.melravio.plugins;

import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls a named script callback through the parent's CallScript(Bundle): "cmd" holds the callback's
 * name and "p1".."pN" the arguments as strings, in order.
 */
public class CallbackHandler
{
	private static final String TAG = "CallbackHandler";
	private Method m_callscript;
	private Object m_parent;
	private String m_callback;

	public CallbackHandler( Method callScript, Object parent, String callback )
	{
		m_callscript = callScript;
		m_parent = parent;
		m_callback = callback;
	}

	public void call( Object... args )
	{
		try
		{
			Bundle b = new Bundle();
			b.putString( "cmd", m_callback );
			for( int i = 0; i < args.length; i++ )
				b.putString( "p" + ( i + 1 ), String.valueOf( args[i] ) );
			m_callscript.invoke( m_parent, b );
		}
		catch( Exception e )
		{
			Log.e( TAG, "Callback " + m_callback + " failed!", e );
		}
	}
}
