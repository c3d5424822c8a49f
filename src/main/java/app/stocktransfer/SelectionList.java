/*
 * Holds a list of name strings for a single-select selector and passes the chosen name to a
 * StockTransferFragment. setItems and setSelectedItem replace the list or the selected value and
 * then call refreshPanels. The overridden getters describe one full-width left column with no
 * right entries, and match the selection by string value. selectItem records the tapped entry's
 * string. When a target is set, bindRightPanel copies that string into the target's payeeName if
 * it differs, then posts a UiUpdateTask for the target.
 */
package app.stocktransfer;

import android.app.Activity;
import android.view.View;

import android.support.v4.media.e_2;

import app.format.UiUtils;

import app.listeners.UiUpdateTask;

import ui.select.BaseSelectorView;
import ui.select.SelectMode;

/**
 * Single-select list of names with no right-hand entries. A selection is passed on to the target
 * StockTransferFragment.
 */
public final class SelectionList extends BaseSelectorView
{
   /**
    * Receives the chosen name in bindRightPanel; while this is null, bindRightPanel does nothing.
    */
   public StockTransferFragment target = null;
   /**
    * Entries are read back with a String cast, so callers must put only strings here.
    */
   public final java.util.ArrayList items = new java.util.ArrayList();
   /**
    * The selection is kept as a value, not an index, so it survives setItems replacing the list;
    * null means nothing is selected.
    */
   public String selectedValue = null;

   public SelectionList(Activity activity)
   {
      super(activity);
      this.setMode(SelectMode.Single);
   }

   public void setItems(java.util.ArrayList names)
   {
      // The list is cleared under its lock, so a null or empty argument leaves it empty;
      // refreshPanels runs after the lock is released.
      synchronized (this.items)
      {
         this.items.clear();
         if (names != null && names.size() > 0)
         {
            this.items.addAll(names);
         }
      }
      this.refreshPanels();
   }

   public void setSelectedItem(String name)
   {
      this.selectedValue = name;
      this.refreshPanels();
   }

   @Override
   public int getLeftSize()
   {
      return this.items.size();
   }

   @Override
   public float getLeftWidthRatio()
   {
      return 1.0f;
   }

   @Override
   public int getRightSize()
   {
      return 0;
   }

   @Override
   public final void bindRightPanel(View rightView)
   {
      StockTransferFragment target = this.target;
      if (target != null)
      {
         String selection = this.selectedValue;
         // When e_2.n reports true for the selection, the target's own payeeName is used, so the
         // check below finds no change and skips the update.
         if (e_2.n(selection))
         {
            selection = target.payeeName;
         }
         if (!e_2.n(selection) && !selection.equals(target.payeeName))
         {
            target.payeeName = selection;
            target.refreshPayeeName();
         }
         // This task is posted on every bind, even when the payee did not change.
         UiUtils.runOnUiThread(new UiUpdateTask(16, target), target.activity);
      }
   }

   @Override
   public final boolean isItemEnabled(int index)
   {
      return false;
   }

   @Override
   public final boolean isItemSelected(int index)
   {
      // An out-of-range index reports false instead of throwing.
      if (index < 0 || index >= this.items.size())
      {
         return false;
      }
      // The match is by value, so any string equal to the entry counts as selected.
      return this.selectedValue != null && this.selectedValue.equals(this.items.get(index));
   }

   @Override
   public final String getItemTitle(int index)
   {
      return index >= 0 && index < this.items.size() ? (String) this.items.get(index) : "";
   }

   @Override
   public final String getItemSubtitle(int index)
   {
      return "";
   }

   @Override
   public final void onItemTapped(int index)
   {
   }

   @Override
   public final void selectItem(int index)
   {
      // An out-of-range index leaves the previous selection in place, and nothing is refreshed
      // here.
      if (index >= 0 && index < this.items.size())
      {
         this.selectedValue = (String) this.items.get(index);
      }
   }

   @Override
   public final void onSelectionReset()
   {
   }
}
