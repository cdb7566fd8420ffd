// Stand-in for the floating action button library, in the modified form that the plug-in calls (no
// registry serves it): only the members that the plug-in calls, written from its calls.
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageButton;

/**
 * A round button: a circle in the normal, pressed or disabled colour as its state is, with the icon
 * from getIconDrawable() in its centre.
 */
public class FloatingActionButton extends ImageButton {
	/** Folder of the host's button drawables, set by the plug-in. */
	public static String FAB_DrawablesFolder = "";

	public static final int SIZE_NORMAL = 0;
	public static final int SIZE_MINI = 1;

	private static final int ICON_SIZE_DP = 24;

	private int mSize = SIZE_NORMAL;
	private int mColorNormal = 0xFFDB4437;
	private int mColorPressed = 0xFFA8342A;
	private int mColorDisabled = 0xFFAAAAAA;
	private String mTitle;

	public FloatingActionButton(Context context) {
		super(context);
		updateBackground();
	}

	public void setSize(int size) {
		mSize = size;
		updateBackground();
		requestLayout();
	}

	public void setColorNormal(int color) {
		mColorNormal = color;
		updateBackground();
	}

	public void setColorPressed(int color) {
		mColorPressed = color;
		updateBackground();
	}

	public void setColorDisabled(int color) {
		mColorDisabled = color;
		updateBackground();
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	private int circleSize() {
		float dp = mSize == SIZE_MINI ? 40f : 56f;
		return Math.round(dp * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(circleSize(), circleSize());
	}

	protected void updateBackground() {
		StateListDrawable circle = new StateListDrawable();
		circle.addState(new int[] { -android.R.attr.state_enabled }, createCircle(mColorDisabled));
		circle.addState(new int[] { android.R.attr.state_pressed }, createCircle(mColorPressed));
		circle.addState(new int[0], createCircle(mColorNormal));
		LayerDrawable layers = new LayerDrawable(new Drawable[] { circle, getIconDrawable() });
		int iconInset = (circleSize() - Math.round(ICON_SIZE_DP * getResources().getDisplayMetrics().density)) / 2;
		layers.setLayerInset(1, iconInset, iconInset, iconInset, iconInset);
		setBackground(layers);
	}

	private static Drawable createCircle(int color) {
		ShapeDrawable circle = new ShapeDrawable(new OvalShape());
		circle.getPaint().setColor(color);
		return circle;
	}

	protected Drawable getIconDrawable() {
		return new ColorDrawable(Color.TRANSPARENT);
	}
}
