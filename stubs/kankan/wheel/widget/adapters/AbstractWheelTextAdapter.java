// Stand-in for the wheel library's text adapter: only what the plug-in calls, written from its calls.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Builds the wheel's item views: a TextView each by default, or the view that getView gives, whose
 * text view is found by the item text resource id.
 */
public abstract class AbstractWheelTextAdapter {
	/** Item resource that makes a plain TextView. */
	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

	protected Context context;
	private int textColor = 0xFF585858;
	private int textSize = 24;
	private int itemResource = TEXT_VIEW_ITEM_RESOURCE;
	private int itemTextResource;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/** Text size in sp. */
	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	/** The view of item index, with its text set. */
	public View getItem(int index, ViewGroup parent) {
		View view = getView(itemResource, parent);
		TextView text = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
		text.setText(getItemText(index));
		if (itemResource == TEXT_VIEW_ITEM_RESOURCE) {
			text.setTextColor(textColor);
			text.setTextSize(textSize);
			text.setGravity(Gravity.CENTER);
			text.setLines(1);
		}
		return view;
	}

	protected View getView(int resource, ViewGroup parent) {
		return new TextView(context);
	}
}
