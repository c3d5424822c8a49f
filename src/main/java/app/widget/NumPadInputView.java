/*
 * A numeric entry pad around a CustEditText whose shown text mirrors the input string. The
 * constructor inflates the layout, makes this view the edit text's keyboard listener and wires the
 * twelve key buttons plus the back key to digitListener. Confirm and cancel both go to
 * confirmListener. setValue formats a number into input, and appendDigit only changes the string,
 * so refresh must run to show the text and to toggle the point and zero keys by inputMode. binding
 * points at the same view objects as views.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.chart3.ChartFragment;

import app.format.FormatType;
import app.format.ValueFormatter;

import app.listeners.LayoutIds;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewIds;

import app.ui.tasks.KeyboardListener;

import ui.ClickListener;

import java.util.ArrayList;

/**
 * Defines layout and interface logic for Numeric Pad Entry View.
 *
 */
public final class NumPadInputView extends RelativeLayout implements KeyboardListener
{
	public final LoginViews views = new LoginViews();
	/**
	 * Filled in the constructor in buttonIds order, so indexes 0 to 9 are the digit keys, 10 is
	 * the point key and 11 is the zero key.
	 */
	public final ArrayList<View> numButtons = new ArrayList<View>(12);
	/** The key buttons of numButtons, as the screens that restyle them read them. */
	public final ArrayList keyButtons = this.numButtons;
	/** The pad's root, input and back key, as the screens that restyle them read them. */
	public final NumPadBinding binding = new NumPadBinding(this);
	/** String id of the caption drawn in the input; 0 for none. */
	public int capTextId = 0;
	
	//Data
	public String input = ""; 
	// 2 shows the decimal point key, 1 shows the zero key
	public int inputMode = 2; 
	public String unit = "";
	public int leftPlaceHolder = -1;
	
	/**
	 * Shared by every key and the back key, so the dispatcher tells them apart by the clicked
	 * view.
	 */
	public final ViewClickDispatcher digitListener;
	/**
	 * Confirm and cancel share this one listener.
	 */
	public final ClickListener confirmListener;
	
	public ChartFragment listener;
	
	public NumPadInputView(final Activity context)
	{
		super(context, null);
		
		final int[] buttonIds = new int[]
		{
			ViewIds.keypad_btn0,
			ViewIds.keypad_btn1,
			ViewIds.keypad_btn2,
			ViewIds.keypad_btn3,
			ViewIds.keypad_btn4,
			ViewIds.keypad_btn5,
			ViewIds.keypad_btn6,
			ViewIds.keypad_btn7,
			ViewIds.keypad_btn8,
			ViewIds.keypad_btn9,
			ViewIds.keypad_btn_pt,
			ViewIds.keypad_btn_zero
		};
		
		this.digitListener = new ViewClickDispatcher(24, this);
		this.confirmListener = new ClickListener(26, this);
		
		//Inflate this layout
		final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.uc_num_pad_view, this, true);
		
		//Load views to cache
		this.views.editText = (CustEditText)this.findViewById(ViewIds.editTextStock);
		
		if(this.views.editText != null)
		{
			((CustEditText)this.views.editText).listener = this;
		}
		
		this.views.numPadLayout = (RelativeLayout)this.findViewById(ViewIds.ucview_numPad);
		
		for(int i = 0; i < buttonIds.length; i++)
		{
			// The layout must contain every id in buttonIds; a missing button fails at the
			// listener call.
			Button button = (Button)this.findViewById(buttonIds[i]);
			button.setOnClickListener(this.digitListener);
			this.numButtons.add(button);
		}
		
		this.views.backButton = (ImageButton)this.findViewById(ViewIds.keypad_btn_back);
		((ImageButton)this.views.backButton).setOnClickListener(this.digitListener);
		this.views.confirmButton = (ImageButton)this.findViewById(ViewIds.btn_Confirm);
		((ImageButton)this.views.confirmButton).setOnClickListener(this.confirmListener);
		this.views.cancelButton = (ImageButton)this.findViewById(ViewIds.btn_Cancel);
		((ImageButton)this.views.cancelButton).setOnClickListener(this.confirmListener);

		// These are the same instances as in views, so restyling through binding changes the
		// visible pad.
		this.binding.root = this.views.numPadLayout;
		this.binding.input = this.views.editText;
		this.binding.iconButton = this.views.backButton;
	}
	
	/**
	 * Updates all the ui views 
	 */
	public final void refresh()
	{
		((CustEditText)this.views.editText).setText(this.input);
		((Button)this.findViewById(ViewIds.keypad_btn_pt)).setVisibility(this.inputMode == 2 ? View.VISIBLE : View.GONE);
		((Button)this.findViewById(ViewIds.keypad_btn_zero)).setVisibility(this.inputMode == 1 ? View.VISIBLE : View.GONE);
	}
	
	public void setLeftPlaceHolder(int value)
	{
		this.leftPlaceHolder = value;
	}
	
	public void setValue(int value)
	{
		// Zero or negative values clear the input. For example, setValue(0) shows an empty field,
		// while a positive count is written with the quantity format.
		this.input = (value > 0) ? ValueFormatter.formatDefaultValue(FormatType.FormatQty, Integer.valueOf(value)) : "";
		this.refresh();
	}
	
	public void setValue(double value)
	{
		// Same rule as the int overload, but written with the price format.
		this.input = (value > 0.0) ? ValueFormatter.formatDefaultValue(FormatType.FormatPrice, Double.valueOf(value)) : "";
		this.refresh();
	}
	
	public static void appendDigit(NumPadInputView view, final String digit)
	{
		// Changes only the string; the edit text shows it after the next refresh.
		view.input += digit;
	}
	
	@Override
	public final void onTextChanged(CustEditText view, String text)
	{
		
	}

	@Override
	public final void onEditDone(CustEditText view)
	{

	}

	@Override
	public final void onEditEnd(CustEditText view)
	{

	}

	/**
	 * Clears the input and refreshes the views.
	 */
	@Override
	public final void onTextCleared(CustEditText view)
	{	
		this.input = "";
		this.refresh();
	}

	@Override
	public final void onEditBegin(CustEditText view)
	{

	}
}
