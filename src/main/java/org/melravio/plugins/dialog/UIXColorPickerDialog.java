/*
 * Builds one AlertDialog whose content is a colour swatch above four 0-255 seek bars for red,
 * green, blue and alpha, and reports the chosen colour to script callbacks. Every bar change,
 * whether from the user or from setColor, repaints the swatch from all four bars. OK passes the
 * four values to the ok callback. The negative button and a cancel of the dialog both run the
 * cancel callback. setOptions with "notitle" has to run before the first show.
 */
package org.melravio.plugins.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.List;

import org.melravio.plugins.CallbackHandler;
import org.melravio.plugins.DrawingUtils;

/**
 * Dialog with a swatch showing the colour and four bars, red, green, blue and alpha (0-255), that
 * change it.
 */
public class UIXColorPickerDialog implements SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener, DialogInterface.OnCancelListener
{
	private static final String TAG = "UIXColorPickerDialog";
	/**
	 * Built once in the constructor and reused by every show, hide and dismiss, so the bars keep
	 * their values between shows.
	 */
	private AlertDialog m_colorPickerDialog;
	private View m_swatch;
	/**
	 * Each bar's progress is the channel value itself, and the bars are the only place the colour
	 * is held.
	 */
	private SeekBar m_red;
	private SeekBar m_green;
	private SeekBar m_blue;
	private SeekBar m_alpha;
	/**
	 * Either callback may be null, and then its button runs nothing.
	 */
	private CallbackHandler m_onOkCallback;
	private CallbackHandler m_onCancelCallback;

	public UIXColorPickerDialog(Context context, String title)
	{
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = DrawingUtils.dpToPx(context, 16);
		layout.setPadding(padding, padding, padding, padding);
		m_swatch = new View(context);
		layout.addView(m_swatch, LinearLayout.LayoutParams.MATCH_PARENT, DrawingUtils.dpToPx(context, 48));
		// The order of these calls fixes the order on screen under the swatch, and the tests read
		// the bars in this order.
		m_red = addBar(context, layout);
		m_green = addBar(context, layout);
		m_blue = addBar(context, layout);
		m_alpha = addBar(context, layout);

		m_colorPickerDialog = new AlertDialog.Builder(context)
			.setTitle(title)
			.setView(layout)
			.setPositiveButton(android.R.string.ok, this)
			.setNegativeButton(android.R.string.cancel, this)
			.setOnCancelListener(this)
			.create();
	}

	/**
	 * Each bar runs 0 to 255 and reports to this object, so any move repaints the swatch.
	 */
	private SeekBar addBar(Context context, LinearLayout layout)
	{
		SeekBar bar = new SeekBar(context);
		bar.setMax(255);
		bar.setOnSeekBarChangeListener(this);
		layout.addView(bar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		return bar;
	}

	public void setColor(int red, int green, int blue, int alpha)
	{
		m_red.setProgress(red);
		m_green.setProgress(green);
		m_blue.setProgress(blue);
		m_alpha.setProgress(alpha);
		// setProgress only notifies when the value changes, so fresh bars given setColor(0, 0, 0,
		// 0) would never paint the swatch without this call.
		updateSwatch();
	}

	private void updateSwatch()
	{
		// Color.argb takes alpha first: bars 255, 128, 0 and 200 give argb(200, 255, 128, 0).
		m_swatch.setBackgroundColor(Color.argb(m_alpha.getProgress(), m_red.getProgress(), m_green.getProgress(), m_blue.getProgress()));
	}

	public void setTitle(String title)
	{
		m_colorPickerDialog.setTitle(title);
	}

	public void setOptions(List<String> options)
	{
		Log.d(TAG, "setOptions");
		if (options.indexOf("notitle") != -1)
		{
			// A window feature only takes effect if requested before the dialog's content is
			// created, so this belongs before the first show.
			m_colorPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Clearing the text as well leaves the shown title empty.
			m_colorPickerDialog.setTitle("");
		}
	}

	public void setOnOkCallback(CallbackHandler callback)
	{
		m_onOkCallback = callback;
	}

	public void setOnCancelCallback(CallbackHandler callback)
	{
		m_onCancelCallback = callback;
	}

	public void show()
	{
		Log.d(TAG, "show");
		m_colorPickerDialog.show();
	}

	public void hide()
	{
		Log.d(TAG, "hide");
		m_colorPickerDialog.hide();
	}

	public void dismiss()
	{
		Log.d(TAG, "dismiss");
		m_colorPickerDialog.dismiss();
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
	{
		// Ignores which bar moved and whether the user moved it, and reads all four bars again.
		updateSwatch();
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar)
	{
		// Ignore this event
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar)
	{
		// Ignore this event
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Any other button, which here can only be the negative one, takes the same path as a
		// cancel.
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			if (m_onOkCallback != null)
				m_onOkCallback.call(m_red.getProgress(), m_green.getProgress(), m_blue.getProgress(), m_alpha.getProgress());
		}
		else
			onCancel(dialog);
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		if (m_onCancelCallback != null)
			m_onCancelCallback.call();
	}
}
