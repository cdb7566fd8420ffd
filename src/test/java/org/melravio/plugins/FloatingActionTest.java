/*
 * Tests that drive the floating action button and the floating actions menu through plug-in
 * commands. The button's icon text, background layers, size and pixel colours are checked, along
 * with its touch callback. For the menu they check which buttons join it, row visibility, label
 * text and style, and the order of the open, close and button callbacks.
 */
package org.melravio.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.melravio.plugins.control.UIXFloatingActionButton;

/** The floating action button and the floating actions menu. */
public class FloatingActionTest extends HostTestBase {

	/**
	 * Reads the button's private m_fontAwesomeIcon field by reflection, since no getter exposes
	 * the icon text.
	 */
	static String iconText(Object fab) throws Exception {
		Field icon = UIXFloatingActionButton.class.getDeclaredField("m_fontAwesomeIcon");
		icon.setAccessible(true);
		return (String) icon.get(fab);
	}

	/**
	 * Each added row holds its label first and its button second.
	 */
	static TextView label(ViewGroup menu, int row) {
		return (TextView) ((ViewGroup) menu.getChildAt(row)).getChildAt(0);
	}

	@Test
	public void floatingActionButtonDrawsItsIconAndTellsAClick() throws Exception {
		UIXFloatingActionButton fab = addToLayout(create("FloatingActionButton", "[fa-plus]", "normal"));
		// A bracketed icon name is stored as other text, while plain text such as "+" is stored as
		// given.
		assertEquals("\uf067", iconText(fab));
		assertNotNull(((ShapeDrawable) ((LayerDrawable) fab.getBackground()).getDrawable(1)).getPaint().getTypeface());
		call(fab, "SetIcon", "+");
		assertEquals("+", iconText(fab));
		View mini = addToLayout(create("FloatingActionButton", "+", "mini"));
		// The "mini" option gives a narrower button than "normal".
		assertTrue(mini.getWidth() < fab.getWidth());

		call(fab, "SetButtonColors", "#00ff00");
		call(fab, "SetIconColor", "#0000ff");
		// Four pixels below the top edge at the centre shows the button colour, while the centre
		// shows the icon colour.
		assertEquals(Color.GREEN, WheelTest.pixel(fab, fab.getWidth() / 2, 4));
		assertEquals(Color.BLUE, WheelTest.pixel(fab, fab.getWidth() / 2, fab.getHeight() / 2));

		call(fab, "SetOnTouch", "OnTouch");
		fab.performClick();
		assertEquals("OnTouch", callback(0));
		call(fab, "SetLabel", "Add");
		// The title set here is the text a menu label shows.
		assertEquals("Add", fab.getTitle());
	}

	@Test
	public void menuTakesButtonsInItsWindowAndOpensAndCloses() {
		ViewGroup menu = addToLayout(create("FloatingActionsMenu", "[fa-plus]"));
		Object save = create("FloatingActionButton", "[fa-check]");
		Object edit = create("FloatingActionButton", "[fa-pencil]");
		call(save, "SetLabel", "Save");
		call(menu, "StartAddFAButton");
		call(save, "AddToMenu");
		call(edit, "AddToMenu");
		call(menu, "EndAddFAButton");
		// Only buttons added between StartAddFAButton and EndAddFAButton join the menu, so this
		// one stays out and the menu holds two rows plus its main button.
		call(create("FloatingActionButton", "+"), "AddToMenu");
		// A label set after adding still shows, because the menu reads each title again when it
		// opens.
		call(edit, "SetLabel", "Edit");
		assertEquals(3, menu.getChildCount());
		// Added rows stay hidden while the menu is closed.
		assertEquals(View.GONE, menu.getChildAt(0).getVisibility());

		call(menu, "SetOnOpened", "OnOpened");
		call(menu, "SetOnClosed", "OnClosed");
		call(menu, "SetLabelBackColor", "#336699");
		call(menu, "Open");
		assertEquals("true", call(menu, "IsOpen"));
		assertEquals(View.VISIBLE, menu.getChildAt(0).getVisibility());
		assertEquals("Save", label(menu, 0).getText().toString());
		assertEquals("Edit", label(menu, 1).getText().toString());
		call(menu, "Close");
		assertEquals("false", call(menu, "IsOpen"));
		assertEquals("OnOpened", callback(0));
		assertEquals("OnClosed", callback(1));

		call(menu, "SetLabelTextColor", "#ffff00");
		call(menu, "SetLabelTextSize", 20);
		// A second window adds a third row, and the loop checks that the earlier rows and the new
		// one all carry the current label style.
		call(menu, "StartAddFAButton");
		call(create("FloatingActionButton", "+"), "AddToMenu");
		for (int row = 0; row < 3; row++) {
			assertEquals(0xFF336699, ((ColorDrawable) label(menu, row).getBackground()).getColor());
			assertEquals(Color.YELLOW, label(menu, row).getCurrentTextColor());
			assertEquals(20f, label(menu, row).getTextSize(), 0.01f);
		}
	}

	@Test
	public void mainButtonTogglesAndAnAddedButtonClosesTheMenu() {
		ViewGroup menu = addToLayout(create("FloatingActionsMenu", "+"));
		Object save = create("FloatingActionButton", "[fa-check]");
		call(menu, "StartAddFAButton");
		call(save, "AddToMenu");
		call(save, "SetOnTouch", "OnSave");
		call(menu, "SetOnOpened", "OnOpened");
		call(menu, "SetOnClosed", "OnClosed");
		// The main button is always the last child, here index 1 below the one row.
		View main = menu.getChildAt(1);

		// Clicks open and close the menu, and Open or Close on a menu already in that state fires
		// nothing.
		main.performClick();
		call(menu, "Open");
		assertEquals("true", call(menu, "IsOpen"));
		main.performClick();
		call(menu, "Close");
		assertEquals("false", call(menu, "IsOpen"));
		main.performClick();
		((View) save).performClick();
		assertEquals("false", call(menu, "IsOpen"));
		assertEquals(5, parent.calls.size());
		// An added button's click runs its own OnSave before the menu closes with OnClosed.
		assertEquals("OnOpened OnClosed OnOpened OnSave OnClosed",
				callback(0) + " " + callback(1) + " " + callback(2) + " " + callback(3) + " " + callback(4));
	}
}
