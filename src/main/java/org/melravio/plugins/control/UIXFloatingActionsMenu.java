package org.melravio.plugins.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.melravio.plugins.CallbackHandler;
import org.melravio.plugins.DrawingUtils;

/**
 * Vertical menu whose last row is its main button. Added buttons, each with a label showing its
 * title, stand above it and show only while the menu is open. A click on the main button toggles
 * the menu; a click on an added button runs its own callback, then closes the menu.
 */
public class UIXFloatingActionsMenu extends LinearLayout implements UIXFloatingActionButton.OnFloatingActionButtonClickListener {

	// fields
	private UIXFloatingActionButton m_mainButton;
	private boolean m_expanded = false;
	private int m_labelColour = 0xCC000000;
	private int m_labelTextColour = Color.WHITE;
	private float m_labelTextSize = 14f; // SP
	private CallbackHandler m_onOpenedCallback;
	private CallbackHandler m_onClosedCallback;

	public UIXFloatingActionsMenu(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.RIGHT);
		m_mainButton = new UIXFloatingActionButton(context);
		m_mainButton.addOnButtonClickListener(this);
		addView(m_mainButton);
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setIcon(String icon) {
		m_mainButton.setIcon(icon);
	}

	public void setOptions(List<String> options) {
		m_mainButton.setOptions(options);
	}

	public void setIconColor(int col) {
		m_mainButton.setIconColor(col);
	}

	public void setButtonColors(int normal, int pressed, int disabled) {
		m_mainButton.setButtonColors(normal, pressed, disabled);
	}

	// Puts the button and its label in a row above the main button.
	public void addButton(UIXFloatingActionButton fab) {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		TextView label = new TextView(getContext());
		int padding = DrawingUtils.dpToPx(getContext(), 6);
		label.setPadding(padding, padding / 2, padding, padding / 2);
		LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelParams.rightMargin = DrawingUtils.dpToPx(getContext(), 8);
		row.addView(label, labelParams);
		row.addView(fab);
		addView(row, getChildCount() - 1);
		fab.addOnButtonClickListener(this);
		updateRows();
	}

	public void setLabelColor(int colour) {
		m_labelColour = colour;
		updateRows();
	}

	public void setLabelTextColor(int colour) {
		m_labelTextColour = colour;
		updateRows();
	}

	public void setLabelTextSize(float size) {
		m_labelTextSize = size;
		updateRows();
	}

	public void setOnOpenedCallback(final CallbackHandler callback) {
		m_onOpenedCallback = callback;
	}

	public void setOnClosedCallback(final CallbackHandler callback) {
		m_onClosedCallback = callback;
	}

	public boolean isExpanded() {
		return m_expanded;
	}

	public void expand() {
		if (!m_expanded) {
			m_expanded = true;
			updateRows();
			if (m_onOpenedCallback != null) m_onOpenedCallback.call();
		}
	}

	public void collapse() {
		if (m_expanded) {
			m_expanded = false;
			updateRows();
			if (m_onClosedCallback != null) m_onClosedCallback.call();
		}
	}

	// Shows the added rows while open, and gives each label its button's title and the label style.
	private void updateRows() {
		for (int i = 0; i < getChildCount() - 1; i++) {
			LinearLayout row = (LinearLayout) getChildAt(i);
			TextView label = (TextView) row.getChildAt(0);
			String title = ((UIXFloatingActionButton) row.getChildAt(1)).getTitle();
			label.setText(title);
			label.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
			label.setBackgroundColor(m_labelColour);
			label.setTextColor(m_labelTextColour);
			label.setTextSize(m_labelTextSize);
			row.setVisibility(m_expanded ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void OnClick(UIXFloatingActionButton fab) {
		if (fab != m_mainButton) collapse();
		else if (m_expanded) collapse();
		else expand();
	}
}
