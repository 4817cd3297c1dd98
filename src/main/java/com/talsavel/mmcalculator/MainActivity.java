package com.talsavel.mmcalculator;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.text.DecimalFormat;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Single-screen calculator that works in either Western or Myanmar digits. The result TextView is
 * the only store for the operand being typed, so every calculation step parses it back from the
 * display.
 */
public class MainActivity extends Activity implements View.OnClickListener{
	
	
	private Typeface defaultTypeFace;
	private TextView resultText;
	private RelativeLayout myLayout;
	/**
	 * The index is the digit value. convertEN2MM reads from this array by value, and convertMM2EN
	 * writes the index, so the order must stay 0 to 9.
	 */
	private String mmNumber[] = new String[]{"၀", "၁", "၂", "၃", "၄", "၅","၆", "၇","၈", "၉"};
	private float accumulator = 0.0f;
	private String operator = null;
	private boolean equalsPressed;
	private boolean operatorSet;
	private Button keyClear, keyBackspace, keyEqual, key7, key8, key9, keyDivide;
	private Button key4, key5, key6, keyMultiply, key1, key2, key3;
	private Button keyMinus, key0, keyDot, keyPlus;
	private int currentColor;
	private AdView adView;
	/**
	 * Sizes keys to a fifth of the screen width, or the button's own width if larger, with height
	 * at 80% of that. For a 1080 px screen, width is 216 and height is 172.
	 */
	void changeButtonSize(){
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();  // deprecated
		int fifthOfScreen = width/5;
		// Widths are only known after layout, which is why this runs from onWindowFocusChanged
		// rather than onCreate.
		int clearWidth = findViewById(R.id.button_clear).getWidth();
		int height;
		if(fifthOfScreen > clearWidth){
			height = (fifthOfScreen * 80)/100;
			((Button)findViewById(R.id.button_clear)).setWidth(fifthOfScreen);
			((Button)findViewById(R.id.button_backspace)).setWidth(fifthOfScreen);
			((Button)findViewById(R.id.button_eight)).setWidth(fifthOfScreen);
			((Button)findViewById(R.id.button_nine)).setWidth(fifthOfScreen);
			
		}
		else {
			height = (clearWidth * 80)/100;
			((Button)findViewById(R.id.button_backspace)).setWidth(clearWidth);
			((Button)findViewById(R.id.button_eight)).setWidth(clearWidth);
			((Button)findViewById(R.id.button_nine)).setWidth(clearWidth);
		}
		
		((Button)findViewById(R.id.button_clear)).setHeight(height);
		((Button)findViewById(R.id.button_seven)).setHeight(height);
		((Button)findViewById(R.id.button_four)).setHeight(height);
		((Button)findViewById(R.id.button_one)).setHeight(height);
		((Button)findViewById(R.id.button_zero)).setHeight(height);
		if(height > resultText.getHeight()){
			resultText.setHeight(height);
		}
		
	}
	String convertEN2MM(String val){
		String myStr = "";
		for(int i = 0; i<val.length(); i++){
			try{
				char c = val.charAt(i);
				if(c=='.' || c=='-' || c=='E'){
					myStr += c;
				}else {
					// The dot, the sign and an exponent "E" are kept above. Other characters with no
					// numeric value give -1, and other letters give 10 or more. Both throw
					// ArrayIndexOutOfBoundsException and are dropped, so operators disappear.
					int myInt = Character.getNumericValue(c);
					myStr += mmNumber[myInt];
				}
			}catch(NumberFormatException | ArrayIndexOutOfBoundsException e){
				// not interested in non numbers
			}
		}
		return myStr;
	}
	/**
	 * Only Myanmar digits, '.', '-' and 'E' survive. ASCII digits and other operator symbols are
	 * dropped, e.g. "-၂.၅E-၄" gives "-2.5E-4".
	 */
	String convertMM2EN(String val){
		String myStr = "";
		
		for(int j=0; j<val.length(); j++){
			char c = val.charAt(j);
			if(c != '.' && c != '-' && c != 'E'){
				for(int i=0; i<mmNumber.length; i++){
					if(Character.toString(c).equals(mmNumber[i])){
						myStr+= i;
						break;
					}
				}
			}else {
				myStr+=c;
			}
		}
		return myStr;
	}
	void changeToEnglish(){
		// The clear button's label is the language flag for the whole activity. clearDisplay,
		// setOperator and calculate test it the same way, so it must change whenever the script
		// changes.
		if(!((Button)findViewById(R.id.button_clear)).getText().toString().equals(getString(R.string.enC))){
			String textMM = resultText.getText().toString();
			
			String textEN = convertMM2EN(textMM);
			// remove myanmar font from result text
			resultText.setTypeface(defaultTypeFace);
			resultText.setText(textEN);
			((Button)findViewById(R.id.button_clear)).setText(R.string.enC);
			((Button)findViewById(R.id.button_eight)).setText(R.string.en8);
			((Button)findViewById(R.id.button_five)).setText(R.string.en5);
			((Button)findViewById(R.id.button_four)).setText(R.string.en4);
			((Button)findViewById(R.id.button_nine)).setText(R.string.en9);
			((Button)findViewById(R.id.button_one)).setText(R.string.en1);
			((Button)findViewById(R.id.button_seven)).setText(R.string.en7);
			((Button)findViewById(R.id.button_six)).setText(R.string.en6);
			((Button)findViewById(R.id.button_three)).setText(R.string.en3);
			((Button)findViewById(R.id.button_two)).setText(R.string.en2);
			((Button)findViewById(R.id.button_zero)).setText(R.string.en0);
		}
	}
	void changeToMyanmar(){
		if(!((Button)findViewById(R.id.button_clear)).getText().toString().equals(getString(R.string.mmC))){
			// The font is loaded from assets on every switch to Myanmar.
			Typeface font = Typeface.createFromAsset(getAssets(), "fonts/zawgyi1.ttf");
			String textEN = resultText.getText().toString();
			
			String textMM = convertEN2MM(textEN);
			resultText.setTypeface(font);
			resultText.setText(textMM);
			
			((Button)findViewById(R.id.button_clear)).setTypeface(font);
			((Button)findViewById(R.id.button_eight)).setTypeface(font);
			((Button)findViewById(R.id.button_five)).setTypeface(font);
			((Button)findViewById(R.id.button_four)).setTypeface(font);
			((Button)findViewById(R.id.button_nine)).setTypeface(font);
			((Button)findViewById(R.id.button_one)).setTypeface(font);
			((Button)findViewById(R.id.button_seven)).setTypeface(font);
			((Button)findViewById(R.id.button_six)).setTypeface(font);
			((Button)findViewById(R.id.button_three)).setTypeface(font);
			((Button)findViewById(R.id.button_two)).setTypeface(font);
			((Button)findViewById(R.id.button_zero)).setTypeface(font);
			
			((Button)findViewById(R.id.button_clear)).setText(R.string.mmC);
			((Button)findViewById(R.id.button_eight)).setText(R.string.mm8);
			((Button)findViewById(R.id.button_five)).setText(R.string.mm5);
			((Button)findViewById(R.id.button_four)).setText(R.string.mm4);
			((Button)findViewById(R.id.button_nine)).setText(R.string.mm9);
			((Button)findViewById(R.id.button_one)).setText(R.string.mm1);
			((Button)findViewById(R.id.button_seven)).setText(R.string.mm7);
			((Button)findViewById(R.id.button_six)).setText(R.string.mm6);
			((Button)findViewById(R.id.button_three)).setText(R.string.mm3);
			((Button)findViewById(R.id.button_two)).setText(R.string.mm2);
			((Button)findViewById(R.id.button_zero)).setText(R.string.mm0);
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		 // This runs on every focus change, both gained and lost, so sizing is refreshed each time.
		 // The typeface is captured only the first time, before a switch to Myanmar can set its font.
		 changeButtonSize();
		 if (defaultTypeFace == null) {
			 defaultTypeFace = resultText.getTypeface();
		 }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		resultText = findViewById(R.id.textView_result);
		keyClear = findViewById(R.id.button_clear);
		keyClear.setOnClickListener(this);	
		keyBackspace = findViewById(R.id.button_backspace);
		keyBackspace.setOnClickListener(this);
		keyEqual = findViewById(R.id.button_equal);
		keyEqual.setOnClickListener(this);
		key7 = findViewById(R.id.button_seven);
		key7.setOnClickListener(this);
		key8 = findViewById(R.id.button_eight);
		key8.setOnClickListener(this);
		key9 = findViewById(R.id.button_nine);
		key9.setOnClickListener(this);
		keyDivide = findViewById(R.id.button_divide);
		keyDivide.setOnClickListener(this);
		key4 = findViewById(R.id.button_four);
		key4.setOnClickListener(this);
		key5 = findViewById(R.id.button_five);
		key5.setOnClickListener(this);
		key6 = findViewById(R.id.button_six);
		key6.setOnClickListener(this);
		keyMultiply = findViewById(R.id.button_multiply);
		keyMultiply.setOnClickListener(this);
		key1 = findViewById(R.id.button_one);
		key1.setOnClickListener(this);
		key2 = findViewById(R.id.button_two);
		key2.setOnClickListener(this);
		key3 = findViewById(R.id.button_three);
		key3.setOnClickListener(this);
		keyMinus = findViewById(R.id.button_minus);
		keyMinus.setOnClickListener(this);
		key0 = findViewById(R.id.button_zero);
		key0.setOnClickListener(this);
		keyDot = findViewById(R.id.button_dot);
		keyDot.setOnClickListener(this);
		keyPlus = findViewById(R.id.button_plus);
		keyPlus.setOnClickListener(this);
		
		myLayout = findViewById(R.id.main_layout);
		AdRequest adRequest = new AdRequest();
		adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");
		RelativeLayout adLayout = findViewById(R.id.ad);
		adLayout.addView(adView);
		adView.loadAd(adRequest);
		
	}

	@Override
	public void onDestroy() {
		// The ad view is released before the activity itself is torn down.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.en:
            changeToEnglish();
            break;
        case R.id.mm:
        	changeToMyanmar();
        	break;
        case R.id.color_picker:
        	currentColor = getResources().getColor(R.color.Black);
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(MainActivity.this, currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
				
				@Override
				public void onOk(AmbilWarnaDialog dialog, int color) {
					myLayout.setBackgroundColor(color);
				}
				
				@Override
				public void onCancel(AmbilWarnaDialog dialog) {
					
				}
			});   
        	
        	dialog.show();
        	break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.button_zero || id == R.id.button_one || id == R.id.button_two
		|| id == R.id.button_three || id == R.id.button_four || id == R.id.button_five
		|| id == R.id.button_six || id == R.id.button_seven || id == R.id.button_eight
		|| id == R.id.button_nine || id == R.id.button_dot)
		{
			// The button's current label is entered as-is, so in Myanmar mode the display receives
			// Myanmar digits directly.
			enterDigit(((Button)v).getText().toString());
		} 
		else if (id == R.id.button_clear) {
			clearDisplay();
		} 
		else if (id == R.id.button_backspace) {
			clearOneFromBack();
		} 
		else if (id == R.id.button_plus) {
			setOperator("+");
		} 
		else if (id == R.id.button_minus) {
			setOperator("-");
		} 
		else if (id == R.id.button_multiply) {
			setOperator("*");
		} 
		else if (id == R.id.button_divide) {
			setOperator("/");
		} 
		else if (id == R.id.button_equal) {
			setOperator("=");
		}
		
		
	}
	void enterDigit(String value) {
		// if the overall length is already at the maximum then don't add another 
		// one
        String currentlyDisplayed = resultText.getText().toString();
        // The limit of 20 characters includes an appended operator symbol.
        if (currentlyDisplayed.length() < 20) {
            // if we've just chosen the operator or the result had been zero, but
            // no number as digit yet, then set the text empty.
            if (operatorSet || currentlyDisplayed.equals(getString(R.string.en0)) || currentlyDisplayed.equals((getString(R.string.mm0)))) {
                setValue("");
                if (operatorSet) {
                    // The new operand starts from zero in the current script, so the old operand's
                    // dot no longer counts and a dot typed first gives "0." rather than ".".
                    currentlyDisplayed = ((Button)findViewById(R.id.button_clear)).getText().toString().equals(getString(R.string.enC)) ? getString(R.string.en0) : getString(R.string.mm0);
                }
                // Clearing the flag here makes only the first digit after an operator replace the
                // display.
                operatorSet = false; // probably just reset it.
               
            }
            // if number is already not decimal point, then add it to the result text
            if (!value.equals(".") || currentlyDisplayed.indexOf(".") < 0) {
                // Only add decimal point if there isn't already one.
                if (value.equals(".") && currentlyDisplayed.equals(getString(R.string.en0)))
                {
                    // currentlyDisplayed still holds the lone zero from before the clear above, or the
                    // zero set after an operator, so the dot gives "0." rather than ".".
                    setValue(getString(R.string.en0) + ".");
                }
                else if (value.equals(".") && currentlyDisplayed.equals(getString(R.string.mm0)))
                {
                	setValue(getString(R.string.mm0) + ".");
                }
                else {
                        // Re-read from the view because the display may have just been emptied.
                        setValue(resultText.getText().toString() + value);
                }
            }
        }
	}
	void setValue(String value) {
		resultText.setText(value);
	}
	void clearDisplay() {
		accumulator = 0.0f;
		operator = null;
	    operatorSet = false;
	    equalsPressed = false;
	   
	    if(((Button)findViewById(R.id.button_clear)).getText().toString().equals(getString(R.string.enC))){
	    	setValue(getString(R.string.en0));
	    }
	    else {
	    	setValue(getString(R.string.mm0));
	    }
	    
	    
	}
	void clearOneFromBack() {
        // if there is no numbers displayed yet, then don't proceed with any
	    // removals 
		String displayedText = resultText.getText().toString();
	    // A lone zero in either script counts as an empty display.
	    if(displayedText.equals(getString(R.string.en0)) || displayedText.equals(getString(R.string.mm0)))
	    {
	        return;
	    }
	    	
	    // if there is atleast two numbers displayed, then remove last one
	    if(displayedText.length() > 1)
	    {	displayedText = displayedText.substring(0, displayedText.length() - 1);
	    	resultText.setText(displayedText);
	    }
	    else
	    {
	        // Removing the only character resets to zero in the current script and also clears the
	        // pending operation.
	        clearDisplay();
	        
	    }
		    
	}
	void setOperator(String newOperator) {
		// if the equals button was pressed and then operator, the set it and prepare
	    // for the next operand
	    // "=" right after an operator is ignored like a second operator, as the display still ends
	    // with the symbol and holds no second operand.
	    if (newOperator.equals("=") && !operatorSet) {
	    	// After "=", the next operator skips calculate so the shown result is not combined a
	    	// second time. The operator is kept, and accumulator holds the result.
	    	equalsPressed = true;
	        calculate();
	    } else if (!operatorSet) { // if the operator was just pressed, don't do anything.
	        // First calculate the current operand with the accumulator, and put
	        // then put the result on the screen when the operator is pressed
	        if (!equalsPressed) {
	            // This chains operations. For 2 + 3 *, pressing * first computes 2+3, shows "5",
	            // then stores 5 as the accumulator with "*" as the next operator.
	            calculate();
	        }
	        equalsPressed = false;
	        operator = newOperator;
	        operatorSet = true;
	        // Float.valueOf parses only ASCII digits, so Myanmar text is converted first.
	        if(((Button)findViewById(R.id.button_clear)).getText().toString().equals(getString(R.string.mmC))){
	        	String textInEN = convertMM2EN(resultText.getText().toString());
	        	// The accumulator is parsed before the operator symbol is appended at the next
	        	// step. Otherwise Float.valueOf would see e.g. "5+" and throw.
	        	accumulator = Float.valueOf(textInEN);
	        }
	        else {
	        	accumulator = Float.valueOf(resultText.getText().toString());
	        }
	        
	        // The symbol stays visible only until the next digit. enterDigit clears the display
	        // because operatorSet is true.
	        setValue(resultText.getText().toString() + newOperator);
	    }
	}
	void calculate() {
		// Only can be calculated if previously a binary operator button was pressed.
	    if (operator == null)
	    {
	        // Leaves the display unchanged when no operator has been chosen since the start or C.
	        return;
	    }
	    float currNumber;
	    if(((Button)findViewById(R.id.button_clear)).getText().toString().equals(getString(R.string.mmC))){
	    	//need to convert in English
	    	String numberEnglish = convertMM2EN(resultText.getText().toString());
	    	currNumber = Float.valueOf(numberEnglish);
	    }else {
	    	currNumber = Float.valueOf(resultText.getText().toString());
	    }
	    float newVal = 0.0f;
	    if (operator.equals("+"))
	    {
	        newVal = add(accumulator, currNumber);
	    }
	
	    else if (operator.equals("-"))
	    {
	        newVal = subtract(accumulator, currNumber);
	    }
	
	    else if (operator.equals("*"))
	    {
	        newVal = multiply(accumulator, currNumber);
	    }
	
	    else if (operator.equals("/"))
	    {
	        newVal = divide(accumulator, currNumber);
	    }
	
	    // Check if integer
	    String formattedResult;
	
	    // A whole result prints without ".0", e.g. 5.0f gives "5". Values beyond the int range
	    // never compare equal after the cast, so they go through Float.toString and can appear in
	    // exponent form.
	    if ( newVal == (int)newVal)
	    {
	        DecimalFormat decimalFormat = new DecimalFormat("#.#");
	        formattedResult = decimalFormat.format(newVal);
	    }
	    else
	    {
	        formattedResult = newVal + "";
	    }
	    if(((Button)findViewById(R.id.button_clear)).getText().toString().equals(getString(R.string.mmC))){
	    	setValue(convertEN2MM(formattedResult));
	    }else {
	    	setValue(formattedResult);
	    }
	
	    // The result becomes the left operand for the next operator or "=".
	    accumulator = newVal;
	}
	float add(float x, float y) {
		return x+y;
	}
	float multiply(float x, float y) {
		return x*y;
	}
	float subtract(float x, float y) {
		return x-y;
	}
	float divide(float x, float y) {
		if(y == 0.0f)
	    {	Toast.makeText(getApplicationContext(), "You cannot divide by ZERO", Toast.LENGTH_SHORT).show();
	        // Division by zero shows a toast and yields 0, which calculate then displays.
	        return 0.0f;
	    }
	    else
	    {
	        return x/y;
	    }
	}

}
