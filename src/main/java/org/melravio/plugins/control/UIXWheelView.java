/*
 * Wraps the wheel picker with a fixed look: three visible items, a transparent background and a
 * 2dp stroked rectangle in a chosen colour as the foreground. The constructor turns positive width
 * and height values into layout params, and setWheelColor rebuilds only the foreground. Each draw
 * is skipped when there is no adapter or it has no items. Otherwise the items are painted into a
 * cached offscreen bitmap, masked by a vertical alpha gradient so they fade towards the top and
 * bottom, and then the centre rectangle is drawn over them unfaded.
 */
package org.melravio.plugins.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.Log;
import android.widget.LinearLayout;

import kankan.wheel.widget.WheelView;

import org.melravio.plugins.DrawingUtils;

public class UIXWheelView extends WheelView
{
	private Context m_ctx;
	private static final String TAG = "UIXWheelView";
	private Bitmap m_bitmap;
	private Canvas m_bitmapCanvas;
	private Paint m_bitmapPaint = new Paint();

	public UIXWheelView(Context context, float width, float height)
	{
		super(context);
		m_ctx = context;
		// A width or height of zero or less keeps WRAP_CONTENT for that side; positive values are
		// rounded, so 120.6 becomes 121 pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (width > 0.0f)
			lp.width = Math.round(width);
		if (height > 0.0f)
			lp.height = Math.round(height);
		setLayoutParams(lp);
		setVisibleItems(3);
		setWheelBackground(createWheelBackground(context));
		setWheelForeground(createWheelForeground(context, 0xFF0099CC));
	}

	public void setWheelColor(int colour)
	{
		// The whole foreground drawable is replaced, and the stored context is needed for the
		// dp-to-pixel conversion.
		setWheelForeground(createWheelForeground(m_ctx, colour));
	}

	private Drawable createWheelBackground(Context context)
	{
		return new ColorDrawable(Color.TRANSPARENT);
	}

	private Drawable createWheelForeground(Context context, int colour)
	{
		ShapeDrawable rect = new ShapeDrawable(new RectShape());
		rect.getPaint().setColor(colour);
		rect.getPaint().setStyle(Paint.Style.STROKE);
		rect.getPaint().setStrokeWidth(DrawingUtils.dpToPx(context, 2.0f));
		Drawable[] layers = new Drawable[1];
		layers[0] = rect;
		LayerDrawable drawable = new LayerDrawable(layers);
		// The negative horizontal insets push the rectangle 2dp past the left and right bounds,
		// while the vertical insets pull the top and bottom edges 3dp inward.
		drawable.setLayerInset(0, DrawingUtils.dpToPx(context, -2.0f), DrawingUtils.dpToPx(context, 3.0f), DrawingUtils.dpToPx(context, -2.0f), DrawingUtils.dpToPx(context, 3.0f));
		return drawable;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// With no items there is nothing to fade or highlight, so the base drawing is skipped
		// entirely.
		if (getViewAdapter() == null || getViewAdapter().getItemsCount() <= 0)
			return;
		updateView();
		drawItemsWithFadeout(canvas);
		drawCenterRect(canvas);
	}

	// Draws the items into an offscreen bitmap and masks it with a vertical gradient so items fade out towards the edges.
	private void drawItemsWithFadeout(Canvas canvas)
	{
		Log.d(TAG, "drawItemsWithFadeout");
		// The bitmap and gradient are rebuilt only when the canvas size changes and are reused on
		// later frames.
		if (m_bitmap == null || m_bitmap.getWidth() != canvas.getWidth() || m_bitmap.getHeight() != canvas.getHeight())
		{
			m_bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
			m_bitmapCanvas = new Canvas(m_bitmap);
			int[] colours = {Color.TRANSPARENT, Color.WHITE, Color.WHITE, Color.TRANSPARENT};
			float[] positions = {0.0f, 0.33f, 0.66f, 1.0f};
			// Places the fully opaque band around the centre item: with height 300 and item height
			// 100, (150 - 50) / 300 gives about 0.333, and positions[2] becomes about 0.667.
			positions[1] = ((getHeight() / 2.0f) - (getItemHeight() / 2.0f)) / getHeight();
			positions[2] = 1.0f - positions[1];
			LinearGradient shader = new LinearGradient(0, 0, 0, canvas.getHeight(), colours, positions, Shader.TileMode.CLAMP);
			m_bitmapPaint.setShader(shader);
			// DST_IN keeps the items already in the bitmap, scaled by the gradient's alpha, so
			// pixels near the edges become transparent.
			m_bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		}
		// Clearing is needed because the bitmap is reused, so the previous frame's items would
		// otherwise remain.
		m_bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		drawItems(m_bitmapCanvas);
		m_bitmapCanvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), m_bitmapPaint);
		canvas.drawBitmap(m_bitmap, 0, 0, null);
	}
}
