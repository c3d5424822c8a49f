/*
 * Runnable that styles one table row view when run. It always tags the view with its OrderField. A
 * clickable row gets the pair-row drawable, a CancelClickListener that holds this styler, and
 * clickable set on. Any other row gets the stored default colour, no listener, and clickable set
 * off.
 */
package ui.cells;

import android.view.View;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.model.OrderField;
import app.ui.tasks.CancelClickListener;

public final class BackgroundStyler implements Runnable {

  public final DataTableView m_owner;
  public final View m_v;
  public final OrderField m_item;
  public final boolean m_clickable;
  public final int m_count;
  public final int m_defclr;


  public BackgroundStyler(DataTableView owner, View v, OrderField item,
                          boolean clickable, int count, int color) {
    this.m_owner = owner;
    this.m_v = v;
    this.m_item = item;
    this.m_clickable = clickable;
    this.m_count = count;
    this.m_defclr = color;
  }


  @Override
  public final void run() {
    this.m_v.setTag(this.m_item);
    if (this.m_clickable) {
      int pairIndex = this.m_count % 2;
      this.m_v.setBackgroundResource(
        UiUtils.getDrawableId(ColorIds.DRAW_ROW_PAIRVIEW)
      );
    }
    else {
      this.m_v.setBackgroundColor(this.m_defclr);
    }
    this.m_v.setOnClickListener(
      this.m_clickable
        ? new CancelClickListener(24, this)
        : null
    );
    this.m_v.setClickable(this.m_clickable);
  }

}
