package options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.AppConfig;
import app.dock.BaseFragment;
import app.listeners.LayoutIds;
import app.listeners.TradeStreamHolder;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewIds;
import app.options.OptionListAdapter;
import app.options.OptionsListAdapter;
import app.socket.WireMessage;
import app.ui.tasks.AnchoredPopupDialog;
import menu.SelectionMenu;
import prices.PriceData;
import prices.PriceQuote;

/**
 * Options screen of the Options and StockOptions pages: the option series of its page (the
 * derivatives configuration's codes of the page), one shown as its exercise prices between the
 * bid-side (call) and ask-side (put) option quotes. Its filter button opens a selection menu of
 * menuItems, the series' names, in an anchored popup; a picked series is shown.
 */
public final class OptionsFragment extends BaseFragment {
    public final OptionsViews views = new OptionsViews();
    public final ArrayList menuItems = new ArrayList();
    public SelectionMenu selectionMenu;
    public AnchoredPopupDialog popupDialog;
    /** The page's series codes, in the menu's order, and the replies of those asked for by code. */
    public final ArrayList<String> seriesCodes = new ArrayList<String>();
    public final HashMap<String, WireMessage> seriesReplies = new HashMap<String, WireMessage>();
    public String seriesCode;
    public OptionListAdapter bidAdapter;
    public OptionsListAdapter priceAdapter;
    public OptionListAdapter askAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(LayoutIds.options_view_ctrl, container, false);
        views.filterButton = (Button) view.findViewById(ViewIds.btn_OptionsFilter);
        views.filterButton.setOnClickListener(new ViewClickDispatcher(20, this));
        TCCustListView bidList = (TCCustListView) view.findViewById(ViewIds.list_OptionsBid);
        TCCustListView priceList = (TCCustListView) view.findViewById(ViewIds.list_OptionsExPrice);
        TCCustListView askList = (TCCustListView) view.findViewById(ViewIds.list_OptionsAsk);
        bidAdapter = new OptionListAdapter(activity, bidList, 1);
        priceAdapter = new OptionsListAdapter(activity, priceList);
        askAdapter = new OptionListAdapter(activity, askList, 0);
        bidList.setAdapter(bidAdapter);
        priceList.setAdapter(priceAdapter);
        askList.setAdapter(askAdapter);

        selectionMenu = new SelectionMenu(activity);
        selectionMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                popupDialog.dismiss();
                if (position < seriesCodes.size()) {
                    showSeries(seriesCodes.get(position));
                }
            }
        });
        popupDialog = new AnchoredPopupDialog(activity);
        popupDialog.setContentView(selectionMenu);
        return view;
    }

    /** The screen is shown: the page's series are asked for, and the one shown before (or the first) is shown. */
    @Override
    public void requestQuotes() {
        seriesCodes.clear();
        seriesCodes.addAll(appConfig.configUtils.getCodes(clientTab));
        if ((seriesCode == null || !seriesCodes.contains(seriesCode)) && seriesCodes.size() > 0) {
            seriesCode = seriesCodes.get(0);
        }
        for (String code : seriesCodes) {
            ((TradeStreamHolder) AppConfig.appDelegate).infoHandler.requestQuote(code, response -> {
                WireMessage reply = response.success ? response.message() : null;
                if (reply != null && activity != null) {
                    activity.runOnUiThread(() -> onSeries(code, reply));
                }
            });
        }
    }

    /** A series' reply: its name joins the menu, and the shown series is drawn. */
    public void onSeries(String code, WireMessage reply) {
        seriesReplies.put(code, reply);
        menuItems.clear();
        for (String each : seriesCodes) {
            WireMessage known = seriesReplies.get(each);
            menuItems.add(known != null ? known.get("name") : each);
        }
        if (code.equals(seriesCode)) {
            showSeries(code);
        }
    }

    /**
     * Shows a series: its exercise prices, and at each the quotes of its call (bid side) and put
     * (ask side), which are asked for in place of those of the series shown before.
     */
    public void showSeries(String code) {
        seriesCode = code;
        WireMessage reply = seriesReplies.get(code);
        if (reply == null) {
            return;
        }
        views.filterButton.setText(reply.get("name"));
        ArrayList<Double> prices = new ArrayList<Double>();
        PriceData priceData = new PriceData();
        ArrayList codes = new ArrayList();
        for (int row = 0; row < reply.rowCount(); row++) {
            Double price = Double.valueOf(reply.get("strike", row));
            prices.add(price);
            priceData.bidQuotes.put(price, new PriceQuote(reply.get("call", row)));
            priceData.askQuotes.put(price, new PriceQuote(reply.get("put", row)));
            codes.add(reply.get("call", row));
            codes.add(reply.get("put", row));
        }
        unsubscribeCodes(getRequestedCodes(), 5);
        subscribeCodes(codes, 5);
        priceAdapter.items.clear();
        priceAdapter.items.addAll(prices);
        priceAdapter.notifyDataSetChanged();
        bidAdapter.setData(prices, priceData);
        askAdapter.setData(prices, priceData);
    }
}
