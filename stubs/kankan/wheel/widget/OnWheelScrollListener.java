// Stand-in for the wheel library's listener: only what the plug-in calls.
package kankan.wheel.widget;

/** Told when a drag on the wheel starts, and when the wheel settles on an item after it. */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
