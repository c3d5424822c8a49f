/*
 * A custom numeric keypad view. It reads a display type from XML attributes to choose price, PIN
 * or quantity input, inflates its layout, and gives the digit, zero, triple-zero, decimal, market,
 * mode and close buttons click listener objects, each built with this view and a small selector
 * number. Key text collects in inputBuffer through handleKeyTag, normalizeInput and appendInput,
 * which copy the buffer into the text field and report it to the KeypadListener; dismiss reports
 * the final buffer when the view goes from visible to hidden. The active keypad mode, taken from
 * the modes list, decides which buttons refreshView shows and whether the system soft keyboard is
 * used.
 */
package com.taltelin.mobilecore.tcuicomponent;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import android.support.v4.media.e_2;
import android.support.v4.media.g_2;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import app.actionmode.ModeRefreshTask;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.StyleableIds;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import app.ui.tasks.KeypadTextWatcher;
import app.ui.update.UiUpdateTask;

import keypad.BackspaceClickListener;
import widgets.BaseKeypadView;
import keypad.ActionClickListener;
import keypad.ButtonStateTask;
import keypad.ClearClickListener;
import keypad.DigitClickListener;
import keypad.EditorActionListener;
import app.keypad.InputType;
import keypad.KeypadClickListener;
import keypad.KeypadHolder;
import keypad.KeypadListener;
import keypad.KeypadMode;
import keypad.ZeroClickListener;

import app.labels.ButtonLabelData;

import tasks.IntViewTask;
import tasks.RefreshTask2;

import app.config.AppConfig;

import app.types.CurrencyKind;
import app.model.OrderField;
import app.model.ThemeConfig;

import java.util.ArrayList;

/**
 * 自訂組件 - 數字鍵盤
 */
public class TCUCNumPadView extends BaseKeypadView implements DataListener
{
	/**
	 * Digit button ids for 1 through 9 in order; the constructor and applyTheme both loop over
	 * exactly nine entries, so the array must keep nine ids.
	 */
	public static final int[] KEYPAD_IDS = {
		ViewIds.btn_keypad_1, ViewIds.btn_keypad_2, ViewIds.btn_keypad_3,
		ViewIds.btn_keypad_4, ViewIds.btn_keypad_5, ViewIds.btn_keypad_6,
		ViewIds.btn_keypad_7, ViewIds.btn_keypad_8, ViewIds.btn_keypad_9
	};

	public KeypadListener listener = null;
	/**
	 * Holds the buttons, panels and text field found in the inflated layout; most uses check for
	 * null, but applyTheme uses topView and midView directly, so the layout must contain them.
	 */
	public final KeypadHolder holder = new KeypadHolder(0);
	public Activity activity = null;
	public InputType inputType = InputType.Price;
	public KeypadMode keypadMode = KeypadMode.None;
	/**
	 * Text entered so far; appendInput checks its length, normalizeInput and handleKeyTag read it
	 * for zero and decimal rules, and dismiss and confirmInput hand it to the listener.
	 */
	public final StringBuilder inputBuffer = new StringBuilder();
	/**
	 * Only cleared, together with inputBuffer, when setMode changes the input type.
	 */
	public final StringBuilder modeBuffer = new StringBuilder();
	/**
	 * Configured modes, replaced by setAvailableModes; syncModes copies them into modes, whose
	 * first entry refreshModes makes the active mode.
	 */
	public final ArrayList<KeypadMode> availableModes = new ArrayList<KeypadMode>();
	public final ArrayList<KeypadMode> modes = new ArrayList<KeypadMode>();
	/**
	 * Largest length inputBuffer may reach through appendInput; setMaxChar turns zero or negative
	 * values back into 12.
	 */
	public int maxChar = 12;

	public TCUCNumPadView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// activity stays null when the context is not an Activity; it is only passed on to
		// UiUtils.runOnUiThread.
		if(context instanceof Activity) { activity = (Activity) context; }

		// 讀取 XML 屬性
		int displayType = 0;
		// With null attrs, displayType stays 0, so the keypad falls back to Price input.
		if(attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.NumPadView);
			displayType = ta.getInt(StyleableIds.NumPadView_displayType, 0);
			// The TypedArray is returned for reuse, so it must not be read after this call.
			ta.recycle();
		}

		// Maps 1 to PIN and 2 to Qty; 0 and any other value give Price.
		switch(displayType) {
		case 1 : 
			inputType = InputType.PIN;      break;
		case 2 : 
			inputType = InputType.Qty;      break;
		default: 
			inputType = InputType.Price;    break;
		}

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing true attaches the inflated children to this view, so the findViewById calls
		// below search this view's own tree.
		inflater.inflate(LayoutIds.tc_num_pad_view, this, true);
		
		// 初始化 UI 元件
		holder.topView = (RelativeLayout)findViewById(ViewIds.view_Top);
		holder.midView = (RelativeLayout)findViewById(ViewIds.view_Mid);
		holder.blankView = (RelativeLayout)findViewById(ViewIds.viewBlank);
		holder.numPadButton = (CustImageButton)findViewById(ViewIds.btn_NumPad);
		holder.defaultButton = (CustImageButton)findViewById(ViewIds.btn_Default);
		holder.marketButton = (CustImageButton)findViewById(ViewIds.btn_Market);
		holder.closeButton = (CustImageButton)findViewById(ViewIds.btn_Close);

		holder.backButton = (ImageButton)findViewById(ViewIds.btn_keypad_Back);

		// [C] 確認鍵初始化與事件綁定
		holder.confirmButton = (Button)findViewById(ViewIds.btn_keypad_Confirm);
		// The same listener classes are reused with different selector numbers:
		// ActionClickListener gets 2 here, 1 for the blank area and 0 for the back button.
		if(holder.confirmButton != null) { holder.confirmButton.setOnClickListener(new ActionClickListener(this, 2)); }

		// [F] Next 鍵
		holder.nextButton = (Button)findViewById(ViewIds.btn_Next);
		if(holder.nextButton != null) { 
			holder.nextButton.setOnClickListener(new KeypadClickListener(this, 0)); 
		}


		// [G] HK/SH/SZ 按鍵
		holder.hkButton = (Button)findViewById(ViewIds.btn_HK);
		if(holder.hkButton != null) { holder.hkButton.setOnClickListener(new ViewClickListener(1, this)); }

		holder.shButton = (Button)findViewById(ViewIds.btn_SH);
		if(holder.shButton != null) {
			holder.shButton.setOnClickListener(new DigitClickListener(this, 0));
		}

		holder.szButton = (Button)findViewById(ViewIds.btn_SZ);
		if(holder.szButton != null) { holder.szButton.setOnClickListener(new BackspaceClickListener(this, 0)); }

		// [D] 小數點
		holder.decimalButton = (Button)findViewById(ViewIds.btn_keypad_Decimal);
		if(holder.decimalButton != null) { holder.decimalButton.setOnClickListener(new ClearClickListener(this, 0)); }
		
		// [E] 0
		holder.zeroButton = (Button)findViewById(ViewIds.btn_keypad_Zero);
		if(holder.zeroButton != null) { holder.zeroButton.setOnClickListener(new ZeroClickListener(this, 0)); }


		// [C] 000
		holder.tripleZeroButton = (Button)findViewById(ViewIds.btn_keypad_Zero_Tri);
		if(holder.tripleZeroButton != null) { holder.tripleZeroButton.setOnClickListener(new KeypadClickListener(this, 1)); }

		if(holder.blankView != null) { holder.blankView.setOnClickListener(new ActionClickListener(this, 1)); }
		
		// 數字鍵盤
		int[] keypadIds = KEYPAD_IDS;
		// Only views that really are Buttons get a listener; a missing id or another view type is
		// skipped without error. All nine digits share DigitClickListener with selector 1.
		for(int i=0; i<9; i+=1) {
			View v = findViewById(keypadIds[i]);
			if(v instanceof Button) {
			  Button mKeypad = (Button)v;
			  mKeypad.setOnClickListener(new DigitClickListener(this, 1));
			}
		}

		if(holder.numPadButton != null) {
			holder.numPadButton.setOnClickListener(new BackspaceClickListener(this, 1));
		}

		if(holder.defaultButton != null) {
			holder.defaultButton.setOnClickListener(new ClearClickListener(this, 1));
		}

		if(holder.marketButton != null) {
			holder.marketButton.setOnClickListener(new ZeroClickListener(this, 1));
		}

		if(holder.closeButton != null) {
			holder.closeButton.setOnClickListener(new KeypadClickListener(this, 2));
		}

		// [Q] 返回鍵
		if(holder.backButton != null) {
			holder.backButton.setOnClickListener(new ActionClickListener(this, 0));
		}

		// The layout must contain textview1 as an EditText, because the cast and
		// setOnEditorActionListener run without a null check.
		if(holder.inputText == null) {
			EditText editText = (EditText) findViewById(ViewIds.textview1);
			holder.inputText = editText;
			editText.setOnEditorActionListener(new EditorActionListener(this, 0));
			holder.inputText.addTextChangedListener(new KeypadTextWatcher(1, this));
		}

		// Runs last so all views are bound first. At this point availableModes is still empty, so
		// keypadMode stays None and the forced switch only schedules a refresh.
		refreshModes();

	}

	// =====================================================
	// 偵測刪除鍵事件

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event)
	{
		g_2.h("View", "alexw - dispatchKeyEvent");

		EditText editText = null;
		// Acting only on ACTION_DOWN removes one character per key press, because the matching
		// key-up event also passes through here. A handled deletion consumes the event so the
		// focused field does not delete a second character.
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && (editText = (EditText) holder.inputText) != null) {
			String eTxt = editText.getText().toString();
			// In PIN mode a fixed mask is passed instead of the field text.
			g_2.h("View", "alexw - before text %s", inputType == InputType.PIN ? "****" : eTxt);
			// An empty field is left alone and the key falls through to the default dispatch.
			if(eTxt != null && eTxt.length()>0) {
				// Drops the last character, so "123" becomes "12"; setInputText also resets
				// inputBuffer, which keeps the buffer equal to the field.
				eTxt = eTxt.substring(0, eTxt.length() - 1);
				setInputText(eTxt);				
				g_2.h("View", "alexw - after text %s", inputType == InputType.PIN ? "****" : eTxt);
				return true;
			}
		}

		// Key-up events, other keys, and deletes on an empty or missing field all go through the
		// normal dispatch.
		return super.dispatchKeyEvent(event);
	}

	// =====================================================
	// 關閉鍵盤

	public final void closeKeypad()
	{
		final View closeButton = holder.closeButton;
		dismiss();
	}

	// =====================================================

	@Override
	public final void refreshView()
	{
		// Confirm shows only in NumPad mode and depends on the input type: Price sets showConfirm,
		// Qty sets showConfirm2, PIN sets neither. For example, Qty in NumPad mode passes (false,
		// true, true, false) to ButtonStateTask.
		final boolean showConfirm = (inputType == InputType.Price) && (keypadMode == KeypadMode.NumPad);
		final boolean showConfirm2 = (inputType == InputType.Qty) && (keypadMode == KeypadMode.NumPad);
		final boolean showMarkets = (keypadMode == KeypadMode.NumPad);

		final boolean showNext = (keypadMode == KeypadMode.StockHKSESZ);

		// 改變對應顯示方式
		UiUtils.runOnUiThread(new ButtonStateTask(this, showConfirm, showConfirm2, showMarkets, showNext), activity);

	}

	// =====================================================

	public void setMaxChar(int max)
	{
		// For example, setMaxChar(0) gives 12 and setMaxChar(6) gives 6.
		maxChar = max > 0 ? max : 12;
	}

	public void setAvailableModes(ArrayList<KeypadMode> newModes)
	{
		// Locks availableModes, the same lock syncModes takes while copying it. A null or empty
		// newModes leaves the list empty, and refreshModes then keeps the current keypadMode.
		synchronized(availableModes) {
			if(availableModes.size() > 0) { availableModes.clear(); }
			if(newModes != null && newModes.size() > 0) { availableModes.addAll(newModes); }
		}
		// The order matters: syncModes must copy the new list before refreshModes reads
		// modes.get(0), and refreshView then updates the buttons for the chosen mode.
		syncModes();
		refreshModes();
		refreshView();
	}

	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// These registrations are paired with the removals in onDetachedFromWindow, so updates
		// only arrive while the view is attached.
		config.addListener(this, OrderField.KeyboardHeightDP);
		config.addListener(this, OrderField.IsShowKeyboard);

		// post queues the task on the view's UI thread message queue, so it runs after the current
		// attach call returns.
		post(new androidx.activity.b_2(4, this));
	}

	@Override
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		config.removeListener(this, OrderField.KeyboardHeightDP);
		config.removeListener(this, OrderField.IsShowKeyboard);
	}

	@Override
	public final void onDataChanged(DataSource dataSource, OrderField key)
	{
		// Changes from any other data source are ignored.
		if(dataSource instanceof AppConfig) {
			AppConfig appConfig = (AppConfig) dataSource;
			switch(key) {
			case KeyboardHeightDP: 
				// The height change is handed to a UI-thread task instead of resizing here.
				UiUtils.runOnUiThread(new IntViewTask(5, this));
				break;

			// Closes only in Default mode, where the system keyboard is the input; in NumPad and
			// other modes the custom keypad stays open.
			case IsShowKeyboard:				  
				// 系統鍵盤收起時一併關閉
				if(!appConfig.isShowKeyboard && keypadMode.equals(KeypadMode.Default)) { closeKeypad(); }
				break;

			default: break;
			}
		}
	}

	// =====================================================

	public void setInputText(String inputTxt) {
		// Replaces the whole buffer, then puts the caret after the last character so the next key
		// appends at the end.
		inputBuffer.setLength(0);
		inputBuffer.append(inputTxt);
		if(holder.inputText != null) {
			holder.inputText.setText(inputTxt);
			((EditText) holder.inputText).setSelection(((EditText) holder.inputText).getText().length());
		}
	}


	// 顯示鍵盤
	public final void show()
	{
		// The switch is forced so the buttons are refreshed for the current mode even when it has
		// not changed.
		switchKeypadMode(keypadMode, true);
		setViewHidden(false);
	}

	public final void dismiss()
	{
		// 由顯示轉為隱藏時通知 listener
		boolean requiresActionCall = (getVisibility() == View.VISIBLE);
		setViewHidden(true);

		if(requiresActionCall == true && listener != null) {
			listener.onNumPadInput(this, inputBuffer.toString());
		}
	}

	private void setViewHidden(Boolean v)
	{
		// Only in Default mode does the view also drive the system soft keyboard: hiding it on
		// close, and focusing the field and requesting it on open.
		if(keypadMode == KeypadMode.Default) {
			EditText editText = (EditText) holder.inputText;
			if(editText != null) {
				if(v) {
					hideKeyboard(editText);
				} else {
					editText.requestFocus();
					InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		}
		// INVISIBLE, not GONE, so the view keeps its layout space while hidden.
		setVisibility(v ? INVISIBLE : VISIBLE);		
	}

	public final void hideKeyboard(EditText editText)
	{
		if(editText != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses this view's window token, then clears focus so the field does not pull the
			// keyboard back.
			inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
			editText.clearFocus();
		}
	}

	// =====================================================

	// 設定按鍵文字
	public final void setMarketLabels(ButtonLabelData labelData)
	{
		// Labels come from fixed string resources; refreshView then reapplies which buttons are
		// shown.
		if(holder.hkButton != null) { holder.hkButton.setText(StringRes.BTN_MKT_HK); }
		if(holder.shButton != null) { holder.shButton.setText(StringRes.BTN_MKT_SH); }
		if(holder.szButton != null) { holder.szButton.setText(StringRes.BTN_MKT_SZ); }
		if(holder.nextButton != null) { holder.nextButton.setText(StringRes.BTN_NEXT); }
		if(holder.confirmButton != null) { holder.confirmButton.setText(StringRes.BTN_DONE); } 
		refreshView();    // 重新整理按鍵顯示
	}

	public final void applyTheme(ThemeConfig theme)
	{
		// Digit, zero, triple-zero and decimal keys get the normal key drawable and value text
		// colour; next, confirm, back and the HK/SH/SZ keys get the active drawable and white
		// text.
		setBackgroundColor(Color.TRANSPARENT);
		holder.topView.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_NUMPAD_TOP));
		holder.midView.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_NUMPAD_MID));

		int normKeyID   = UiUtils.getDrawableId(ColorIds.IMG_BTN_NUMKEY1);
		int actKeyID    = UiUtils.getDrawableId(ColorIds.IMG_BTN_NUMKEY2);

		int valColor    = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
		int actColor    = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_WHITE);

		// 一般數字鍵盤
		int[] keypadIds = KEYPAD_IDS;
		for(int i=0; i<9; i+=1) {
			Button tempButton = (Button)findViewById(keypadIds[i]);
			if(tempButton != null) {
				tempButton.setBackgroundResource(normKeyID);
				tempButton.setTextColor(valColor);
			}
		}

		// 其它按鍵
		if(holder.nextButton != null) {
			holder.nextButton.setBackgroundResource(actKeyID);
			holder.nextButton.setTextColor(actColor);
		}

		if(holder.confirmButton != null) {
			holder.confirmButton.setBackgroundResource(actKeyID);
			holder.confirmButton.setTextColor(actColor);
		}

		if(holder.zeroButton != null) {
			holder.zeroButton.setBackgroundResource(normKeyID);
			holder.zeroButton.setTextColor(valColor);
		}

		if(holder.tripleZeroButton != null) {
			holder.tripleZeroButton.setBackgroundResource(normKeyID);
			holder.tripleZeroButton.setTextColor(valColor);
		}

		if(holder.decimalButton != null) {
			holder.decimalButton.setBackgroundResource(normKeyID);
			((Button) holder.decimalButton).setTextColor(valColor);
		}

		if(holder.backButton != null) {
			holder.backButton.setBackgroundResource(actKeyID); 
		}

		// HK/SH/SZ Market Switch
		if(holder.hkButton != null) {
			holder.hkButton.setBackgroundResource(actKeyID);
			holder.hkButton.setTextColor(actColor);
		}

		if(holder.shButton != null) {
			holder.shButton.setBackgroundResource(actKeyID);
			holder.shButton.setTextColor(actColor);
		}

		if(holder.szButton != null) {
			holder.szButton.setBackgroundResource(actKeyID);
			holder.szButton.setTextColor(actColor);
		} 

		// The market and numPad image buttons both get the same numpad icon.
		if(holder.marketButton != null) { ((CustImageButton) holder.marketButton).setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_NUMPAD)); }
		if(holder.defaultButton != null) { ((CustImageButton) holder.defaultButton).setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_KEYBOARD)); }
		if(holder.closeButton != null) { ((CustImageButton) holder.closeButton).setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_CLOSE_KEYBOARD)); }
		if(holder.numPadButton != null) { ((CustImageButton) holder.numPadButton).setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_NUMPAD)); }

	}

	public void setMode(InputType mType)
	{
		// The buffers are cleared only when the type actually changes, so calling it with the
		// current type keeps the typed text.
		if(inputType != mType)
		{
			inputType = mType;

			inputBuffer.setLength(0);
			modeBuffer.setLength(0);
			refreshView();
		}
	}

	public static void handleKeyTag(TCUCNumPadView numPad, View view)
	{
		// Key text comes from the view's tag; a null view or a non-String tag is ignored.
		if(view != null) {
			Object obj = view.getTag();
			if(obj instanceof String) {
				String tag = (String)obj;

				// 輸入為空時略過前導 0
				boolean removeZero = false;
				// For the input type whose ordinal is 1, "0" or "000" pressed on an empty buffer
				// becomes empty, so no leading zero is entered; for example, an empty buffer with
				// tag "000" appends nothing.
				int ordinal = numPad.inputType.ordinal();
				if(ordinal == 1) {
					final StringBuilder inpBuffer = numPad.inputBuffer;
					final int bLen = inpBuffer.length();
					if(bLen == 0) {
						removeZero = tag.equals("0") || tag.equals("000");
					}
				}
				if(removeZero) { tag = ""; }

				final String content = numPad.normalizeInput(tag); 
				// Appended only when e_2.n(content) is false.
				if(!e_2.n(content)) {
					numPad.appendInput(content);
				}
			}
		}
	}

	public static void refreshLayout(TCUCNumPadView numPad)
	{
		final KeypadHolder h = numPad.holder;
		View v = h.midView;
		if(v != null) {
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)v.getLayoutParams();
			// In Default mode the middle panel collapses to 0 px; otherwise it becomes 310 dp
			// converted to pixels. The cast requires midView's parent to be a RelativeLayout.
			param.height = UiUtils.dpToPx(numPad.keypadMode == KeypadMode.Default ? 0 : 310);
			h.midView.setLayoutParams(param);
			numPad.post( new UiUpdateTask(5, numPad) );
		}
	}

	// =====================================================

	public final void switchKeypadMode(KeypadMode keypadMode, Boolean isForce)
	{
		// With isForce true the refresh runs even for the same mode; show and refreshModes rely on
		// this. The field changes at once, while the visual refresh is scheduled.
		if(isForce || (keypadMode != this.keypadMode)) { 
			this.keypadMode = keypadMode; 
			UiUtils.runOnUiThread(new RefreshTask2(6, this), activity);
		}    
	}

	public final void refreshModes()
	{
		UiUtils.runOnUiThread(new ModeRefreshTask(7, this), activity);
		// The first entry of modes becomes active; an empty list keeps the current mode.
		if(modes.size() > 0) { this.keypadMode = modes.get(0); }
		switchKeypadMode(keypadMode, true);
	}

	public final void syncModes()
	{
		// Locks modes first and then availableModes; any other code that takes both locks must use
		// the same order to avoid deadlock.
		synchronized(modes) {
			if(modes.size() > 0) { modes.clear(); }
			synchronized(availableModes) {
				if(availableModes.size() > 0) { modes.addAll(availableModes); }
			}
		}
	}

	public final String normalizeInput(String input)
	{
		// When e_2.n(input) is true, an empty string is returned, and handleKeyTag then appends
		// nothing.
		if(e_2.n(input)) {   
			return "";
		}

		final StringBuilder buffer = inputBuffer;
		final int bLen = buffer.length();
		final String bValue = buffer.toString();
		// True when the buffer is non-empty and begins with "0".
		boolean ignoreZero = bLen > 0 && bValue.startsWith("0");
		String t = input;
		// Only the input type whose ordinal is 0 is changed: "." on an empty buffer becomes "0.",
		// and when the buffer is just "0" any key other than "." gets a "." prefix, so "0" then
		// "5" gives "0.5" instead of "05". Other types return the input unchanged.
		if(inputType.ordinal() == 0) {
			if(bLen == 0) {
				if(t.equals(".")) { t = "0."; }
			} else if(bLen == 1 && ignoreZero && !t.equals(".")) {
				t = ".".concat(t);
			}
		}

		return t;
	}

	public final void appendInput(String content)
	{
		StringBuilder buffer = inputBuffer;
		// The whole chunk is rejected if it would pass maxChar. For example, with maxChar 12 and
		// 11 characters buffered, "000" gives 14 and is dropped entirely, not cut short.
		if(buffer.length() + content.length() > maxChar) { return; }
		buffer = buffer.append(content);
		if(holder.inputText != null) { holder.inputText.setText(buffer.toString()); }
		// The listener receives the whole buffer, not just the appended piece.
		if(listener != null) { listener.onTextChanged(buffer.toString()); }
	}

	public final void confirmInput(String content, CurrencyKind currency)
	{
		// content only decides whether the call happens; the listener receives inputBuffer
		// together with the currency.
		if(e_2.n(content)) { return; }
		if(listener != null) { listener.onInputConfirmed(inputBuffer.toString(), currency); }
	}
}
