package org.melravio.plugins.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.melravio.plugins.CallbackHandler;
import org.melravio.plugins.DrawingUtils;

/**
 * FloatingActionButton that can draw a FontAwesome glyph as its icon. A click runs the script
 * callback first, then each added listener in the order they were added.
 */
public class UIXFloatingActionButton extends FloatingActionButton implements View.OnClickListener {
	
	private static final String TAG = "UIXFloatingActionButton";
	
	public interface OnFloatingActionButtonClickListener {
		void OnClick(UIXFloatingActionButton fab);
	}
	
	// fields
	private CallbackHandler m_onClickCallback = null;
	private String m_fontAwesomeIcon;
	private Typeface m_font;
	private int m_iconColour = Color.WHITE;
	private ArrayList<OnFloatingActionButtonClickListener> m_buttonClickListeners;
	
	public UIXFloatingActionButton(Context context){
		super(context);
		setOnClickListener(this);
		m_buttonClickListeners = new ArrayList<OnFloatingActionButtonClickListener>();
		
		// set initial layout params
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
	}
	
	public void setOptions(List<String> options){
		// If both "mini" and "normal" are given, "normal" wins because it is applied second.
		if(options.indexOf("mini")!=-1){
			this.setSize(FloatingActionButton.SIZE_MINI);
		}
		if(options.indexOf("normal")!=-1){
			this.setSize(FloatingActionButton.SIZE_NORMAL);
		}
	}
	
	public void addOnButtonClickListener(final OnFloatingActionButtonClickListener listener){
		m_buttonClickListeners.add(listener);
	}
	
	 /**
	* Set a callback
	*
	* @param callback a callback for events
	*/
	public  void setOnClickCallback(final CallbackHandler callback){
		m_onClickCallback = callback;
	}
	
		
	public void setIcon(final String icon){
		Log.d(TAG, "setIcon " + icon);
		
		if(m_font==null){
			// The font is loaded only once. If loading fails, m_font stays null, the next setIcon
			// tries again, and the paint falls back to the default typeface.
			m_font = GetFont(this.getContext(), "fonts/fontawesome-webfont.ttf");
		}
		
		// Replaces tokens such as "[fa-plus]" with the string resource "fa_plus".
		m_fontAwesomeIcon = CheckFont(this.getContext(), icon);
		updateBackground();
	}
	
	
	public void setIconColor(final int col){
		m_iconColour = col;
		updateBackground();
	}
	
	public void setButtonColors(final int normal, final int pressed, final int disabled){
		this.setColorNormal(normal);
		this.setColorPressed(pressed);
		this.setColorDisabled(disabled);
		updateBackground();	
	}
	
	@Override
	protected Drawable getIconDrawable(){
		
		Drawable drawable = null;
		
		if(m_fontAwesomeIcon!=null && !m_fontAwesomeIcon.isEmpty()){
			
			// check if we have a FontAwesome icon
			// draw it on a fixed canvas size
			final float sizePx = DrawingUtils.dpToPx(this.getContext(),22); 
			final float halfSizePx = sizePx/2;
			
			final Rect textBounds = new Rect();
			final Shape shape = new Shape() {
				@Override
				public void draw(Canvas canvas, Paint paint) {
					// textBounds is measured relative to the baseline, so subtracting exactCenterY
					// centres the glyph vertically. For example, bounds top -20 and bottom 0 give
					// a centre of -10, which puts the baseline 10 px below the middle.
					canvas.drawText(m_fontAwesomeIcon, halfSizePx, halfSizePx - textBounds.exactCenterY(), paint);
				}
			};
			
			final ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
			final Paint paint = shapeDrawable.getPaint();
			paint.setColor(m_iconColour);
			paint.setTypeface(m_font);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			float size = getTextSizeForWidthHeight(paint,sizePx, m_fontAwesomeIcon);
			paint.setTextSize(size);
			// The shape reads textBounds when it is drawn, so the bounds must be measured here at
			// the final text size.
			paint.getTextBounds(m_fontAwesomeIcon, 0, m_fontAwesomeIcon.length(), textBounds);
			
			drawable = shapeDrawable;
		}
		else{
			// we don't have a FontAwesome icon, get the default by calling superclass
			drawable = super.getIconDrawable();
			
		}
		return drawable;
	}

	@Override
	public void onClick(View v) {
		if (m_onClickCallback != null){
			m_onClickCallback.call();
		}
		for(int i=0;i<m_buttonClickListeners.size();i++){
			// The cast relies on v being this button, since the constructor registers the click
			// listener only on itself.
			m_buttonClickListeners.get(i).OnClick((UIXFloatingActionButton) v);
		}
	} 
	
	/*
    * getTextSizeForWidthHeight helper method
    * returns a text size that fits into specified dimensions for FAB
    */
    private static float getTextSizeForWidthHeight(final Paint paint, final float desiredWidthHeight, final String text) {
        // Text size scales linearly with glyph size. For example, a glyph measuring 32x48 at size
        // 64, with 66 px wanted, gives 64 * 66 / 48 = 88.
        final int testTextSize = 64; // arbitrary (large number makes it more accurate)
        paint.setTextSize(testTextSize);
        final Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);	
        
        // If the glyph has empty bounds (e.g. a space), this divides by zero and the float result
        // is Infinity.
        if (bounds.width() > bounds.height()){
        	  return testTextSize * desiredWidthHeight / bounds.width();
        } else{
        	return testTextSize * desiredWidthHeight / bounds.height();
        }
    }
    
    /*
    * GetFont helper method
    * returns font from android assets folder
    */
    private static Typeface GetFont(final Context ctx, final String fontFile) {
    	Log.d(TAG,"Loading font from path = " + fontFile);
		Typeface tf = null;
		try {
			// Returns null if the asset is missing or cannot be read.
			tf = Typeface.createFromAsset(ctx.getAssets(),fontFile);
		} catch (Exception e) {
			Log.e(TAG,"Failed to load font", e);
		}
		return tf;
	}
    
     
   

    /**
     * CheckFont
     * helper method to alter string if it contains pattern '[fa-plus]' to include a unicode character 
     * @param ctx the context to find a string resource 
     * @param text the string to parse
     * @return the altered string
    *
    */
    private static String CheckFont(final Context ctx, final String text) {
    	// The non-greedy match makes "[fa-a][fa-b]" two tokens instead of one.
    	final Pattern p = Pattern.compile("\\[(fa-.*?)\\]");
	    final Matcher m = p.matcher(text);
	    final StringBuffer sb = new StringBuffer();
    	String rep;
    	while (m.find()) {
    		// Resource names cannot contain '-', so "fa-plus" is looked up as "fa_plus".
    		rep = GetStringByName(ctx, m.group(1).replace("-", "_"));
    		if (rep != null) {
    			// appendReplacement treats '$' and '\' in rep as group references and escapes.
    			m.appendReplacement(sb, rep);
    		} else {
    			// An unresolved token loses only its brackets, so "[fa-foo]" becomes "fa-foo".
    			m.appendReplacement(sb, m.group(1));
    		}
    	}
    	m.appendTail(sb);
    	return sb.toString();
    }
   
    /**
    * GetStringByName
    * helper method to get a unicode character from resource R by name
    * @param ctx the context to find a string resource 
    * @param resourceName the name of the string resource to find
    * @return the character value
    *
    */
    private static String GetStringByName(final Context ctx, final String resourceName) {
    	String s = null;
    	try {
	    	String root = ctx.getPackageName();
	    	// Resources are looked up in the host package only when its name contains the fixed
	    	// package name. Otherwise the fixed package is used.
	    	if (root.indexOf("com.lanrino.androidscriptfree")== -1) {
	    		root = "com.lanrino.androidscriptfree";
	    	}
			final int resId = ctx.getResources().getIdentifier(resourceName, "string", root);
			// getIdentifier returns 0 for an unknown name. getString(0) then throws, and the catch
			// returns null.
			s = ctx.getString(resId);
    	} catch (Exception e) {

    	}
		return s;
    }
}
