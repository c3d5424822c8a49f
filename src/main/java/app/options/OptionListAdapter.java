/*
 * Feeds a single-section list of option prices to the table view, one row per price in items plus
 * one header row. mode, fixed at construction, chooses the row and header holders and layouts for
 * both views. For each row the price at that index is looked up in the ask or bid quote map of
 * priceData, the found PriceQuote's code is resolved to a Quote through the cache manager, and the
 * row holder is rebound and registered as that quote's listener. setData stores new price data and
 * hands the new price list to a RefreshTask run on the UI thread.
 */
package app.options;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import java.util.ArrayList;

import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import actions.RefreshTask;

import app.ui.fragment.TableBaseAdapter;

import app.format.UiUtils;

import app.config.AppConfig;
import app.core.PrefHelper;

import handlers.ClickListener;

import prices.PriceData;
import prices.PriceQuote;

import app.quote.Quote;

public final class OptionListAdapter extends TableBaseAdapter {
	public final int mode;

	/**
	 * Replaced by setData and read on every getRowView; while it is null no row finds a quote.
	 */
	public PriceData priceData;
	/**
	 * Raw list of Double prices, one per row; no method here adds to or removes from it.
	 */
	public final ArrayList items;

	public OptionListAdapter(Activity context, TCCustListView adapterView, int type) {
		super(context, adapterView);
		this.mode = type;

		// Allocations
		items = new ArrayList();
	}

	@Override
	public final int getSectionCount() {
		return 1;
	}

	@Override
	public final int getChildCount(int sectionIndex) {
		switch (mode) {
		case 0:
			return items.size();
		default:
			return items.size();
		}
	}

	@Override
	public final View getRowView(ViewGroup adapterView, View convertView, int section, int row) {
		AskRowHolder askRow = null;
		BidRowHolder bidRow = null;
		@SuppressWarnings("unchecked")
		ArrayList<Double> item = items;

		final int _mode = mode;
		final Activity _context = context;
		final AppConfig _appConfig = appConfig;
		final PrefHelper _cache = cacheManager;
		final PriceData _priceData = priceData;

		double price = Double.NaN;

		// mode 0 shows the ask side, every other mode the bid side
		switch (_mode) {
		default:
			// A recycled view carries its holder as tag; with no view or no tag a new holder is
			// made and the bid row layout inflated.
			if (convertView != null) bidRow = (BidRowHolder) convertView.getTag();
			if (bidRow == null) {
				bidRow = new BidRowHolder(_context, adapterView);
				convertView = (ViewGroup) bidRow.context.getLayoutInflater().inflate(LayoutIds.option_bid_row_ctrl,
						bidRow.parentView, false);
				bidRow.cellRef.view = convertView;
				convertView.setTag(bidRow);

				// Each cell is looked up by id once per inflated view, so later binds reuse the
				// stored references.
				IndexViews cells = bidRow.cells;
				cells.bidPriceLabel = (TextView) convertView.findViewById(ViewIds.lbl_BidPrice);
				cells.bidQtyLabel = (TextView) convertView.findViewById(ViewIds.lbl_BidQty);
				cells.askPriceLabel = (TextView) convertView.findViewById(ViewIds.lbl_AskPrice);
				cells.askQtyLabel = (TextView) convertView.findViewById(ViewIds.lbl_AskQty);
				cells.lastLabel = (TextView) convertView.findViewById(ViewIds.lbl_Last);
				cells.lastQtyLabel = (TextView) convertView.findViewById(ViewIds.lbl_LastQty);
				cells.turnoverLabel = (TextView) convertView.findViewById(ViewIds.lbl_Turnover);
				cells.oiLabel = (TextView) convertView.findViewById(ViewIds.lbl_OI);
				cells.positionLabel = (TextView) convertView.findViewById(ViewIds.lbl_Position);

				cells.leftPanel = convertView.findViewById(ViewIds.panel_Left);
				cells.rightPanel = convertView.findViewById(ViewIds.panel_Right);

				ViewGroup rowView = (ViewGroup) bidRow.cellRef.view;
				// The click listener is tied to the holder and is created only when the view is
				// first inflated.
				rowView.setOnClickListener(new ClickListener(20, bidRow));
				convertView = bidRow.getCellView();
			}

			// Rows past the end of items keep the NaN price, which is then used as the map key.
			if (row < item.size()) {
				price = item.get(row);
			}

			PriceQuote quote = null;
			Quote data = null;
			// Without price data or a quote for that price, data stays null, so the row binds from
			// a newly built Quote and no listener is added.
			if (_priceData != null) {
				quote = (PriceQuote) _priceData.bidQuotes.get(price);
			}
			if (quote != null) {
				data = _cache.getQuote(quote.code, true);
			}

			bidRow.selectedIndex = section;
			bidRow.rowIndex = row;

			// This first refresh still uses the holder's previous quote; highlightRow then
			// reapplies the theme colors.
			bidRow.refresh();
			bidRow.highlightRow(_appConfig.theme);

			// The previous quote's listener is removed first, so a recycled holder stops being
			// notified by the quote it showed before.
			if (bidRow.data != null) {
				bidRow.data.removeListener(bidRow);
				bidRow.data = null;
			}

			if (data != null) {
				bidRow.data = data;

				// initFields rebuilds the field list right before it is registered with the new
				// quote.
				bidRow.initFields();
				bidRow.data.addListener(bidRow, bidRow.fields);
			}

			// The final refresh writes every field from the newly bound quote.
			bidRow.refresh();
			break;

		case 0:
			if (convertView != null) askRow = (AskRowHolder) convertView.getTag();
			if (askRow == null) {
				askRow = new AskRowHolder(_context, adapterView);
				convertView = (ViewGroup) askRow.context.getLayoutInflater().inflate(LayoutIds.option_ask_row_ctrl,
						askRow.parentView, false);
				askRow.cellRef.view = convertView;
				convertView.setTag(askRow);

				IndexViews cells = askRow.cells;
				cells.bidPriceLabel = (TextView) convertView.findViewById(ViewIds.lbl_BidPrice);
				cells.bidQtyLabel = (TextView) convertView.findViewById(ViewIds.lbl_BidQty);
				cells.askPriceLabel = (TextView) convertView.findViewById(ViewIds.lbl_AskPrice);
				cells.askQtyLabel = (TextView) convertView.findViewById(ViewIds.lbl_AskQty);
				cells.lastLabel = (TextView) convertView.findViewById(ViewIds.lbl_Last);
				cells.lastQtyLabel = (TextView) convertView.findViewById(ViewIds.lbl_LastQty);
				cells.turnoverLabel = (TextView) convertView.findViewById(ViewIds.lbl_Turnover);
				cells.oiLabel = (TextView) convertView.findViewById(ViewIds.lbl_OI);
				cells.positionLabel = (TextView) convertView.findViewById(ViewIds.lbl_Position);

				cells.leftPanel = convertView.findViewById(ViewIds.panel_Left);
				cells.rightPanel = convertView.findViewById(ViewIds.panel_Right);

				ViewGroup rowView = (ViewGroup) askRow.cellRef.view;
				rowView.setOnClickListener(new ClickListener(19, askRow));
				convertView = askRow.getCellView();
			}

			if (row < item.size()) {
				price = item.get(row);
			}

			// quote and data were declared in the default branch and share the switch scope, so
			// this case assigns them rather than declaring new ones.
			quote = null;
			data = null;
			if (_priceData != null) {
				quote = (PriceQuote) _priceData.askQuotes.get(price);
			}
			if (quote != null) {
				data = _cache.getQuote(quote.code, true);
			}

			askRow.selectedIndex = section;
			askRow.rowIndex = row;

			askRow.refresh();
			askRow.highlightRow(_appConfig.theme);

			if (askRow.data != null) {
				askRow.data.removeListener(askRow);
				askRow.data = null;
			}

			if (data != null) {
				askRow.data = data;

				askRow.initFields();
				askRow.data.addListener(askRow, askRow.fields);
			}

			askRow.refresh();
			break;
		}

		return convertView;
	}

	@Override
	public final View getSectionView(int section, View convertView, ViewGroup adapterView) {
		final int _mode = mode;
		final Activity _context = context;
		final AppConfig _appConfig = appConfig;
		AskHeaderHolder askHeader = null;
		BidHeaderHolder bidHeader = null;

		// mode 0 shows the ask side, every other mode the bid side
		switch (_mode) {
		default:
			// Headers use the same tag-based reuse; the bid header keeps its price label from the
			// bid id.
			if (convertView != null) bidHeader = (BidHeaderHolder) convertView.getTag();
			if (bidHeader == null) {
				bidHeader = new BidHeaderHolder(_context, adapterView);
				convertView = (ViewGroup) bidHeader.context.getLayoutInflater().inflate(LayoutIds.option_bid_header_ctrl,
						bidHeader.parentView, false);
				bidHeader.cellRoot.view = convertView;
				convertView.setTag(bidHeader);

				HeaderViews header = bidHeader.header;
				header.leftPanel = (RelativeLayout) convertView.findViewById(ViewIds.panel_Left);
				header.oiLabel = (TextView) convertView.findViewById(ViewIds.lbl_OI);
				header.priceLabel = (TextView) convertView.findViewById(ViewIds.lbl_Bid);

				convertView = bidHeader.getCellView();
			}

			bidHeader.sectionIndex = section;

			// Labels are applied with the current app language on every call, including for reused
			// views.
			bidHeader.applyLabels(_appConfig.language);
			break;
		case 0:
			if (convertView != null) askHeader = (AskHeaderHolder) convertView.getTag();
			if (askHeader == null) {
				askHeader = new AskHeaderHolder(_context, adapterView);
				convertView = (ViewGroup) askHeader.context.getLayoutInflater().inflate(LayoutIds.option_ask_header_ctrl,
						askHeader.parentView, false);
				askHeader.cellRoot.view = convertView;
				convertView.setTag(askHeader);

				HeaderViews header = askHeader.header;
				// The ask header's price label comes from the ask id; no right panel is looked up
				// for headers.
				header.priceLabel = (TextView) convertView.findViewById(ViewIds.lbl_Ask);
				header.oiLabel = (TextView) convertView.findViewById(ViewIds.lbl_OI);

				header.leftPanel = (RelativeLayout) convertView.findViewById(ViewIds.panel_Left);
				convertView = askHeader.getCellView();
			}

			askHeader.sectionIndex = section;
			askHeader.applyLabels(_appConfig.language);
			break;
		}
		return convertView;
	}

	/**
	 * priceData is replaced at once on the calling thread, while items goes to a RefreshTask run
	 * on the UI thread, built with 5 for mode 0 and 6 otherwise.
	 */
	public final void setData(ArrayList<Double> items, PriceData priceData) {
		switch (mode) {
		case 0:
			this.priceData = priceData;
			UiUtils.runOnUiThread(new RefreshTask(this, items, 5), context);
			break;
		default:
			this.priceData = priceData;
			UiUtils.runOnUiThread(new RefreshTask(this, items, 6), context);
			break;
		}

	}

	// Adapter overrides
	@Override
	public final int getCount() {
		int count = 0;
		switch (mode) {
		case 0:
			count = items.size();
			break;
		default:
			count = items.size();
			break;
		}

		// For three prices this returns 4: three rows plus the header.
		count++; // section header row
		return count;
	}

	@Override
	public final Object getItem(int position) {
		// Only mode 0 maps positions to prices, shifted by one for the header; every other mode
		// returns null for all positions.
		switch (mode) {
		case 0:
			if (position == 0) return null; // section header row
			return items.get(position - 1);
		}
		return null;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		// Position 0 is type 0 for the header and any other position type 1, matching the two
		// types from getViewTypeCount.
		switch (mode) {
		case 0:
			if (position == 0) return 0;
			return 1;
		default:
			if (position == 0) return 0;
			return 1;
		}
	}
}
