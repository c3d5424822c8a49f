/*
 * Provides a stock-code pad. It inflates one of two layouts, looks up its edit field, digit keys,
 * back, search and several go buttons, and gives each a listener that holds this pad. Go buttons
 * carry a CurrencyKind tag; onButtonClicked reads that tag and hands the current code to listener,
 * which must be a QuoteListener. The code lives in one StringBuilder that setStockCode and
 * onTextCleared reset. After a change, updateLayout, refreshLayout and postRefresh queue view
 * updates on the UI thread through UiUtils.runOnUiThread. The static layout flags are shared by
 * every instance and feed the weights computed in updateLayout.
 */
package com.taltelin.mobilecore.uicomponent;

import app.format.UiUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.media.c_2;
import android.support.v4.media.e_2;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.activity.b_2;
import androidx.fragment.app.b0_2;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.StyleableIds;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;

import actions.ClickListener;
import tasks.BalanceRefreshTask;
import actions.ValueClickListener;

import keypad.KeyClickListener;

import app.ui.tasks.CancelClickListener;
import app.ui.tasks.KeyboardListener;

import app.widget.PadMode;
import widget.StockGroup;
import app.widget.QuoteListener;

import app.actionmode.DateToClickListener;

import news.TableState;

import app.types.CurrencyKind;

/**
 * StockPadView: number pad for entering the stock code and return to
 * listener
 */
public class StockPadView extends LinearLayout implements KeyboardListener {
  /**
   * Static, so changing one flag affects every pad the next time updateLayout runs.
   */
  public static boolean showSide = true, wideLayout = false, extraColumn = false;
  public static final int digitKeyIds[] =
      new int[] {
        ViewIds.keypad_btn0,
        ViewIds.keypad_btn1,
        ViewIds.keypad_btn2,
        ViewIds.keypad_btn3,
        ViewIds.keypad_btn4,
        ViewIds.keypad_btn5,
        ViewIds.keypad_btn6,
        ViewIds.keypad_btn7,
        ViewIds.keypad_btn8,
        ViewIds.keypad_btn9
      };
  public static int maxLength = 5;
  public final c_2 buttons = new c_2(0);
  /**
   * Final and changed in place, so anything holding this builder sees each change.
   */
  public final StringBuilder code = new StringBuilder();
  /**
   * Typed as Object but cast to QuoteListener in onButtonClicked and onTextCleared; null means no
   * one is notified.
   */
  public Object listener;

  public int displayType = 0; // 1: flatten
  public PadMode mode = PadMode.Go;

  public StockPadView(Context context, AttributeSet attrs) {
    super(context, attrs);

    if (context instanceof Activity)
    {
      Activity activity = (Activity) context;
    }
    int layout = LayoutIds.stock_pad_view;

    if (attrs != null) {
      final TypedArray a =
          context.obtainStyledAttributes(attrs, StyleableIds.UCStockPadView);
      // A missing attribute yields 0, which keeps the default layout.
      this.displayType = a.getInt(StyleableIds.UCStockPadView_displayType, 0);
      a.recycle();

      if (displayType == 1) layout = LayoutIds.stock_pad_flatten_view;
    }

    final LayoutInflater layoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    layoutInflater.inflate(layout, this, true);

    // Each lookup below may return null when the chosen layout lacks that view. Every button is
    // null-checked before use, but its reference is still stored in buttons.
    buttons.a = (LinearLayout) findViewById(ViewIds.viewActionBtn);
    final CustEditText stockEdit = (CustEditText) findViewById(ViewIds.editTextStock);
    buttons.b = stockEdit;
    // Registers this pad so the edit field's callbacks, such as onTextCleared, reach it.
    if (stockEdit != null) stockEdit.listener = this;

    final Button backButton = findViewById(ViewIds.keypad_btn_back);
    buttons.g = backButton;
    if (backButton != null) backButton
        .setOnClickListener(
            new DateToClickListener(18, this));

    final Button goButton = findViewById(ViewIds.keypad_btn_go);
    buttons.c = goButton;
    if (goButton != null) {
      // onButtonClicked later reads this tag to tell the listener which go button was pressed.
      goButton.setTag(CurrencyKind.None);

      goButton
          .setOnClickListener(
              new ClickListener(18, this));
    }

    final Button goHKButton = findViewById(ViewIds.keypad_btn_go_HK);
    buttons.d = goHKButton;
    if (goHKButton != null) {
      goHKButton.setTag(CurrencyKind.Local);

      goHKButton
          .setOnClickListener(
              new ValueClickListener(18, this));
    }

    final Button goSHButton = findViewById(ViewIds.keypad_btn_go_SH);
    buttons.e = goSHButton;
    if (goSHButton != null) {
      goSHButton.setTag(CurrencyKind.SSE);

      goSHButton
          .setOnClickListener(
              new CancelClickListener(23, this));
    }

    final Button goSZButton = findViewById(ViewIds.keypad_btn_go_SZ);
    buttons.f = goSZButton;
    if (goSZButton != null) {
      goSZButton.setTag(CurrencyKind.SZSE);

      goSZButton
          .setOnClickListener(
              new ViewClickDispatcher(23, this));
    }

    final ImageButton searchButton = findViewById(ViewIds.keypad_btn_search);
    buttons.h = searchButton;
    if (searchButton != null) searchButton.setOnClickListener(
        new KeyClickListener(
          25,
            this));

    int sz = digitKeyIds.length;
    for (int i = 0; i < sz; i++) {
      final Button v = findViewById(digitKeyIds[i]);
      if (v != null) v.setOnClickListener(
          new ViewClickListener(23, this));
    }
  }

  public static void onButtonClicked(StockPadView padView, View view) {
    if (view instanceof Button) {
      final Button b = (Button) view;
      // Only the go buttons get a CurrencyKind tag here; a Button with no tag gives null, and one
      // with another tag type throws ClassCastException.
      final CurrencyKind ck = (CurrencyKind) b.getTag();
      final Object listener = padView.listener;

      // Notify the listener for the selected currency kind. The code is included
      // in parameters
      if (listener != null) ((QuoteListener) listener).onSymbolSubmitted(
          padView.code.toString(),
          ck);
    }
  }

  public final void refreshLayout() {
    UiUtils.runOnUiThread(
        new BalanceRefreshTask(20, this));

    int labelId;
    // Any mode other than Add falls to the default and shows the go label.
    switch (mode) {
      case Add:
      {
        labelId = StringRes.BTN_ADD;
        break;
      }

      case Go:
      default:
      {
        labelId = StringRes.BTN_GO;
        break;
      }
    }
    // dynamically update the button title (add/go), and its following icon
    UiUtils.runOnUiThread(
        new TableState(labelId, 1, this));
  }

  public void setMode(PadMode mode) {
    // Returning early on an unchanged mode skips both the layout rebuild and the label update.
    if (this.mode == mode) return;
    this.mode = mode;
    updateLayout();

    int labelId;
    switch (mode) {
      case Add:
      {
        labelId = StringRes.BTN_ADD;
        break;
      }

      case Go:
      default:
      {
		labelId = StringRes.BTN_GO;
		break;
      }
    }
    // dynamically update the button title (add/go), and its following icon
    UiUtils.runOnUiThread(
        new TableState(labelId, 1, this));
  }

  public final void updateLayout() {
    // Example: take mode Go with wideLayout and extraColumn true, static showSide true and
    // displayType 0. Then showExtra and showSide are true, colCount goes from 2 to 3, totalWeight
    // is 4, stockWeight is 3 and each column gets 3 / 3 = 1.
    final boolean showExtra = (this.mode != PadMode.Add) && (wideLayout || extraColumn);
    // Local shadow of the static flag, so the flatten display never shows the side.
    final boolean showSide =
        StockPadView.showSide && (this.displayType != 1);
    float colCount = 1;
    if (wideLayout) colCount *= 2;
    if (extraColumn)
    colCount++;

    // With showSide false the total stays 3 and the stock part takes all of it.
    final float totalWeight = (showSide && showExtra) ? 4 : 3;
    final float stockWeight = (totalWeight - (showSide ? 1 : 0));

    StockGroup sg = new StockGroup(this, totalWeight, showSide, showExtra, stockWeight, stockWeight / colCount);
    UiUtils.runOnUiThread(sg);
  }

  public final void postRefresh() {
    UiUtils.runOnUiThread(
        new b_2(11, this));
  }

  // implement KeyboardListener
  @Override
  public final void onEditEnd(CustEditText edit) {}

  @Override
  public final void onTextChanged(CustEditText edit, String signature) {}

  @Override
  public final void onTextCleared(CustEditText edit) {
    // Empties the shared code before the refresh, so the redraw and the listener both see no code.
    code.delete(0, code.length());
    postRefresh();

    if (listener != null) ((QuoteListener) listener).onDataCleared();
  }

  @Override
  public final void onEditBegin(CustEditText edit) {}

  @Override
  public final void onEditDone(CustEditText edit) {}

  public void setStockCode(String code) {
    final StringBuilder sb = this.code;
    // Clears in place rather than replacing the builder, since the field is final.
    if (sb.length() > 0) sb.delete(0, sb.length());

    // The new code is appended only when e_2.n returns false for it; otherwise the builder stays
    // empty.
    if (!e_2.n(code)) sb.append(code);
    updateLayout();
    postRefresh();
  }
}
