// Stand-in for the wheel library's numeric adapter: only what the plug-in calls, written from its calls.
package kankan.wheel.widget.adapters;

import android.content.Context;

/** Items minValue..maxValue, each shown through a String.format pattern when one is given. */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		setRange(minValue, maxValue);
		this.format = format;
	}

	public void setRange(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public int getMinValue() {
		return minValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}
}
