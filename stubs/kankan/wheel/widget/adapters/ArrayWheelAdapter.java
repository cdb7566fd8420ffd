// Stand-in for the wheel library's array adapter: only what the plug-in calls, written from its calls.
package kankan.wheel.widget.adapters;

import android.content.Context;

/** Items from an array, each shown by its toString(). */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		return items[index].toString();
	}
}
