/*
 * Numeric keypad that inflates its button layout, wires each button to a click handler and gathers
 * typed text in inputBuffer. onKeyClick takes the key text from the clicked view's tag,
 * normalizeInput applies the mode rules to it, and appendText enforces maxLength before passing
 * the whole buffer to the listener. The mode comes from the displayType attribute or from setMode,
 * which clears both buffers. setMode and refresh post their UI tasks through UiUtils.runOnUiThread
 * with the activity captured in init.
 */
package com.taltelin.mobilecore.uicomponent;

import app.format.UiUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.media.e_2;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.actionmode.DateToClickListener;

import app.clicks.ClickListener;

import app.listeners.LayoutIds;
import app.listeners.StyleableIds;
import app.listeners.ViewIds;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewClickListener;

import app.handlers.ActionClickListener;
import app.handlers.IntViewTask;

import app.ui.tasks.CancelClickListener;

import app.widget.KeypadButtons;
import app.widget.KeypadClickListener;
import app.widget.ModeUpdateTask;
import app.widget.NumPadInputListener;
import app.widget.NumPadMode;

import app.dock.BaseFragment;

public class NumPadView extends RelativeLayout {
	/**
	 * appendText casts this to NumPadInputListener, so any fragment assigned here must implement
	 * that interface.
	 */
	public BaseFragment listener = null;

	// 数字按钮
    public static final int[] keypadButtonIds = {ViewIds.btn_keypad_1, ViewIds.btn_keypad_2,
		ViewIds.btn_keypad_3, ViewIds.btn_keypad_4, ViewIds.btn_keypad_5,
		ViewIds.btn_keypad_6, ViewIds.btn_keypad_7, ViewIds.btn_keypad_8,
		ViewIds.btn_keypad_9};

    // 数字按钮对象
    public final KeypadButtons keypadButtons = new KeypadButtons();

    public Activity activity = null;

    public final StringBuilder inputBuffer = new StringBuilder();

    public final StringBuilder lastBuffer = new StringBuilder();

    /**
     * Compared in appendText with the buffer length plus the new text.
     */
    public int maxLength = 5;

	public NumPadMode mode = NumPadMode.Price;

	public NumPadView(Activity activity) {
		super(activity);

		init(activity, null);
	}

	public NumPadView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);
	}

	public final void init(Context context, AttributeSet attrs) {
		if (context instanceof Activity)
			activity = (Activity) context;

		int displayType = 0;

		/*******************************************************************************
		 ** 获取定义在布局文件中的参数
		 ******************************************************************************/
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.NumPadView);

			displayType = typedArray.getInt(StyleableIds.NumPadView_displayType, 0);

			typedArray.recycle();
		}

		// displayType 1 selects PIN, 2 selects Qty and any other value, including a missing
		// attribute, selects Price.
		mode = (displayType == 1) ? NumPadMode.PIN : ((displayType == 2) ? NumPadMode.Qty : NumPadMode.Price);

		/*******************************************************************************
		 ** 创建控件
		 ******************************************************************************/
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.num_pad_view, this, true);

		/***************************************************
		 ** 功能按钮
		 **************************************************/
		this.keypadButtons.confirmButton =
				((ImageButton) this.findViewById(ViewIds.btn_keypad_Confirm));

		// Every function button is optional: when the layout lacks its id, the lookup gives null
		// and that listener is skipped.
		if (this.keypadButtons.confirmButton != null) {
			this.keypadButtons.confirmButton.setOnClickListener(new KeypadClickListener(NumPadView.this, 0));
		}

		this.keypadButtons.cancelButton =
				((ImageButton) this.findViewById(ViewIds.btn_keypad_Cancel));

		if (this.keypadButtons.cancelButton != null) {
			this.keypadButtons.cancelButton.setOnClickListener(new ActionClickListener(16, NumPadView.this));
		}

		this.keypadButtons.backButton =
				((ImageButton) this.findViewById(ViewIds.btn_keypad_Back));

		if (this.keypadButtons.backButton != null) {
			this.keypadButtons.backButton.setOnClickListener(new CancelClickListener(22, NumPadView.this));
		}

		this.keypadButtons.decimalButton =
				((Button) this.findViewById(ViewIds.btn_keypad_Decimal));

		if (this.keypadButtons.decimalButton != null) {
			this.keypadButtons.decimalButton.setOnClickListener(new ViewClickDispatcher(22, NumPadView.this));
		}

		/*********************************************************************/
		this.keypadButtons.zeroButton =
				((Button) this.findViewById(ViewIds.btn_keypad_Zero));

		if (this.keypadButtons.zeroButton != null) {
			this.keypadButtons.zeroButton.setOnClickListener(new ClickListener(23, NumPadView.this));
		}

		/***************************************************
		 ** 多零按钮
		 **************************************************/
		this.keypadButtons.tripleZeroButton =
				((Button) this.findViewById(ViewIds.btn_keypad_Zero_Tri));

		if (this.keypadButtons.tripleZeroButton != null) {
			this.keypadButtons.tripleZeroButton.setOnClickListener(new ViewClickListener(21, NumPadView.this));
		}

		/*********************************************************************/
		this.keypadButtons.bigZeroButton =
				((Button) this.findViewById(ViewIds.btn_keypad_Zero_Big));

		if (this.keypadButtons.bigZeroButton != null) {
			this.keypadButtons.bigZeroButton.setOnClickListener(new DateToClickListener(17, NumPadView.this));
		}

		/***************************************************
		 ** 1～9数字按钮
		 **************************************************/
		View numberButton;

		// Only views that are Buttons get the digit handler; ids missing from the layout are
		// skipped.
		for (int i = 0, count = keypadButtonIds.length; i < count; i++) {
			numberButton = this.findViewById(keypadButtonIds[i]);

			if (numberButton instanceof Button) {
				((Button) numberButton).setOnClickListener(new KeypadClickListener(NumPadView.this, 1));
			}
		}
	}

    /**
     * Static entry for a key press. It ignores a null view or one whose tag is not a String,
     * because the tag carries the key text.
     */
    public static void onKeyClick(NumPadView view, View v) {
		// 检查有效才接收
		if (v == null)
			return;

		Object viewTag = v.getTag();
		if (!(viewTag instanceof String))
			return;

		String text = (String) viewTag;

		// In mode ordinal 1, a 0 or 000 typed into an empty buffer becomes empty text, so the
		// entry cannot start with zero.
		if (view.mode.ordinal() == 1
				&& view.inputBuffer.length() == 0
				&& (text.equals("0") || text.equals("000")))
			text = "";

        text = view.normalizeInput(text);

        // The text is appended only when e_2.n(text) is false; normalizeInput returns an empty
        // string under the opposite result.
        if (!e_2.n(text))
            view.appendText(text);
    }

	/**
	 * Only a real change has any effect. The mode is stored first, both buffers are cleared, and
	 * exactly one of the three flags passed to ModeUpdateTask is true: the first for Price, the
	 * second for Qty and the third for any other mode.
	 */
	public void setMode(NumPadMode mode) {
		if (this.mode != mode) {
			this.mode = mode;	// 先设置mode

			this.inputBuffer.setLength(0);
			this.lastBuffer.setLength(0);

			boolean needLayoutAdjust = (this.mode == NumPadMode.Price);
			boolean needUI_Update = (this.mode == NumPadMode.Qty);
			boolean needSimpleUI_Update = !needLayoutAdjust && !needUI_Update;

			ModeUpdateTask uiTask = new ModeUpdateTask(this,
					needLayoutAdjust , needUI_Update, needSimpleUI_Update, 0);
			UiUtils.runOnUiThread(uiTask, this.activity);
		}
	}

    /**
     * Text that would pass maxLength is dropped whole rather than in part. With maxLength 5, 000
     * after 12 fits at 5 characters, but after 123 it is rejected. On success the listener
     * receives the full buffer.
     */
    public final void appendText(String text) {
        int length = this.inputBuffer.length();

        if ((length + text.length()) > maxLength)
            return;

        StringBuilder sb = this.inputBuffer.append(text);

        if (this.listener != null)
        	((NumPadInputListener) this.listener).onInputChanged(sb.toString());
    }

    // 输入内容现格式调整
    public final String normalizeInput(String text) {
		if (e_2.n(text))
			return "";

        // 数据归一化
        StringBuilder sb = this.inputBuffer;

        int length = sb.length();

        String sbText = sb.toString();

        boolean startWithZero = (length > 0 && sbText.startsWith("0"));

        boolean pricemode = (this.mode.ordinal() == 0);

        if (pricemode) {
            // 首个输入为'.'时改为'0.'；已输入'0'后再输入数字时前面补'.'
            if (length == 0) {
                if (text.equals("."))
                    text = "0.";
            } else if (length == 1 && startWithZero && !text.equals(".")) {
                text = "." + text;
            }
        }

        return text;
    }

    /**************************************************
     ** 还原数字按钮内容
     *************************************************/
    public final void restoreBuffers(String inputContent, String lastContent) {
        if (!this.inputBuffer.toString().equals(inputContent)
                || !this.lastBuffer.toString().equals(lastContent)) {
            this.inputBuffer.setLength(0);

            this.inputBuffer.append(inputContent);

            this.lastBuffer.setLength(0);

            this.lastBuffer.append(lastContent);
        }
    }

    /**************************************************
     ** 刷新界面
     *************************************************/
    public final void refresh() {
        if (this.keypadButtons == null)
            return;

        IntViewTask uiTask = new IntViewTask(17, this);
        UiUtils.runOnUiThread(uiTask, this.activity);
    }

    /**
     * Zero or negative lengths fall back to the default of 5.
     */
    public void setMaxChar(int length) {
        this.maxLength = (length > 0) ? length : 5;
    }
}
