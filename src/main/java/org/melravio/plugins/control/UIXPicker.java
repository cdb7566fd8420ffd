package org.melravio.plugins.control;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.melravio.plugins.CallbackHandler;

/**
 * Wheel of text items. The changed callback fires with the selected item's text once per spin,
 * after the wheel stops.
 */
public class UIXPicker extends UIXWheelView implements OnWheelScrollListener {

	private static final String TAG = "UIXPicker";
	private static final int DEFAULT_PICKER_ITEM_TEXT_SIZE = 18; // font size of picker items in SP (not DP pixels)
	private static final int DEFAULT_PICKER_ITEM_TEXT_COLOUR = Color.WHITE; // font colour of picker items

	private String[] m_list;
	private ArrayWheelAdapter<String> m_adapter;
	private CallbackHandler m_onChangedCallback;

	public UIXPicker(Context context, String[] list, float width, float height) {
		super(context, width, height);
		setList(list);
		setCyclic(true);
		addScrollingListener(this);
	}

	/**
	 * setOptions
	 *
	 * @param options a list of strings which define the options
	 *     options:
	 *       nocycle: Disable cycling (wrap around) of the items on the wheel
	 */
	public void setOptions(List<String> options) {
		Log.d(TAG, "setOptions");
		if (options.indexOf("nocycle") != -1) {
			setCyclic(false);
		}
	}

	public void setOnChangedCallback(final CallbackHandler callback) {
		m_onChangedCallback = callback;
	}

	// Replaces the items, keeping the text size and colour, and selects the first.
	public void setList(String[] list) {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(getContext(), list);
		adapter.setTextSize(m_adapter == null ? DEFAULT_PICKER_ITEM_TEXT_SIZE : m_adapter.getTextSize());
		adapter.setTextColor(m_adapter == null ? DEFAULT_PICKER_ITEM_TEXT_COLOUR : m_adapter.getTextColor());
		m_list = list;
		m_adapter = adapter;
		setViewAdapter(adapter);
		setCurrentItem(0);
	}

	// An item that is not in the list leaves the selection as it is.
	public void setSelectedItem(String item) {
		int index = Arrays.asList(m_list).indexOf(item);
		if (index != -1) {
			setCurrentItem(index);
		}
	}

	public String getSelectedItem() {
		return m_list[getCurrentItem()];
	}

	public void setTextSize(float textSize) {
		// The adapter takes whole sizes.
		m_adapter.setTextSize(Math.round(textSize));
		requestLayout();
		invalidate();
	}

	public float getTextSize() {
		return m_adapter.getTextSize();
	}

	public void setTextColour(String colour) {
		m_adapter.setTextColor(Color.parseColor(colour));
		invalidate();
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		// Ignore this event
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// When a user spins the wheel then releases it, fire changed callback
		if (m_onChangedCallback != null) {
			m_onChangedCallback.call(getSelectedItem());
		}
	}
}
