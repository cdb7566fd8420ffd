package org.melravio.plugins.control;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormatSymbols;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import org.melravio.plugins.CallbackHandler;
import org.melravio.plugins.DrawingUtils;

/**
 * Number picker made of an integer wheel, a decimal separator and a fraction wheel. The fraction
 * wheel shows m_decimalPlaces digits.
 */
public class UIXNumberPicker extends LinearLayout implements OnWheelChangedListener,  OnWheelScrollListener {
	
	private static final String TAG = "UIXNumberPicker";
	private static final int DEFAULT_PICKER_ITEM_TEXT_SIZE = 18; // font size of number picker items in SP (not DP pixels)
	private static final int DEFAULT_PICKER_ITEM_TEXT_COLOUR = Color.WHITE; // font colour of number picker items
	/**
	 * Every item's TextView gets this id so the adapter can find it through setItemTextResource.
	 */
	private static final int picker_item_text_id = 99;
	private static final int picker_item_horizontal_padding = 8;
	private static final int picker_item_vertical_padding = 10;
	private static final int wheel_minimum_width = 50;
	
	/**
	 * Private class to implement a WheelAdapter for NumberPicker
	 */
	private class NumberPickerAdapter extends NumericWheelAdapter {
		
		public NumberPickerAdapter(Context context, int minValue, int maxValue){
			super(context, minValue, maxValue);
			
		    // Vertical spacing is controlled by setting padding in the getView function
			this.setItemResource(0); // don't take default vertical padding for TextView
			this.setItemTextResource(picker_item_text_id); // use own TextView
		}
		
		public NumberPickerAdapter(Context context, int minValue, int maxValue, String format){
			super(context, minValue, maxValue, format);
			
		    // Vertical spacing is controlled by setting padding in the getView function
			this.setItemResource(0); // don't take default vertical padding for TextView
			this.setItemTextResource(picker_item_text_id); // use own TextView
		}
		
		@Override
		protected View getView(int resource, ViewGroup parent) {
			Log.d(TAG, "getView");
			final LinearLayout lay = new LinearLayout(this.context);
			lay.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams layParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layParams.gravity = Gravity.RIGHT;
			lay.setLayoutParams(layParams);
			final TextView txt = new TextView(this.context);
			txt.setId(picker_item_text_id);
			final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			txt.setLayoutParams(params);
			// TextView.setTextSize uses SP by default, which matches
			// DEFAULT_PICKER_ITEM_TEXT_SIZE.
			txt.setTextSize(this.getTextSize());
			txt.setTextColor(this.getTextColor());
			txt.setLines(1);
			txt.setGravity(Gravity.CENTER);
			txt.setMinimumWidth(DrawingUtils.dpToPx(this.context, wheel_minimum_width));
			// Set padding values for TextView which control the spacing between numbers.
			txt.setPadding(DrawingUtils.dpToPx(this.context, picker_item_horizontal_padding), DrawingUtils.dpToPx(this.context, picker_item_vertical_padding), DrawingUtils.dpToPx(this.context, picker_item_horizontal_padding), DrawingUtils.dpToPx(this.context, picker_item_vertical_padding));
			lay.addView(txt);
			
			return lay;
		}

	}
    
    // Fields 
        
    private CallbackHandler m_onChangedCallback;  
    private int m_decimalPlaces = 1;
    private UIXWheelView m_integerWheel;
    private UIXWheelView m_fractionWheel;
    private NumberPickerAdapter m_integerAdapter;
    private NumberPickerAdapter m_fractionAdapter;
    private TextView m_decimalSeparator;
    
    /**
     * Constructor
     */
    public UIXNumberPicker(final Context context, float value){
        super(context);
        this.setOrientation(HORIZONTAL);
        final LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp);  
        
        // Create integer wheel
        m_integerWheel = new UIXWheelView(context, -1, -1);
      			
		// Create fraction wheel
        m_fractionWheel = new UIXWheelView(context, -1, -1);
      
        // Create adapter for integer wheel 
  		m_integerAdapter = new NumberPickerAdapter(context, 0, 100);
  		 
  		// Create adapter for fraction wheel
  		m_fractionAdapter = new NumberPickerAdapter(context, 0, 9, "%01d");
  		
  		// Set default wheel values
  		m_integerAdapter.setTextColor(DEFAULT_PICKER_ITEM_TEXT_COLOUR);
  		m_integerAdapter.setTextSize(DEFAULT_PICKER_ITEM_TEXT_SIZE);
  		m_fractionAdapter.setTextColor(DEFAULT_PICKER_ITEM_TEXT_COLOUR);
  		m_fractionAdapter.setTextSize(DEFAULT_PICKER_ITEM_TEXT_SIZE);

  		// Set adapters
  		m_integerWheel.setViewAdapter(m_integerAdapter);
  	    m_fractionWheel.setViewAdapter(m_fractionAdapter);

  	    // Add listeners
  		m_integerWheel.addChangingListener(this);
        m_fractionWheel.addChangingListener(this);
        m_integerWheel.addScrollingListener(this);
        m_fractionWheel.addScrollingListener(this);
        
        // Create decimal separator
        m_decimalSeparator = new TextView(context);
        // The default separator follows the device locale, e.g. ',' in German. getValue() still
        // parses with '.'.
        final DecimalFormatSymbols decFormatSymbols = new DecimalFormatSymbols();
        m_decimalSeparator.setText(String.valueOf(decFormatSymbols.getDecimalSeparator()));
        m_decimalSeparator.setTextColor(DEFAULT_PICKER_ITEM_TEXT_COLOUR);
        m_decimalSeparator.setTextSize(DEFAULT_PICKER_ITEM_TEXT_SIZE);
        final LayoutParams decimalSeparatorParams = 
        		new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        decimalSeparatorParams.gravity = Gravity.CENTER_VERTICAL; 
        m_decimalSeparator.setLayoutParams(decimalSeparatorParams);
        
        // Add wheels and decimal separator to number picker
  		this.addView(m_integerWheel);
  		this.addView(m_decimalSeparator);
  		this.addView(m_fractionWheel);
  		
  		// Activate wheel cycling
  	    m_integerWheel.setCyclic(true);
  	    m_fractionWheel.setCyclic(true);
  	    
	    // Set initial value
	    setValue(value);
    }
    
    /**
     * Methods
     */
    
    /**
     * setOptions
     * 
     * @param options a list of strings which define the options
     *     options:
     *       nocycle: Disable cycling (wrap around) of the numbers on the wheel        
     */
    public void setOptions(List<String>options) {
    	Log.d(TAG,"setOptions");
    	if (options.indexOf("nocycle") != -1) {
    		m_integerWheel.setCyclic(false);
    	    m_fractionWheel.setCyclic(false);
    	}
    }
    
    public  void setOnChangedCallback(final CallbackHandler callback){
		m_onChangedCallback = callback;
    }
    
    public void setRange(int min, int max){
    	  // Save current value
    	  float value = getValue();
    	  m_integerAdapter.setRange(min, max);
    	  setValue(value); // need to set this again after adapter has changed
    }
    
    public void setDecimalPlaces(int count){
      	m_decimalPlaces = count;
      	// With 0 or fewer places, the fraction wheel is pinned to 0 and hidden. getValue() then
      	// returns e.g. 5.0.
      	if(m_decimalPlaces<=0){
          	// hide the decimal separator and fraction wheel
      		m_fractionAdapter.setRange(0,0);
        	m_fractionWheel.setCurrentItem(0);
        	m_fractionWheel.setVisibility(View.GONE);
            m_decimalSeparator.setVisibility(View.GONE);
          }
          else{
          	// show the decimal separator and fraction wheel
          	m_fractionWheel.setVisibility(View.VISIBLE);
          	m_decimalSeparator.setVisibility(View.VISIBLE);
          	
          	// create the format string for the adapter eg "%02d"
          	String format = "%0" + Integer.toString(m_decimalPlaces) + "d";
          	m_fractionAdapter.setFormat(format);
          	
          	// set the range for the minimum and maximum fractional values
          	int maxValue = 0;
          	// The loop builds the largest n-digit value, e.g. 3 places gives 999.
          	for(int i=0;i<m_decimalPlaces;i++){
          		maxValue=maxValue*10 + 9;
          	}
          	m_fractionAdapter.setRange(0, maxValue); 	
        }
    }
    
    public void setDecimalSeparator(String separator){
    	if(separator.isEmpty()){
          // Can't have null text or the component will disappear so use a space.
    	  // Plus when empty increase spacing between whole number & fraction.
      	  m_decimalSeparator.setText(" ");
      }
      else{
      	  m_decimalSeparator.setText(separator);
      }
    }
    
    public void setValue(float value){
    	// round to the shown decimal places first, so a fraction that rounds up to the next whole
    	// number carries to the integer wheel, e.g. 5.999 with 2 places gives 6.00
    	double scale = Math.pow(10, Math.max(m_decimalPlaces, 0));
    	value = (float)(Math.signum(value) * Math.round(Math.abs(value) * scale) / scale);
    	
		//set integer wheel value
	    int index = (int)value - m_integerAdapter.getMinValue();
	    m_integerWheel.setCurrentItem(index);

    	// set fractional wheel value	    
    	float fraction= Math.abs(value) - (int)Math.abs(value);
    	for(int i=0; i < m_decimalPlaces; i++) {
    		fraction *= 10;
    	}
    	
    	Log.d(TAG, "setValue(" + value + ") fraction: " + fraction);
    	
		index = Math.round(fraction) - m_fractionAdapter.getMinValue();
		m_fractionWheel.setCurrentItem(index);
    }
    
    public float getValue(){
    	// return the value that is currently being displayed
    	// on this NumberPicker
    	CharSequence value;
    	
    	// get the integer component
    	value = m_integerAdapter.getItemText(m_integerWheel.getCurrentItem());
    	
    	// concatenate the fractional component
    	value = value + "." + m_fractionAdapter.getItemText(m_fractionWheel.getCurrentItem());
    	
    	// return a float
    	return Float.parseFloat(value.toString());
    }
    
    public void setTextSize(float textSize){
    	// The adapters take whole sizes. The separator keeps the exact float size.
    	m_integerAdapter.setTextSize(Math.round(textSize));
    	m_fractionAdapter.setTextSize(Math.round(textSize));
    	m_decimalSeparator.setTextSize(textSize);
    }
    
    public float getTextSize(){
    	// Get the size of the text from the adapter
    	// which is set to the size of the displayed items
    	return m_integerAdapter.getTextSize();
    }
    
    public void setTextColour(String colour){
    	m_integerAdapter.setTextColor(Color.parseColor(colour));
    	m_fractionAdapter.setTextColor(Color.parseColor(colour));
    	m_decimalSeparator.setTextColor(Color.parseColor(colour));
    }
    
    public int getTextColour(){
    	// Get the colour of the text from the adapter
    	// which is set to the colour of the displayed items
    	return m_integerAdapter.getTextColor();
    }
    
    /**
     * Event Handlers
     */
    
    @Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {	
		// Ignore this event
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		// Ignore this event
	}

	/**
	 * The callback fires once per spin, after the wheel stops, not on every onChanged step.
	 */
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// When a user spins a wheel then releases it, fire changed callback
		if(m_onChangedCallback!=null){
    		m_onChangedCallback.call(getValue());
    	} 	
	}
}
