/*
 * Builds a grid of rowCount by colCount buttons as child rows of this vertical layout and shows a
 * formatted number from values on each. The constructor reads the grid size and the layout width
 * and height from XML. rebuildGrid then divides that space into equal cells and stores each button
 * in buttonsByIndex under its index. setValue replaces the list, rebuilds the grid when the entry
 * count changes, and writes each entry's text on the main thread. Each button gets its own
 * ValueClickListener built with this view.
 */
package com.taltelin.mobilecore.uicomponent;

import app.format.UiUtils;
import format.IndexType;
import app.format.ValueFormatter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.listeners.StyleableIds;

import actions.ValueClickListener;

import chart2.ButtonTextUpdater;

import app.dock.BaseFragment;

/**
 * Custom ctrl for the Flexible pad
 */
public class UCFlexiblePadView extends LinearLayout {
  public final ArrayList values = new ArrayList();
  public final Hashtable buttonsByIndex = new Hashtable();
  /**
   * Defaults used when no attributes are given; the constructor overwrites them from XML.
   */
  public int rowCount = 1, colCount = 1, buttonWidth = UiUtils.dpToPx(100), buttonHeight = UiUtils.dpToPx(200), rowHeight = 0;
  public Context context;
  public BaseFragment listener;

  public UCFlexiblePadView(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    this.context = context;

    if (attrs != null) {
      final TypedArray a0 =
          context.obtainStyledAttributes(attrs, StyleableIds.UCFlexiblePadView);
      // The fallbacks of 2 rows and 4 columns apply only to attributes missing from an attribute
      // set that is present.
      this.rowCount = a0.getInt(StyleableIds.UCFlexiblePadView_rowCount, 2);
      this.colCount = a0.getInt(StyleableIds.UCFlexiblePadView_colCount, 4);
      a0.recycle();

      final TypedArray a1 =
          context.obtainStyledAttributes(attrs, new int[] { android.R.attr.layout_width, android.R.attr.layout_height
          });
      if (a1 != null) {
        this.buttonWidth = a1.getLayoutDimension(0, this.buttonWidth);
        this.buttonHeight = a1.getLayoutDimension(1, this.buttonHeight);
        // Padding is taken off so the cells fit inside it; for example, a 400 px width with 10 px
        // padding on each side leaves 380 px.
        this.buttonWidth -= (this.getPaddingLeft() + this.getPaddingRight());
        this.buttonHeight -= (this.getPaddingTop() + this.getPaddingBottom());
        a1.recycle();
      }
    }

    this.rebuildGrid();
  }

  public final void rebuildGrid() {
    // Locks the map so two rebuilds on the same map do not interleave.
    synchronized (buttonsByIndex) {
      final Hashtable btnMap = buttonsByIndex;
      btnMap.clear();

      this.removeAllViews();
      this.setWeightSum(rowCount);
      this.setOrientation(LinearLayout.VERTICAL);

      // Integer division: a 200 px height over 3 rows gives 66 px rows, dropping the remainder.
      rowHeight = buttonHeight / rowCount;
      final int btnWidth = buttonWidth / colCount;

      int i, j, idx;
      Button btn;
      LinearLayout.LayoutParams llParam;
      LinearLayout row;

      for (i = 0; i < rowCount; i++) {
        llParam =
            new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                rowHeight);

        row = new LinearLayout(this.context);
        row.setLayoutParams(llParam);
        row.setWeightSum(colCount);
        row.setOrientation(LinearLayout.HORIZONTAL);

        for (j = 0; j < colCount; j++) {
          // Row-major index: with 4 columns, row 1 column 2 is 1 * 4 + 2 = 6.
          idx = i * colCount + j;
          btn = this.createButton(btnWidth, idx);
          if (btn != null) btnMap.put(idx, btn);

          row.addView(btn);
        }

        this.addView(row);
      }
    }
  }

  public void setValue(final ArrayList values) {
    final int oldCount = this.values.size();
    synchronized (this.values) {
      this.values.clear();
      if (values != null && values.size() > 0) this.values.addAll(values);
    }

    // A rebuild recreates every button and drops any text set earlier, before the loop below
    // writes the new text.
    if (oldCount != this.values.size()) this.rebuildGrid();

    final int idMin = Integer.MIN_VALUE, entryCount = this.values.size();
    for (int i = 0; i < entryCount; i++) {
      if (i == idMin) continue;

      // Entries past the number of buttons are skipped; with 8 buttons and 10 values, indexes 8
      // and 9 get no text.
      if (i >= 0 && i < buttonsByIndex.size() && i < this.values.size()) {
        final Button b = (Button) buttonsByIndex.get(i);
        final String text =
            ValueFormatter.formatDefaultValue(
                IndexType.Volume,
                (double) ((Integer) this.values.get(i)).intValue());

        // update the button text on the main thread
        final ButtonTextUpdater updater = new ButtonTextUpdater(this, b, text);
        if (this.context != null) {
          // Runs the update inline on the main thread; from any other thread it is posted to this
          // view's queue.
          if (Thread.currentThread() == this.context.getMainLooper().getThread()) {
            updater.run();
          } else {
            this.post(updater);
          }
        }
      }
    }
  }

  public final Button createButton(int width, int id) {
    if (this.context == null) return null;

    // create a new button
    final int p = UiUtils.dpToPx(3);
    final LayoutParams params =
        new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT, 1.0f);
    ((LinearLayout.LayoutParams) params).setMargins(p, p, p, p);

    final Button btn = new Button(this.context);
    // The tag holds the grid index, the same key used in buttonsByIndex.
    btn.setTag(Integer.valueOf(id));
    btn.setLayoutParams(params);
    btn.setGravity(Gravity.CENTER);
    btn.setWidth(width);
    btn.setHeight((int) this
        .getResources()
        .getDimension(DimenIds.fontholder_medium));
    btn.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_QTYKEY));

    // Apply font/font colour to the button text
    btn.setIncludeFontPadding(false);
    btn.setPadding(0, 0, 0, 0);
    btn.setLines(2);
    btn.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        this.getResources().getDimension(DimenIds.fontsize_medium));
    btn.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE));

    btn.setOnClickListener(
        new ValueClickListener(19, this));

    return btn;
  }

  public final void updateBackground() {
    // Resolved once and applied to every stored button.
    final int idDR = UiUtils.getDrawableId(ColorIds.DRAW_BTN_QTYKEY);
    Button b;

    final Iterator iter = buttonsByIndex.values().iterator();
    while (iter.hasNext()) {
      b = (Button) iter.next();
      b.setBackgroundResource(idDR);
    }
  }
}
