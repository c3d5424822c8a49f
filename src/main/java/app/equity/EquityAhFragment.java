/*
 * Shows a dashboard of four balance boxes and six price boxes arranged as four sections inside a
 * composite control. onCreateView binds every view into the holder. onViewCreated moves the
 * sections from the inflated root into the control. onStartRefresh binds a quote from the quote
 * store to each box and rebuilds the shared symbol list. requestQuotes subscribes that list and
 * turns loading on, and onQuoteLoaded turns loading off when a matching successful event arrives.
 * Until onStartRefresh has filled the list, requestQuotes does nothing.
 */
package app.equity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.c2_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.ConfigUtils;
import app.derivatives.FragmentUpdateTask;
import app.dock.BaseFragment;
import app.event.BaseEvent;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.quote.Quote;
import app.refresh.IndexType;
import tasks.BalanceRefreshTask;
import app.types.ClientTab;
import app.types.CurrencyKind;
import types.FragmentState;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.ui.tasks.DataSource;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCBalanceBoxView;
import com.taltelin.mobilecore.tcuicomponent.UCPriceBoxView;

import java.util.ArrayList;
import java.util.Date;

public class EquityAhFragment extends BaseFragment implements IndexType {
  /**
   * Holds every view found in onCreateView; all other methods reach the boxes and sections only
   * through it.
   */
  public final BankOptionsView views = new BankOptionsView();
  /**
   * Codes to subscribe, rebuilt by onStartRefresh and read by requestQuotes; both accesses
   * synchronize on the list itself.
   */
  public final ArrayList symbols = new ArrayList();

  /**
   * Tags the fragment with its tab and state before any lifecycle call runs.
   */
  public EquityAhFragment() {
    clientTab = ClientTab.EquityInfo;
    fragmentState = FragmentState.AH;
  }

  /**
   * Posts an update task built with the config flag to the UI thread, then asks for quotes, which
   * has no effect until the view is ready and the symbol list is non-empty.
   */
  @Override
  public final void onPostResume() {
    boolean bln = ConfigUtils.isEnabled();
    UiUtils.runOnUiThread(new FragmentUpdateTask(this, bln, 1));
    requestQuotes();
  }

  @Override
  public final void applyLabels(ButtonLabelData loc) {
    refreshLabels();
  }

  /**
   * Sizes the middle price box of each price row from the first balance section's measured width,
   * after remeasuring the composite control when it exists.
   */
  @Override
  public final void onLayoutChanged() {
    BankOptionsView holder = this.views;
    if (holder.compositeCtrl != null) {
      holder.compositeCtrl.remeasure();
    }

    // Worked example: measured width 1080 px, 46 dp at density 3 gives 138 px, and (1080 - 138) /
    // 3 truncates to 314 px for each middle box.
    int totalWidth = holder.firstBalanceView.getMeasuredWidth();
    int margin = UiUtils.dpToPx(46);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.priceBox2.getLayoutParams();
    // the middle price boxes of both rows take a third of the remaining width
    int boxWidth = (totalWidth - margin) / 3;
    params.width = boxWidth;
    holder.priceBox2.setLayoutParams(params);
    // The params variable is reused, so priceBox5's own params are fetched before they are given
    // the same width.
    params = (RelativeLayout.LayoutParams) holder.priceBox5.getLayoutParams();
    params.width = boxWidth;
    holder.priceBox5.setLayoutParams(params);
  }

  /**
   * Passes the theme to each price box that is already bound, so this is harmless before
   * onCreateView; the balance boxes get no call here.
   */
  @Override
  public final void applyTheme(ThemeConfig config) {
    super.applyTheme(config);
    BankOptionsView v = this.views;
    if (v.compositeCtrl != null) {
      v.compositeCtrl.refreshTheme();
    }

    UCPriceBoxView priceBox = v.priceBox1;
    if (priceBox != null) {
      priceBox.onNetChangeUpdated(config);
    }

    priceBox = v.priceBox2;
    if (priceBox != null) {
      priceBox.onNetChangeUpdated(config);
    }

    priceBox = v.priceBox3;
    if (priceBox != null) {
      priceBox.onNetChangeUpdated(config);
    }

    priceBox = v.priceBox4;
    if (priceBox != null) {
      priceBox.onNetChangeUpdated(config);
    }

    priceBox = v.priceBox5;
    if (priceBox != null) {
      priceBox.onNetChangeUpdated(config);
    }

    priceBox = v.priceBox6;
    if (priceBox != null) {
      priceBox.onNetChangeUpdated(config);
    }

    if (v.compositeCtrl != null) {
      v.compositeCtrl.refreshTheme();
    }
  }

  /**
   * Binds fixed balance codes to the four balance boxes, then formats six index codes with no
   * currency and binds them to the price boxes.
   */
  @Override
  public final void onStartRefresh() {
    boolean bln = ConfigUtils.isEnabled();
    UiUtils.runOnUiThread(new FragmentUpdateTask(this, bln, 1));
    Quote balaceUS = quoteStore.getQuote("NBDQBAL", true);
    Quote balaceHSAH = quoteStore.getQuote(".SQUOTA.HS", true);
    Quote balanceZS = quoteStore.getQuote("NBSZDQBAL", true);
    Quote balanceSzhkAH = quoteStore.getQuote(".SQUOTA.HZ", true);
    this.views.balanceBox1.setDataContext(balaceUS);
    this.views.balanceBox2.setDataContext(balaceHSAH);
    this.views.balanceBox3.setDataContext(balanceZS);
    this.views.balanceBox4.setDataContext(balanceSzhkAH);
    CurrencyKind currencyType = CurrencyKind.None;
    // The first three codes are formatted with argument 3 and the last three with argument 2; the
    // formatted strings, not the raw ones, are both looked up and subscribed.
    String sseLstIndex = UiUtils.formatSymbol(".SSEA", currencyType, 3);
    String balanceHSIndex = UiUtils.formatSymbol(".SSEC", currencyType, 3);
    String balanceHSHIndex = UiUtils.formatSymbol("/.CSI300", currencyType, 3);
    String szLstIndex = UiUtils.formatSymbol(".SZSC1", currencyType, 2);
    String szCompIndex = UiUtils.formatSymbol(".SZS100", currencyType, 2);
    String chiNextIndex = UiUtils.formatSymbol(".CHINEXTP", currencyType, 2);

    Quote a50Quote = quoteStore.getQuote(sseLstIndex, true);
    Quote han1Quote = quoteStore.getQuote(balanceHSIndex, true);
    Quote jun1Quote = quoteStore.getQuote(balanceHSHIndex, true);
    Quote hsFutQuote = quoteStore.getQuote(szLstIndex, true);
    Quote csi1Quote = quoteStore.getQuote(szCompIndex, true);
    Quote csi2Quote = quoteStore.getQuote(chiNextIndex, true);

    // Boxes 1 to 3 sit in the first price section and 4 to 6 in the second, so this order sets
    // which quote shows in which row.
    this.views.priceBox1.setDataContext(a50Quote);
    this.views.priceBox2.setDataContext(han1Quote);
    this.views.priceBox3.setDataContext(jun1Quote);
    this.views.priceBox4.setDataContext(hsFutQuote);
    this.views.priceBox5.setDataContext(csi1Quote);
    this.views.priceBox6.setDataContext(csi2Quote);
    // Clearing first keeps repeated refreshes from piling up duplicates, and holding the lock
    // stops requestQuotes from reading a half-built list; the result is always ten codes, six
    // formatted index codes followed by four balance codes.
    synchronized (this.symbols) {
      this.symbols.clear();
      this.symbols.add(sseLstIndex);
      this.symbols.add(balanceHSIndex);
      this.symbols.add(balanceHSHIndex);
      this.symbols.add(szLstIndex);
      this.symbols.add(szCompIndex);
      this.symbols.add(chiNextIndex);

      this.symbols.add("NBDQBAL");
      this.symbols.add(".SQUOTA.HS");
      this.symbols.add("NBSZDQBAL");
      this.symbols.add(".SQUOTA.HZ");
    }

    this.requestQuotes();
  }

  /**
   * Inflates without attaching and keeps the root in rootHolder, because onViewCreated and p1 both
   * work on that root.
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(LayoutIds.equity_ah_view_ctrl, container, false);
    rootHolder.rootView = (ViewGroup) view;
    CompositeCtrl compCtrl = (CompositeCtrl) view.findViewById(ViewIds.compCtrl);
    this.views.compositeCtrl = compCtrl;
    this.views.refreshLayout = ((SwipeRefreshLayout) view.findViewById(ViewIds.dragToRefresh));
    this.views.firstBalanceView = ((RelativeLayout) view.findViewById(ViewIds.view_firstBalance));
    this.views.balanceBox1 = ((UCBalanceBoxView) view.findViewById(ViewIds.viewBalanceBox1));
    this.views.balanceBox2 = ((UCBalanceBoxView) view.findViewById(ViewIds.viewBalanceBox2));
    view.findViewById(ViewIds.view_Container_sep1);
    view.findViewById(ViewIds.view_Container_sep2);
    this.views.priceView = (RelativeLayout) view.findViewById(ViewIds.view_Price);
    this.views.priceBox1 = (UCPriceBoxView) view.findViewById(ViewIds.viewPriceBox1);
    this.views.priceBox2 = (UCPriceBoxView) view.findViewById(ViewIds.viewPriceBox2);
    this.views.priceBox3 = (UCPriceBoxView) view.findViewById(ViewIds.viewPriceBox3);
    this.views.secondBalanceView = (RelativeLayout) view.findViewById(ViewIds.view_SecondBalance);
    this.views.balanceBox3 = (UCBalanceBoxView) view.findViewById(ViewIds.viewBalanceBox3);
    this.views.balanceBox4 = (UCBalanceBoxView) view.findViewById(ViewIds.viewBalanceBox4);
    view.findViewById(ViewIds.view_Container_sep3);
    view.findViewById(ViewIds.view_Container_sep4);

    this.views.price2View = (RelativeLayout) view.findViewById(ViewIds.view_Price2);

    this.views.priceBox4 = (UCPriceBoxView) view.findViewById(ViewIds.viewPriceBox4);
    this.views.priceBox5 = (UCPriceBoxView) view.findViewById(ViewIds.viewPriceBox5);
    this.views.priceBox6 = (UCPriceBoxView) view.findViewById(ViewIds.viewPriceBox6);
    return view;
  }

  /**
   * Unbinds all ten boxes from their quotes; unlike applyTheme there are no null checks, so it
   * needs every box bound by onCreateView first.
   */
  @Override
  public final void clearData() {
    BankOptionsView views = this.views;
    UCBalanceBoxView balanceBox = views.balanceBox1;
    balanceBox.setDataContext(null);
    balanceBox = views.balanceBox2;
    balanceBox.setDataContext(null);
    balanceBox = views.balanceBox3;
    balanceBox.setDataContext(null);
    balanceBox = views.balanceBox4;
    balanceBox.setDataContext(null);
    UCPriceBoxView priceBox = views.priceBox1;
    priceBox.setDataContext(null);
    priceBox = views.priceBox2;
    priceBox.setDataContext(null);
    priceBox = views.priceBox3;
    priceBox.setDataContext(null);
    priceBox = views.priceBox4;
    priceBox.setDataContext(null);
    priceBox = views.priceBox5;
    priceBox.setDataContext(null);
    priceBox = views.priceBox6;
    priceBox.setDataContext(null);
  }

  /**
   * Clears the control's refresh listener before releasing it so the control keeps no reference
   * back to this fragment, and does so before the base class tears the view down.
   */
  @Override
  public final void onDestroyView() {
    if (this.views.compositeCtrl != null) {
      this.views.compositeCtrl.refreshListener = null;
      this.views.compositeCtrl.release();
    }
    super.onDestroyView();
  }

  /**
   * Runs after onCreateView has filled the holder, so the section views can be detached and handed
   * to the composite control.
   */
  @Override
  public final void onViewCreated(View v, Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    BankOptionsView views = this.views;
    // the sections are moved from the inflated root into the composite control
    if (views.firstBalanceView != null) {
      ((ViewGroup) rootHolder.rootView).removeView(views.firstBalanceView);
    }

    if (views.secondBalanceView != null) {
      ((ViewGroup) rootHolder.rootView).removeView(views.secondBalanceView);
    }

    if (views.priceView != null) {
      ((ViewGroup) rootHolder.rootView).removeView(views.priceView);
    }

    if (views.price2View != null) {
      ((ViewGroup) rootHolder.rootView).removeView(views.price2View);
    }

    // Configures the control with a fragment manager, scrolling off and the swipe layout, and
    // registers this fragment as its refresh listener.
    if (views.compositeCtrl != null) {
      views.compositeCtrl.setFragmentManager(this.U0());
      views.compositeCtrl.scrollEnabled = false;
      views.compositeCtrl.setRefreshLayout(views.refreshLayout, true);
      views.compositeCtrl.refreshListener = this;
    }

    // Sections are added as first balance, first price, second balance, second price, which sets
    // their on-screen order.
    if (views.firstBalanceView != null) {
      views.compositeCtrl.addSection(views.firstBalanceView);
    }

    if (views.priceView != null) {
      views.compositeCtrl.addSection(views.priceView);
    }

    if (views.secondBalanceView != null) {
      views.compositeCtrl.addSection(views.secondBalanceView);
    }

    if (views.price2View != null) {
      views.compositeCtrl.addSection(views.price2View);
    }

    // Builds the layout only after every section has been added.
    if (views.compositeCtrl != null) {
      views.compositeCtrl.buildLayout();
    }

  }

  /**
   * Only a true flag triggers a new request; a null Boolean would throw when unboxed.
   */
  @Override
  public final void onRefreshEvent(Boolean b) {
    if (b) {
      this.requestQuotes();
    }
  }

  /**
   * Requests nothing unless the view is ready and the list has at least one code; otherwise it
   * sets loading and subscribes the whole list with mode 7 while holding the list's lock.
   */
  @Override
  public final void requestQuotes() {
    if (this.isViewReady()) {
      ArrayList arrayList = this.symbols;
      synchronized (arrayList) {
        if (this.symbols.size() > 0) {
          this.setLoading(true);
          subscribeCodes(this.symbols, 7);
        }
      }
    }
  }

  /**
   * Clears loading only for a successful event whose mapped status is 6; every other event leaves
   * loading on. A present update time is forwarded to onDateChanged.
   */
  @Override
  public final void onQuoteLoaded(BaseEvent event, Quote quote) {
    if (c2_2.b(event.status) == 6 && event.success) {
      setLoading(false);
      Date updateTime = event.updateTime;
      if (updateTime != null) {
        this.onDateChanged(updateTime);
      }
    }
  }

  /**
   * Stores the context as the activity only when it is one; otherwise the previous value stays.
   */
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof Activity) {
      activity = (Activity) context;
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final void k1() {
    E = true;
  }

  @Override
  public final void m1() {
    E = true;
  }

  @Override
  public final void o1() {
    super.o1();
  }

  /**
   * Posts a refresh task on the root view, so it runs on the UI thread after the current message;
   * this needs the root set by onCreateView.
   */
  @Override
  public final void p1() {
    super.p1();
    ((ViewGroup) rootHolder.rootView).post(new BalanceRefreshTask(9, this));
  }

  @Override
  public final void onDataChanged(DataSource source, OrderField field) {
    super.onDataChanged(source, field);
  }

  @Override
  public final void r1() {
    super.r1();
  }

  @Override
  public final void s1() {
    super.s1();
  }

  @Override
  public final void onRefreshCompleted(Boolean b) {}
}
