/*
 * Feeds a table list with one header row followed by one row per order in orders. Position 0 is
 * built by createHeaderView, and every later position maps to orders[position - 1]. Each order row
 * looks up a quote in filters by its formatted symbol and is marked selected when its order number
 * is in selectedIds, which is read under its own lock. showDivider is fixed in the constructor and
 * passed to every row holder's setHidden.
 */
package app.torlazo;

import android.app.Activity;
import android.support.v4.media.e_2;
import android.view.View;
import android.view.ViewGroup;

import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ViewUpdateTask;
import records.OrderRecord;
import app.quote.Quote;
import app.table2.TableAdapter;
import app.table2.TableRowHolder;
import app.types.CurrencyKind;
import app.types.MarketType;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.ArrayList;

public final class OrderListAdapter extends TableAdapter {
	
	/**
	 * Backing list for the data rows; getCount and getItem shift it by one to make room for the
	 * header.
	 */
	public final ArrayList<OrderRecord> orders = new ArrayList<OrderRecord>();
	/**
	 * Searched in order for each bound row; the first non-null quote whose code matches the
	 * formatted symbol is used.
	 */
	public final ArrayList<Quote> filters = new ArrayList<Quote>();
	
	/**
	 * Order numbers drawn as selected; read while synchronized on this list.
	 */
	public final ArrayList<String> selectedIds = new ArrayList<String>();

	public boolean showDivider = true;
	
	public OrderListAdapter(Activity act, CustListView view) {
		super(act, view);
		
		// True for every market except VN, where it is false only when deviceMode is 3.
		if (this.colors.market != MarketType.VN)
			showDivider = true;
		else {
			showDivider = (this.colors.deviceMode != 3);
		}
	}
	
	///////////
	
	@Override
	public final int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public final int getItemViewType(int position) {
		return (position == 0) ? 0 : 1;
	}
	
	@Override
	public final int getGroupCount() {
		return 1;
	}
	@Override
	public final int getGroupSize(int idx) {
		return orders.size();
	}
	@Override
	public final int getCount() {
		// One extra slot for the header, so three orders give a count of 4.
		return orders.size() + 1;
	}
	@Override
	public final Object getItem(int position) {
		// With three orders, position 2 returns orders.get(1) and position 0 returns null for the
		// header.
		return (position == 0) ? null : orders.get(position - 1);
	}
	
	@Override
	public final View createChildView(ViewGroup parent, View convertView, int groupPos, int childPos) {
		// Reuses the holder stored in the recycled view's tag; a new holder and root view are made
		// only when none is attached.
		BaseAdapterHolder h = null;
		if (convertView != null)
			h = (BaseAdapterHolder)(convertView.getTag());
		
		if (h == null) {
			h = new BaseAdapterHolder(activity, parent);
			h.setSizeLimits(this.cellWidth, this.cellHeight);
			convertView = h.getRootView();
		}
		
		h.setHidden(showDivider);
		
		h.bindRows(groupPos, childPos, sortInfo);
        h.layoutColumns(this.cellWidth, this.cellHeight);
        h.setScrollPosition(scrollPos);
        {
        	final ButtonLabelData data = this.colors.language;
        	h.refreshTexts();
        }
        
        h.applyTheme(this.colors.theme);
        
        OrderRecord or = null;
		if (childPos > -1 && childPos < orders.size())
			or = orders.get(childPos);
		
		String sym = or.stockCode;
		final CurrencyKind curr = or.currency;
		
		Quote foundItem = null;
		// The symbol is formatted with the order's currency before matching, so filter codes are
		// compared in that same form.
		if (!e_2.n(sym)) {
			sym = UiUtils.formatSymbol(sym, curr, 2);
			
			for (Quote q : filters) {
				if ((q != null) && UiUtils.isSameCode(q.code, sym)) {				
					foundItem = q;
					break;
				}
			}
		}
		h.bindOrder(or, foundItem, true);
		
		final String orn = or.orderNo;
		// Exact-match scan of selectedIds; when e_2.n reports true for the order number, the scan
		// is skipped and the row stays unselected.
		boolean found = false;
		if (!e_2.n(orn)) {
			synchronized (selectedIds) {
				for (String id : selectedIds) {
					if (id.equals(orn)) {
						found = true;
						break;
					}
				}
			}
		}
		// A UI task is posted only when the holder's selected state differs from the computed one.
		if (h.selected != found)
			UiUtils.runOnUiThread(new ViewUpdateTask(h, found, 7), h.activity);
		
		return convertView;
	}
	
	@Override
	public final View createHeaderView(int groupPos, View convertView, ViewGroup parent) {
		
		// Recycles its holder the same way as order rows, and also shows sort icons for the
		// current filterType and sortOrder.
		TableRowHolder h = null;
		
		if (convertView != null)
			h = (TableRowHolder)(convertView.getTag());
		
		if (h == null) {
			h = new TableRowHolder(activity, parent);
			h.setSizeLimits(this.cellWidth, this.cellHeight);
			convertView = h.getRootView();
		}

		h.setHidden(showDivider);
		
		h.bindRows(groupPos, sortInfo);
        h.layoutColumns(this.cellWidth, this.cellHeight);
        h.setScrollPosition(scrollPos);
        {
        	final ButtonLabelData data = this.colors.language;
        	h.refreshTexts();
        }
        
        h.applyTheme();
        
        h.updateSortIcons(filterType, sortOrder);

		return convertView;
	}
	
	@Override
	public final void setData(Object data) {
		// Unbinds a row holder by binding no order and no quote with the flag false; other objects
		// are ignored.
		if (data instanceof BaseAdapterHolder) {
			((BaseAdapterHolder)data).bindOrder(null, null, false);
		}
	}

}
