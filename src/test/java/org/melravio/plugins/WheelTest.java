/*
 * Tests the wheel-based Picker and NumberPicker by dragging them with spin and by drawing them
 * into bitmaps to count pixels of a colour. spin turns a count of items into a drag of one third
 * of the view's height per item, the same row height the painting test uses. The tests cover
 * selection, list and text size changes, cyclic wrapping against NoCycle stopping, rounding a part
 * drag to the nearest item, NumberPicker range and decimal places, and colours.
 */
package org.melravio.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

/** The Picker and the NumberPicker on the wheel. */
public class WheelTest extends HostTestBase {

	/** Drags the wheel by whole items: a positive count brings later items to the centre. */
	static void spin(View wheel, float items) {
		// The drag is negated, so spin(w, 1) drags one row upwards and the next item comes to the
		// centre.
		drag(wheel, -items * wheel.getHeight() / 3f);
	}

	static Bitmap draw(View view) {
		// The view must already have a size, since a bitmap of zero width or height cannot be
		// created.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	static int pixel(View view, int x, int y) {
		return draw(view).getPixel(x, y);
	}

	/**
	 * Counts matching pixels over the full width, from row top inclusive to row bottom exclusive.
	 */
	static int countPixels(View view, int top, int bottom, int colour) {
		Bitmap bitmap = draw(view);
		int count = 0;
		for (int y = top; y < bottom; y++)
			for (int x = 0; x < bitmap.getWidth(); x++)
				if (bitmap.getPixel(x, y) == colour) count++;
		return count;
	}

	@Test
	public void pickerSelectsListsSizesAndTellsASpin() {
		View picker = addToLayout(create("Picker", "red,green,blue"));
		assertEquals("red", call(picker, "GetText"));
		call(picker, "SelectItem", "blue");
		// An item not in the list leaves the selection on blue.
		call(picker, "SelectItem", "pink");
		assertEquals("blue", call(picker, "GetText"));
		call(picker, "SetTextSize", 24);
		assertEquals("24.0", call(picker, "GetTextSize"));
		call(picker, "SetList", "one,two,three");
		assertEquals("one", call(picker, "GetText"));
		// SetList resets the selection to the first item but keeps the text size.
		assertEquals("24.0", call(picker, "GetTextSize"));

		idle();
		call(picker, "SetOnChange", "OnChange");
		spin(picker, 1);
		assertEquals("two", call(picker, "GetText"));
		assertEquals("OnChange two", callback(0));
	}

	@Test
	public void aCyclicWheelWrapsAndANocycleOneStopsAtItsEnds() {
		View cyclic = addToLayout(create("Picker", "red,green,blue"));
		// From red, one item back wraps to blue; two forward then pass red and land on green.
		spin(cyclic, -1);
		assertEquals("blue", call(cyclic, "GetText"));
		spin(cyclic, 2);
		assertEquals("green", call(cyclic, "GetText"));

		// With NoCycle, a spin before red stays on red, and a spin of five from red stops on blue,
		// the last item.
		View ends = addToLayout(create("Picker", "red,green,blue", -1, -1, "NoCycle"));
		spin(ends, -1);
		assertEquals("red", call(ends, "GetText"));
		spin(ends, 5);
		assertEquals("blue", call(ends, "GetText"));
	}

	@Test
	public void aDragLessThanHalfAnItemSettlesBackWithItsEvents() {
		View picker = addToLayout(create("Picker", "red,green,blue"));
		call(picker, "SetOnChange", "OnChange");
		// A drag of 0.4 rounds to no item, yet OnChange still reports red; a drag of 0.6 rounds to
		// one item and gives green.
		spin(picker, 0.4f);
		assertEquals("OnChange red", callback(0));
		spin(picker, 0.6f);
		assertEquals("OnChange green", callback(1));
	}

	@Test
	public void numberPickerValueRangeAndDecimalPlaces() {
		ViewGroup picker = addToLayout(create("NumberPicker", 5.5));
		assertEquals("5.5", call(picker, "GetValue"));
		call(picker, "SetRange", 10, 20);
		call(picker, "SetDecimalPlaces", 2);
		call(picker, "SetValue", 12.34);
		assertEquals("12.34", call(picker, "GetValue"));
		// With two decimal places, 12.999 rounds to 13.00, which GetValue returns as 13.0.
		call(picker, "SetValue", 12.999);
		assertEquals("13.0", call(picker, "GetValue"));
		call(picker, "SetValue", 12.34);

		idle();
		call(picker, "SetOnChange", "OnChange");
		// Child 0 is the whole-number wheel, so one item takes 12 to 13 while the fraction .34 is
		// kept.
		spin(picker.getChildAt(0), 1);
		assertEquals("OnChange 13.34", callback(0));

		// With no decimal places, the fraction wheel is hidden and the .34 is dropped, leaving
		// 13.0.
		call(picker, "SetDecimalPlaces", 0);
		assertEquals(View.GONE, picker.getChildAt(2).getVisibility());
		assertEquals("13.0", call(picker, "GetValue"));
	}

	@Test
	public void theWheelPaintsItsItemsAndItsFrame() {
		View picker = addToLayout(create("Picker", "red,green,blue"));
		// The middle third is the centre row, so white pixels there show the current item is
		// drawn, and SetColor makes red appear there.
		int row = picker.getHeight() / 3;
		assertTrue(countPixels(picker, row, 2 * row, Color.WHITE) > 0);
		assertEquals(0, countPixels(picker, 0, picker.getHeight(), Color.RED));
		call(picker, "SetColor", "#ff0000");
		assertTrue(countPixels(picker, row, 2 * row, Color.RED) > 0);
		View wheel = ((ViewGroup) addToLayout(create("NumberPicker", 5.5))).getChildAt(0);
		assertTrue(countPixels(wheel, 0, wheel.getHeight(), Color.WHITE) > 0);
	}
}
