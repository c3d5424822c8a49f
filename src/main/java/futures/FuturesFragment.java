/*
 * Shows a table of futures or options contracts. The user picks a contract entry in a popup
 * picker, and the fragment subscribes to that entry's quote. Whenever that quote's code list field
 * changes, the fragment caches the listed contract quotes, sorts them by contract month and posts
 * them to the table adapter on the UI thread. requestQuotes chooses the entry and requests its
 * quote with type 2. onQuoteLoaded then installs the quote through switchContract, which also
 * makes the entry's root quote the pending contract, requested later with type 6. Every access to
 * cachedContracts happens inside a lock on it.
 */
package futures;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c2_2;

import app.dock.BaseFragment;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;
import app.order.ticket.HeaderViews;
import app.landalix.RefreshTask;
import app.table2.ColumnConfig;
import app.table2.ContentListener;
import app.ui.derivatives.PanelUpdateTask;
import app.ui.tasks.AnchoredPopupDialog;
import app.ui.tasks.DataSource;
import app.tasks.StockGroup;
import app.labels.ButtonLabelData;
import app.quote.Quote;
import app.event.BaseEvent;
import ui.select.BaseSelectorView;
import app.types.ClientTab;
import app.model.OrderField;
import app.types.SortOrder;
import app.model.ThemeConfig;
import app.contract.ContractEntry;

import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class FuturesFragment extends BaseFragment implements ContentListener{

	/**
	 * Holds the title, option and remark labels, the options container, the picker and the popup.
	 * onCreateView fills it, and later methods cast the stored views back to their types.
	 */
	public final HeaderViews viewHolder = new HeaderViews(null);

	//Content
	public final ArrayList columns = new ArrayList();
	/**
	 * Contract quotes keyed by quote code. cacheContracts fills it from the code list and
	 * resolveContracts searches it. It is cleared whenever the main contract is released.
	 */
	public final HashMap cachedContracts = new HashMap();
	/**
	 * Copy of account.contractEntries, refreshed by refreshItems. It feeds the picker and the
	 * default selection in requestQuotes.
	 */
	public final ArrayList contractList = new ArrayList();
	public TableBaseView tableView = null;
	public FuturesAdapter tableAdapter = null;
	/**
	 * Static, so the first constructor builds it and every instance shares it. The four layouts
	 * sit in add order: quote, bid/ask, last trades, life info.
	 */
	public static ArrayList futuresTables;
	/**
	 * Options counterparts of the futures layouts. Each ends with a width-5 column that has no
	 * field, and pageColumnCount is about half of columnCount (18 columns shown 9 per page).
	 */
	public static ArrayList optionsTables;

	//Data
	public ContractEntry selectedItem = null;
	/**
	 * Main contract quote whose listener drives onDataChanged. Only switchContract sets or clears
	 * it.
	 */
	public Quote contract = null;
	/**
	 * Quote named by the selected entry's rootCode. It is passed as the root to PanelUpdateTask
	 * and requested with type 6 once the main contract loads.
	 */
	public Quote pendingContract = null;
	/**
	 * Code of the outstanding type-6 request. onQuoteLoaded clears it when the matching case-5
	 * event arrives.
	 */
	public String pendingContractCode = "";

	public FuturesFragment() {
		super();

		tabType = ClientTab.Futures;

		// Each array passed to a ColumnConfig setter has columnCount entries, one per column. For
		// example, bid/ask passes 17 widths, fields, alignments, headers and styles.
		if (futuresTables == null){
			futuresTables = new ArrayList();
			
			//Quote
			ColumnConfig quote = new ColumnConfig();
			quote.columnCount = 9;
			quote.rowCount = 1;
			quote.pageColumnCount = 9;
			quote.setWidths(94,180,180,180,180,180,180,180,180);
			quote.setSortable(false,false,false,false,false,false,false,false,false);
			quote.setFields(
					OrderField.LongName,
					OrderField.Nominal,
					OrderField.NetChg,
					OrderField.PctChg,
					OrderField.PrevClose,
					OrderField.Open,
					OrderField.High,
					OrderField.Low,
					OrderField.Value);
			quote.setAlignments(2,3,3,3,3,3,3,3,3);
			quote.setHeaders("",
					StringRes.LBL_LAST, 
					StringRes.LBL_NETCHG,
					StringRes.LBL_PCTCHG,
					StringRes.LBL_PREV_CLS,
					StringRes.LBL_OPEN_S,
					StringRes.LBL_HIGHEST,
					StringRes.LBL_LOWEST,
					StringRes.LBL_TOVER);

			quote.setStyles(1,5,5,5,5,5,5,5,5);



			//BidAsk
			ColumnConfig bidask = new ColumnConfig();
			bidask.columnCount = 17;
			bidask.rowCount = 1;
			bidask.pageColumnCount = 17;
			// Each price/quantity group spans four columns: the price, a narrow "(" cell, the
			// quantity, and a narrow ")" cell. The bracket cells use OrderField.None, so the
			// quantity reads as bracketed after the price.
			bidask.setWidths(90,147,27,64,27,147,27,64,27,147,27,64,27,147,147,147,147);
			bidask.setSortable(false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false);
			bidask.setFields(
					OrderField.LongName,
					OrderField.BidPrice, OrderField.None,
					OrderField.BidQty, OrderField.None,
					OrderField.AskPrice, OrderField.None,
					OrderField.AskQty, OrderField.None,
					OrderField.LastPrice0, OrderField.None,
					OrderField.LastQty0, OrderField.None,
					OrderField.NetChg,
					OrderField.PctChg,
					
					OrderField.Premium ,
					OrderField.Volume);
			bidask.setAlignments(2,3,2,3,2,3,2,3,2,3,2,3,2,3,3,3,3);
			bidask.setHeaders("",
					StringRes.LBL_BID, "(", StringRes.LBL_NUM_OF_CONTRACT, ")",  
					StringRes.LBL_ASK, "(", StringRes.LBL_NUM_OF_CONTRACT, ")",  
					StringRes.LBL_LAST, "(", StringRes.LBL_NUM_OF_CONTRACT, ")",  
					StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, 
					StringRes.LBL_PREMIUM, StringRes.LBL_VOLUME);
			bidask.setStyles(1,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5);


			//LastTrade
			ColumnConfig last = new ColumnConfig();
			last.columnCount = 17;
			last.rowCount = 1;
			last.pageColumnCount = 17;
			last.setWidths(90,147,27,64,27,147,27,64,27,147,27,64,27,147,147,147,147);
			last.setSortable(false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false);
			last.setFields(
					OrderField.LongName,
					OrderField.LastPrice1, OrderField.None,
					OrderField.LastQty1, OrderField.None,
					OrderField.LastPrice2, OrderField.None,
					OrderField.LastQty2, OrderField.None,
					OrderField.LastPrice3, OrderField.None,
					OrderField.LastQty3, OrderField.None,
					OrderField.PrevClose,
					OrderField.Open,
					OrderField.High,
					OrderField.Low);
			last.setAlignments(2,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3);
			last.setHeaders("",
					StringRes.LBL_LAST_1, "(", StringRes.LBL_NUM_OF_CONTRACT, ")",  
					StringRes.LBL_LAST_2, "(", StringRes.LBL_NUM_OF_CONTRACT, ")",  
					StringRes.LBL_LAST_3, "(", StringRes.LBL_NUM_OF_CONTRACT, ")",  
					StringRes.LBL_PREV_CLS,
					StringRes.LBL_OPEN_S, StringRes.LBL_HIGHEST, 
					StringRes.LBL_LOWEST);
			last.setStyles(1,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5);



			//LifeInfo
			ColumnConfig life = new ColumnConfig();
			life.columnCount = 10;
			life.rowCount = 1;
			life.pageColumnCount = 10;
			life.setWidths(94,160,160,160,160,160,160,160,160,160);
			life.setSortable(false,false,false,false,false,false,false,false,false,false);
			life.setFields(
					OrderField.LongName,
					OrderField.LifeHigh, 
					OrderField.LifeLow,
					OrderField.PrevVol,
					OrderField.VolNetChg,
					OrderField.OpenInterest,
					OrderField.OIChg,
					OrderField.ExpiryDate,
					OrderField.NumOfTrade,
					OrderField.VolPerTrade);
			life.setAlignments(2,3,3,3,3,3,3,3,3,3);
			life.setHeaders("",
					StringRes.LBL_LIFE_HI,
					StringRes.LBL_LIFE_LO, 
					StringRes.LBL_PREV_VOL,
					StringRes.LBL_VOL_CHG,
					StringRes.LBL_OI,
					StringRes.LBL_OI_NETCHG,
					StringRes.LBL_EXPIRY,
					StringRes.LBL_NUM_OF_TRADE,
					StringRes.LBL_VOL_PER_TR);
			life.setStyles(1,5,5,5,5,5,5,5,5,5);


			// List position follows this add order: 0 quote, 1 bid/ask, 2 last trades, 3 life
			// info.
			futuresTables.add(quote);
			futuresTables.add(bidask);
			futuresTables.add(last);
			futuresTables.add(life);

		}

		if (optionsTables == null){
			optionsTables = new ArrayList();

			//Quote
			ColumnConfig quote = new ColumnConfig();
			quote.columnCount = 10;
			quote.rowCount = 1;
			// Shows five of the ten columns per page, unlike the futures quote layout, which shows
			// all nine at once.
			quote.pageColumnCount = 5;
			quote.setWidths(50,100,100,100,100,100,100,100,95,5);
			quote.setSortable(false,false,false,false,false,false,false,false,false,false);
			quote.setFields(
					OrderField.LongName,
					OrderField.Nominal,
					OrderField.NetChg,
					OrderField.PctChg,
					OrderField.PrevClose,
					OrderField.Open,
					OrderField.High,
					OrderField.Low,
					OrderField.Value, OrderField.None);
			quote.setAlignments(2,3,3,3,3,3,3,3,3,3);
			quote.setHeaders("",
					StringRes.LBL_LAST, 
					StringRes.LBL_NETCHG,
					StringRes.LBL_PCTCHG,
					StringRes.LBL_PREV_CLS,
					StringRes.LBL_OPEN_S,
					StringRes.LBL_HIGHEST,
					StringRes.LBL_LOWEST,
					StringRes.LBL_TOVER,
					"");

			quote.setStyles(1,5,5,5,5,5,5,5,5,5);



			//BidAsk
			ColumnConfig bidask = new ColumnConfig();
			bidask.columnCount = 18;
			bidask.rowCount = 1;
			bidask.pageColumnCount = 9;
			bidask.setWidths(50,90,20,70,20,90,20,70,20,65,15,45,15,65,65,65,60,5);
			bidask.setSortable(false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false);
			bidask.setFields(
					OrderField.LongName,
					OrderField.BidPrice,
					OrderField.None,
					OrderField.BidQty,
					OrderField.None,
					OrderField.AskPrice, 
					OrderField.None,
					OrderField.AskQty, 
					OrderField.None,
					OrderField.LastPrice0,
					OrderField.None,
					OrderField.LastQty0,
					OrderField.None,
					OrderField.NetChg,
					OrderField.PctChg,

					OrderField.Premium ,
					OrderField.Volume, 
					OrderField.None);
			bidask.setAlignments(2,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3);
			bidask.setHeaders("",
					StringRes.LBL_BID, "(", StringRes.LBL_NUM_OF_CONTRACT, ")",  
					StringRes.LBL_ASK, "(", StringRes.LBL_NUM_OF_CONTRACT, ")",  
					StringRes.LBL_LAST, "(", StringRes.LBL_NUM_OF_CONTRACT, ")",  
					StringRes.LBL_NETCHG, 
					StringRes.LBL_PCTCHG, 
					StringRes.LBL_PREMIUM, 
					StringRes.LBL_VOLUME,
					"");
			bidask.setStyles(1,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5);


			//LastTrade
			ColumnConfig last = new ColumnConfig();
			last.columnCount = 18;
			last.rowCount = 1;
			last.pageColumnCount = 9;
			last.setWidths(50,90,20,70,20,90,20,70,20,65,15,45,15,65,65,65,60,5);
			last.setSortable(false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false);
			last.setFields(
					OrderField.LongName,
					OrderField.LastPrice1,
					OrderField.None,
					OrderField.LastQty1,
					OrderField.None,
					OrderField.LastPrice2,
					OrderField.None,
					OrderField.LastQty2,
					OrderField.None,
					OrderField.LastPrice3,
					OrderField.None,
					OrderField.LastQty3,
					OrderField.None,
					OrderField.PrevClose,
					OrderField.Open,
					OrderField.High,
					OrderField.Low,
					OrderField.None);

			last.setAlignments(2,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3);
			last.setHeaders("",
					StringRes.LBL_LAST_1, "(", StringRes.LBL_NUM_OF_CONTRACT, ")",  
					StringRes.LBL_LAST_2, "(", StringRes.LBL_NUM_OF_CONTRACT, ")",  
					StringRes.LBL_LAST_3, "(", StringRes.LBL_NUM_OF_CONTRACT, ")",  
					StringRes.LBL_PREV_CLS,
					StringRes.LBL_OPEN_S, 
					StringRes.LBL_HIGHEST, 
					StringRes.LBL_LOWEST,
					"");
			last.setStyles(1,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5);

			//LifeInfo
			ColumnConfig life = new ColumnConfig();
			life.columnCount = 11;
			life.rowCount = 1;
			life.pageColumnCount = 5;
			life.setWidths(50,100,100,100,100,80,80,80,80,75,5);
			life.setSortable(false,false,false,false,false,false,false,false,false,false,false);
			life.setFields(
					OrderField.LongName,
					OrderField.LifeHigh, 
					OrderField.LifeLow,
					OrderField.PrevVol,
					OrderField.VolNetChg,
					OrderField.OpenInterest,
					OrderField.OIChg,
					OrderField.ExpiryDate,
					OrderField.NumOfTrade,
					OrderField.VolPerTrade, 
					OrderField.None);
			life.setAlignments(2,3,3,3,3,3,3,3,3,3,3);
			life.setHeaders("",
					StringRes.LBL_LIFE_HI,
					StringRes.LBL_LIFE_LO, 
					StringRes.LBL_PREV_VOL,
					StringRes.LBL_VOL_CHG,
					StringRes.LBL_OI,
					StringRes.LBL_OI_NETCHG,
					StringRes.LBL_EXPIRY,
					StringRes.LBL_NUM_OF_TRADE,
					StringRes.LBL_VOL_PER_TR,
					"");
			life.setStyles(1,5,5,5,5,5,5,5,5,5,5);


			optionsTables.add(quote);
			optionsTables.add(bidask);
			optionsTables.add(last);
			optionsTables.add(life);

		
		}


		//Content

		columns.clear();
		// Only this field is registered. switchContract passes this list to addListener and
		// replays it through applyQuoteUpdate.
		columns.add(OrderField.RicList);

	}

	@Override
	public final void requestQuotes(){
		viewBound = true;

		// Reloads the entries first, so the search below sees the current account list.
		refreshItems();

		if (tableView != null)
			tableView.setActive(true);

		// The date handler runs only when a positive timestamp and a loaded contract both exist.
		if (updateTime != null)
			if (updateTime.getTime() > 0)
				if (contract != null )
					onDateChanged(updateTime);

		refreshView(true);

		//select default
		String target = requestedCode;
		// Reconciles the two codes. When currentCode passes the e_2.n check, it takes the
		// requested code; otherwise, when the requested code passes that check, currentCode
		// becomes the target.
		if (e_2.n(currentCode))
			currentCode = target;
		else if (e_2.n(target))
			target = currentCode;

		ContractEntry toSelect = null;
		// Searches linearly for the entry whose code equals target; if none matches, toSelect
		// stays null and no quote is requested. When target passes the check, the first entry is
		// taken instead, or nothing when the list is empty.
		if (!e_2.n(target)){
			boolean found = false;
			if (!e_2.n(target))
				for (int i = 0; i < contractList.size() && !found; i++){
					ContractEntry entry = (ContractEntry)contractList.get(i);
					if (target.equals(entry.code)){
						toSelect = entry;
						found = true;
					}
				}
		}else if (contractList.size() > 0)
			toSelect = (ContractEntry)contractList.get(0);
		selectedItem = toSelect;
		if (toSelect != null){
			// Both codes are aligned to the chosen entry. Type 2 matches the type that
			// switchContract unsubscribes for the main contract.
			currentCode = requestedCode = selectedItem.code;
			updateRemark();
			requestQuote(requestedCode, 2);
		}
	}

	@Override
	public final void onClosed(boolean clearInput) {
		super.onClosed(clearInput);

		AnchoredPopupDialog popup = (AnchoredPopupDialog) viewHolder.popup;
		if (popup != null)
			if (popup.isShowing())
				((AnchoredPopupDialog) viewHolder.popup).dismiss();

		// Outside snapshot mode, or when input is cleared, the pending and main contracts are
		// released. Releasing the main one also drops its code subscriptions and empties
		// cachedContracts.
		if (!isSnapshotMode() || clearInput){	
			switchContract((Quote)null, true);
			switchContract((Quote)null, false);		
			if (clearInput){
				currentCode = null;
				f_2.c(updateTime);
			}

		}

		if (tableView != null)
			tableView.clear();


	}

	@Override
	public final void applyColors(ThemeConfig config) {
		super.applyColors(config);

		setTextColor(viewHolder.remarkLabel, UiUtils.getColor(ColorIds.FGCOLOR_TABLE_REMARK));
		applyBackgroundColor(viewHolder.remarkLabel, UiUtils.getColor(ColorIds.BGCOLOR_TABLE_REMARK));
		applyDrawable((RelativeLayout)viewHolder.optionsContainer, ColorIds.DRAW_BTN_DEFAULT_BG);

		if ((IndexPicker) viewHolder.picker != null)
			((IndexPicker) viewHolder.picker).applyTheme(config);

		if (tableView != null)
			tableView.applyTheme(config);

	}

	@Override
	public final void applyLabels(ButtonLabelData l) {
		updateTitle();


		setLabel(viewHolder.remarkLabel, StringRes.LBL_FUTURES_REMARK);

		BaseSelectorView picker = (IndexPicker) viewHolder.picker;
		if (picker != null)
			picker.refreshPanels();

		if (tableView != null)
			tableView.applyLabels(l);

		updateRemark();

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(LayoutIds.futures_view_ctrl, container, false);

		viewHolder.titleLabel = (TextView) view.findViewById(ViewIds.lblCap_WSTitle);

		viewHolder.optionLabel = (TextView)view.findViewById(ViewIds.textView_FuturesOption);
		tableView = (TableBaseView) view.findViewById(ViewIds.view_TableContent);

		viewHolder.optionsContainer = (RelativeLayout) view.findViewById(ViewIds.view_FuturesOptionsContainer);
		viewHolder.optionsContainer.setOnClickListener(new ViewClickListener(29, this));

		viewHolder.remarkLabel = (TextView) view.findViewById(ViewIds.view_TableRemark);

		if (tableView != null){
			tableAdapter = new FuturesAdapter(activity, (CustListView) tableView.content.listView);
			// The layout set depends on the fragmentState ordinal: 1, 3, 4 and 7 use
			// futuresTables, 8 leaves the configs null, and every other value uses optionsTables.
			int mode = fragmentState.ordinal();
			tableAdapter.tableConfigs = (mode == 1 || mode == 3 || mode == 4 || mode == 7)
					? futuresTables
					: (mode == 8 ? null : optionsTables);


			tableView.setAdapter(tableAdapter);
			tableView.listener = this;
		}

		// The picker and popup share the 440 by 350 size. The popup is anchored to the options
		// container and hosts the picker, whose selectListener is this fragment.
		viewHolder.picker = new IndexPicker(activity);
		((BaseSelectorView) viewHolder.picker).setPanelSize(440, 350);
		((IndexPicker) viewHolder.picker).selectListener = this;
		AnchoredPopupDialog popup = new AnchoredPopupDialog(activity);
		viewHolder.popup = popup;
		popup.anchorView = (RelativeLayout) viewHolder.optionsContainer;
		popup.position = 2;
		popup.setSize(440, 350);
		((AnchoredPopupDialog) viewHolder.popup).setContentView((IndexPicker) viewHolder.picker);


		return view;
	}

	@Override
	public final void l1() {
		super.l1();

	}

	@Override
	public final void m1() {
		if (tableView != null)
			tableView.setAdapter(null);

		E = true;

	}

	@Override
	public final void o1() {
		super.o1();

	}

	@Override
	public final void p1() {
		super.p1();

		refreshItems();
		updateRemark();

	}

	@Override
	public final void onDataChanged(DataSource source, OrderField field) {
		super.onDataChanged(source, field);		

		// Only updates for the current main contract reach applyQuoteUpdate. updateView is true,
		// so code subscriptions follow the list.
		if (source instanceof Quote){
			Quote quote = (Quote)source;

			if (quote.equals(contract)){

				applyQuoteUpdate(field, contract, true);

			}
		}
	}

	@Override
	public final void r1() {
		super.r1();

	}

	@Override
	public final void s1() {
		super.s1();

	}

	/**
	 * Handles only ordinal 119; any other field, None or a null quote does nothing. It drops
	 * invalid codes from subscriptions and the cache and caches valid ones. Once an adapter and a
	 * selection exist, it sorts the resolved quotes by contract month and posts them.
	 * switchContract's replay passes updateView false, which skips the type-5 subscription
	 * changes.
	 */
	public final void applyQuoteUpdate(OrderField field, Quote quote, boolean updateView){

		if (quote == null)
			return;

		if (field == OrderField.None)
			return;

		switch (field.ordinal()){

		case 119: 
			ArrayList codes = quote.ricList;

			ArrayList validCodes = getValidCodes(codes);
			//remove invalid quotes
			ArrayList toRemove = getInvalidCodes(codes);
			// Invalid codes are unsubscribed and their store quotes' codes removed from the cache
			// before the valid codes are cached.
			if (toRemove.size() != 0){
				unsubscribeCodes(toRemove);
				synchronized(cachedContracts){
					for (int i = 0; i < toRemove.size(); i++){
						String cachedQuoteCode = (String) toRemove.get(i);
						Quote cachedQuote = quoteStore.getQuote(cachedQuoteCode, false);
						if (cachedQuote != null){
							cachedContracts.remove(cachedQuote.code);
						}
					}
				}
			}


			//Cache New contract	
			cacheContracts(validCodes);

			if (updateView){
				// Type 5 matches the unsubscribeCodes call for requested codes in switchContract.
				unsubscribeCodes(toRemove, 5);	
				subscribeCodes(validCodes, 5);
			}
			//refresh table adapter	
			if (tableAdapter == null || selectedItem == null)
				return;

			tableAdapter.displayInfo = selectedItem.displayInfo;

			// Captured before sorting. It is null when the selected entry has no root code or the
			// root quote has not been set.
			Quote root = pendingContract;	

			//sorting contract month
			ArrayList listQuotes = resolveContracts(codes);
			// Holds one sort key per quote, at the same index as in listQuotes.
			ArrayList indexes = new ArrayList();	
			ArrayList qList = new ArrayList();
			//get contract month
			for (int j = 0; j < listQuotes.size(); j++){		
				// An English short name of five or more characters is split into a three-letter
				// month and the remaining year. The key is the year followed by the two-digit
				// month index, so "Mar24" with "Mar" at index 2 gives 2402.
				String scStr = ((Quote)listQuotes.get(j)).shortName.getText(ButtonLabelData.English);
				if (scStr != null && scStr.length() >= 5){
					String month = scStr.substring(0,3);
					String year = scStr.substring(3);
					int index = FuturesAdapter.monthNames.indexOf(month);
					String pre = (index < 10)? "0" + index : "" + index;
					// 9999 is used when the month is not found, the year is not numeric, or the
					// name is null or short. The index >= 0 guard keeps the "0-1" suffix of a
					// missing month out of parseInt.
					int key = 9999;
					try {
						if (index >= 0)
							key = Integer.parseInt(year + pre);
					} catch (NumberFormatException ex) {
						key = 9999;
					}
					indexes.add(key);
				}else
					indexes.add(Integer.parseInt("9999"));

			}
			//insertion sort by contract month
			ArrayList sortedIndexes = new ArrayList();
			// Insertion sort: each key goes before the first strictly larger one, so equal keys
			// keep their arrival order. qList is inserted at the same positions, so it ends in key
			// order.
			for (int i = 0; i < indexes.size(); i++){
				Integer n = (Integer)indexes.get(i);
				Quote q = (Quote)listQuotes.get(i);
				boolean insert = false;
				if (sortedIndexes.size() != 0){
					for (int j = 0; j < sortedIndexes.size() && !insert; j++){
						int curIndex = n.intValue();
						int indI = ((Integer)sortedIndexes.get(j));
						if (curIndex < indI){														
							sortedIndexes.add(j, n);
							qList.add(j, q);
							insert = true;
						}
					}
					if (!insert){
						sortedIndexes.add(n);
						qList.add(q);
					}
				}else{
					sortedIndexes.add(n);
					qList.add(q);
				}
			}
			//refresh table adapter
			tableAdapter.activity.runOnUiThread(new PanelUpdateTask(tableAdapter, root, qList, 1));
			return;
		}

	}
	/**
	 * Posts a RefreshTask on the UI thread. The update flag is true only for an asynchronous
	 * refresh in snapshot mode. Nothing happens before the table view and activity exist.
	 */
	public final void refreshView(boolean asyn){	
		boolean update = false;

		if (isSnapshotMode() && asyn)
			update = true;

		if (tableView == null || activity == null)
			return;

		activity.runOnUiThread(new RefreshTask(this, update, 3));


	}
	/**
	 * Posts the selected entry's name, in SearchScope.language, to the UI thread as the remark.
	 * With no selection the remark is left as it is.
	 */
	public final void updateRemark(){
		if (selectedItem == null)
			return;

		String remark = selectedItem.name.getText(SearchScope.language);

		activity.runOnUiThread(new StockGroup(this, remark, 6));


	}
	public final void refreshItems(){


		contractList.clear();
		contractList .addAll( account.contractEntries);


		if (viewHolder != null)
			if ((IndexPicker) viewHolder.picker != null)
				((IndexPicker) viewHolder.picker).setItems(contractList);

	}

	/**
	 * With isPendingContract true, it swaps the pending root quote and unsubscribes the old one's
	 * type-6 symbol. Otherwise it releases the main contract (listener, type-5 codes, type-2
	 * symbol, requests, pending contract, cache). It then installs the new contract with a
	 * listener on columns, sets the selected entry's root code as pending, and replays each column
	 * through applyQuoteUpdate.
	 */
	public final void switchContract(Quote contract, boolean isPendingContract){		
		if (isPendingContract){

			if (pendingContract != null){
				unsubscribeSymbol(pendingContract.code, 6);
				pendingContract = null;
			}

			if (contract != null)
				pendingContract= contract;


		}else{

			if (this.contract != null){
				this.contract.removeListener(this);

				unsubscribeCodes(getRequestedCodes(), 5);

				unsubscribeSymbol(this.contract.code, 2);
				this.contract = null;		
				clearRequests();
				// Dropping the pending contract and the cache here means resolveContracts cannot
				// return quotes cached for the old contract.
				switchContract((Quote)null, true);	
				synchronized(cachedContracts){
					cachedContracts.clear();
				}

			}

			if (contract != null){
				this.contract = contract;
				this.contract.addListener(this, columns);
				String root = null;
				if (selectedItem != null)
					if (!e_2.n(selectedItem.rootCode))
						root = selectedItem.rootCode;

				if (root != null){
					Quote rootQuote = quoteStore.getQuote(root, true);
					switchContract(rootQuote, true);
				}

			}	
			//first setting
			Quote quote = (this.contract != null)? this.contract : new Quote(""); 
			// notifyEnabled is off during the replay and restored afterwards. updateView false
			// leaves the type-5 subscriptions to later onDataChanged calls.
			notifyEnabled = false;
			for (int i = 0; i < columns.size(); i++){
				OrderField field = (OrderField)columns.get(i);

				applyQuoteUpdate(field, quote, false);

			}
			notifyEnabled = true;
		}
	}

	@Override
	public final void onContentRefresh() {

	}

	@Override
	public final void onContentReset() {

	}

	@Override
	public final void onCellClick(View view, int index, OrderField field) {

	}

	@Override
	public final void onSortChanged(OrderField field, SortOrder order) {

	}

	@Override
	public final void onItemClick(View view, int row, int column) {

	}
	@Override
	public final void reloadContent()
	{
		refreshView(true);

		// With a usable currentCode, the main quote is requested again with type 2, and the later
		// synchronous refresh comes from onQuoteLoaded. Otherwise the view is refreshed
		// synchronously now.
		if (!e_2.n(currentCode)){

			requestedCode = currentCode;
			requestQuote(requestedCode, 2);
		}
		else
			refreshView(false);
	}



	@Override
	public final void onQuoteLoaded(BaseEvent e, Quote q) {
		switch (c2_2.b(e.type)){

		// Case 1 installs the loaded quote as the main contract only when its code matches
		// requestedCode. It then requests the pending root quote with type 6 and clears
		// requestedCode, so a repeated event is ignored. refreshView(false) runs for every case-1
		// event.
		case 1: if (UiUtils.isSame(e.code, requestedCode)){

			switchContract(q, false);

			currentCode = (contract != null)? contract.code : "";

			onDateChanged(null);

			if (pendingContract != null)
				if (!e_2.n(pendingContract.code)){
					pendingContractCode = pendingContract.code;
					requestQuote(pendingContractCode, 6);

				}

			requestedCode = null;
		}
		refreshView(false);
		
			break;
			
		// Case 5 clears pendingContractCode only when the event carries that code.
		case 5: if (UiUtils.isSame(e.code, pendingContractCode)){
			pendingContractCode = null;
		}
		
		break;
		}



	}

	@Override
	public final void onDateChanged(Date value){
		super.onDateChanged(value);

		if (f_2.K(value))
			updateTime.setTime(account.getServerTime().getTime());

		// The title always shows the formatted currentCode, even when the time is left unchanged.
		setTitleCode(UiUtils.formatCode(currentCode));
	}

	@Override
	public final void onLayoutChanged() {
		// Passes the table's measured size to the adapter before relayout, so the adapter works
		// with the current view size.
		if (tableView != null && tableAdapter != null){
			int width = tableView.getMeasuredWidth();
			int height = tableView.getMeasuredHeight();
			tableAdapter.setViewSize(width, height);
			tableView.relayout();
		}
	}

	/**
	 * Adds the codes through addCodes(codes, false) and stores each store quote under its code. In
	 * snapshot mode the cache keeps q.clone() rather than the store's instance. An empty list
	 * returns before addCodes.
	 */
	public final void cacheContracts(ArrayList codes){

		if (codes.size() == 0)
			return;
		addCodes(codes, false);
		synchronized(cachedContracts){
			for (int i = 0; i < codes.size(); i++){
				Quote q = quoteStore.getQuote((String)codes.get(i), true);
				if (q != null)
					cachedContracts.put(q.code, (isSnapshotMode()? (Quote)q.clone(): q));

			}
		}


	}
	/**
	 * Returns one quote per code, in the same order. It uses a cached quote matched by
	 * UiUtils.isSame, else a new Quote(code) in snapshot mode, else the store's quote. A null list
	 * gives an empty result.
	 */
	public final ArrayList resolveContracts(ArrayList codes){
		ArrayList quotes = new ArrayList();

		if (codes == null)
			return quotes;

		// Locks the codes list first and cachedContracts inside it, always nesting in that order.
		synchronized(codes){
			if (codes.size() > 0){
				for (int i = 0; i < codes.size(); i++){
					String code = (String)codes.get(i);
					Quote quote = null;

					synchronized(cachedContracts){
						// Matching uses UiUtils.isSame over every cached value, not a direct
						// key lookup.
						Iterator it = cachedContracts.values().iterator();
						boolean found = false;
						while(it.hasNext()  && !found){
							Quote q = (Quote) it.next();
							if (UiUtils.isSame(q.code,code)){
								found = true;
								quote = q;
							}
						}

					}
					if (quote == null)
						quote = (isSnapshotMode())? new Quote(code) : quoteStore.getQuote(code, true);

					quotes.add(quote);
				}
			}

		}


		return quotes;
	}
	@Override
	public final void h1(Context context) {
		super.h1(context);
	}

	@Override
	public final void i1(Bundle saves) {
		super.i1(saves);
	}

	@Override
	public final void k1() {
		E = true;
	}
}
