/*
 * Runnable that formats one table cell TextView when run. The text is set to one line, aligned
 * right and vertically centred, ellipsized at the end, drawn without font padding, and sized in
 * pixels from m_textSize.
 */
package ui.cells;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import app.click.ClickListener;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.model.OrderField;

public final class LabelStyler implements Runnable {
  public final DataTableView m_owner;
  public final TextView m_v;
  public final OrderField m_item;
  public final int m_textSize;
  public final boolean m_clickable;
  public final int m_count;


  public LabelStyler(DataTableView owner, TextView v, OrderField item, int textSize,
                     boolean clickable, int count) {
    this.m_owner = owner;
    this.m_v = v;
    this.m_item = item;
    this.m_textSize = textSize;
    this.m_clickable = clickable;
    this.m_count = count;
  }


  @Override
  public final void run() {
    int bkgrd = 0;
    this.m_v.setTag(this.m_item);
    this.m_v.setLines(1);
    this.m_v.setSingleLine(true);
    this.m_v.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.m_textSize);
    this.m_v.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    this.m_v.setIncludeFontPadding(false);
    this.m_v.setEllipsize(TextUtils.TruncateAt.END);
    if (this.m_clickable) {
      int pairIndex = this.m_count % 2;
      bkgrd = UiUtils.getDrawableId(ColorIds.DRAW_ROW_PAIRVIEW);
    }
    // A background id of 0 removes any background resource on non-clickable cells.
    this.m_v.setBackgroundResource(bkgrd);
    // A null listener together with setClickable(false) means a view that was styled as clickable
    // earlier loses its handler.
    this.m_v.setOnClickListener(
      this.m_clickable
        ? new ClickListener(19, this)
        : null
    );
    this.m_v.setClickable(this.m_clickable);
  }

}
