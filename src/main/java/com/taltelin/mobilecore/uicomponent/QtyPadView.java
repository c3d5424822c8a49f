/*
 * Inflates the quantity pad layout into this view, hooks its keys to listeners and keeps the
 * entered text in value. The eleven keys in digitKeys and the back key share one ClickListener,
 * and confirm and cancel share one ValueClickListener. Both listeners take this pad, so they can
 * read and change its fields. appendValue builds value, and applyKeyBackground reapplies the key
 * drawable.
 */
package com.taltelin.mobilecore.uicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import actions.ClickListener;
import actions.ValueClickListener;

import app.dock.BaseFragment;

import pad.PadButtons;

/**
 * Number pad for entering a quantity
 */
public class QtyPadView extends LinearLayout {
  public String value = "", initialValue = "";
  public final PadButtons actionButtons = new PadButtons(2);
  /**
   * Keys in digitKeys order, walked by applyKeyBackground for restyling.
   */
  public final ArrayList digitButtons = new ArrayList();
  public BaseFragment listener;
  public final ClickListener clickListener;
  public final ValueClickListener valueClickListener;

  public QtyPadView(Context context, AttributeSet attrs) {
    super(context, attrs);

    int[] digitKeys = {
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
      ViewIds.keypad_btn_zero,
    };
    clickListener = new ClickListener(17, this);
    valueClickListener = new ValueClickListener(17, this);
    final LayoutInflater layoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Must run before the lookups below, which search the inflated children.
    layoutInflater.inflate(LayoutIds.qty_pad_view, this, true);

    int sz = digitKeys.length;
    Button b;
    for (int i = 0; i < sz; i++) {
      b = findViewById(digitKeys[i]);
      b.setOnClickListener(clickListener);
      digitButtons.add(b);
    }

    // The layout's back, confirm and cancel views must be ImageButtons, since each is cast before
    // its listener is set.
    actionButtons.backButton = findViewById(ViewIds.keypad_btn_back);
    ((ImageButton) actionButtons.backButton).setOnClickListener(clickListener);

    actionButtons.confirmButton = findViewById(ViewIds.btn_Confirm);
    ((ImageButton) actionButtons.confirmButton)
        .setOnClickListener(valueClickListener);

    actionButtons.cancelButton = findViewById(ViewIds.btn_Cancel);
    ((ImageButton) actionButtons.cancelButton)
        .setOnClickListener(valueClickListener);
  }

  public final void applyKeyBackground() {
    for (Iterator itera = digitButtons.iterator(); itera.hasNext(); ) {
      final Button b = (Button) itera.next();
      // The drawable id is resolved again on every pass, and the back key gets the same drawable,
      // so the whole pad matches.
      b.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_PADKEY));
    }
    ((ImageButton) actionButtons.backButton)
        .setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_PADKEY));
  }

  /** Appends the given text to the pad's current value. */
  public static void appendValue(QtyPadView view, String s) {
    // Plain concatenation with no limit: "5" plus "0" gives "50".
    view.value = view.value + s;
  }
}
