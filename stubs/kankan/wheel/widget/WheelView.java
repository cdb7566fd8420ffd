// Stand-in for the wheel library's WheelView, in the modified form that the plug-in calls (no registry
// serves it): only the members that the plug-in calls, written from its calls.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * A vertical wheel of items showing setVisibleItems rows, the current item in the centre. A drag
 * scrolls it item by item; a cyclic wheel wraps round, another stops at its ends.
 */
public class WheelView extends View {
	private AbstractWheelTextAdapter viewAdapter;
	private int visibleItems = 5;
	private int currentItem;
	private boolean isCyclic;
	private Drawable centerDrawable;
	/** The visible items and one more at each end, built by updateView. */
	private LinearLayout itemsLayout;
	private boolean isScrolling;
	private int scrollingOffset;
	private float lastTouchedY;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
	}

	public AbstractWheelTextAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setWheelBackground(Drawable drawable) {
		setBackground(drawable);
	}

	/** The drawable drawn round the centre row. */
	public void setWheelForeground(Drawable drawable) {
		centerDrawable = drawable;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Selects item index: a cyclic wheel wraps an index out of range, another ignores it. */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	/** Rebuilds the item views from the adapter, at the wheel's width. */
	protected void updateView() {
		buildItems(getWidth() > 0 ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY) : MeasureSpec.UNSPECIFIED);
	}

	private void buildItems(int widthMeasureSpec) {
		itemsLayout = new LinearLayout(getContext());
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		itemsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; count > 0 && i <= currentItem + half; i++) {
			int index = isCyclic ? (i % count + count) % count : i;
			boolean empty = index < 0 || index >= count;
			// An empty row keeps its place, so the current item stays in the centre.
			View item = viewAdapter.getItem(empty ? currentItem : index, itemsLayout);
			item.setVisibility(empty ? INVISIBLE : VISIBLE);
			itemsLayout.addView(item);
		}
		itemsLayout.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
		itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
	}

	protected int getItemHeight() {
		if (itemsLayout == null) {
			updateView();
		}
		return itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;
	}

	/** Draws the items, the current one in the centre, moved by the drag in progress. */
	protected void drawItems(Canvas canvas) {
		canvas.save();
		canvas.translate(0, (getHeight() - itemsLayout.getHeight()) / 2 + scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
	}

	protected void drawCenterRect(Canvas canvas) {
		if (centerDrawable != null) {
			int center = getHeight() / 2;
			int offset = getItemHeight() / 2;
			centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
			centerDrawable.draw(canvas);
		}
	}

	/** Sized from the items: the widest item, and visibleItems rows, unless the layout gives a size. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		buildItems(MeasureSpec.UNSPECIFIED);
		setMeasuredDimension(resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec),
				resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int itemHeight = getItemHeight();
		if (!isEnabled() || itemHeight == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isScrolling) {
				isScrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			scrollingOffset += (int) (event.getY() - lastTouchedY);
			lastTouchedY = event.getY();
			scrollItems(scrollingOffset / itemHeight);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isScrolling) {
				// Settle on the item nearest the centre.
				scrollItems(Math.round((float) scrollingOffset / itemHeight));
				scrollingOffset = 0;
				isScrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
				invalidate();
			}
			break;
		}
		return true;
	}

	/** Moves by whole items: a drag downwards brings earlier items to the centre. */
	private void scrollItems(int items) {
		if (items == 0) {
			return;
		}
		scrollingOffset -= items * getItemHeight();
		int index = currentItem - items;
		if (!isCyclic) {
			int last = viewAdapter.getItemsCount() - 1;
			if (index < 0 || index > last) {
				index = Math.max(0, Math.min(index, last));
				scrollingOffset = 0;
			}
		}
		setCurrentItem(index);
	}
}
