/*
 * Shows a status bar for the shared account: a connection summary, the last query time and an
 * information-mode label. The constructor inflates the layout and builds statusKeys. While the
 * view is attached it listens to the account for those keys and runs a one-second ClockTickTask
 * timer; detaching undoes both. Change notices arrive through onDataChanged and go to
 * updateStatus, which picks a branch by the field's ordinal. Some text is set on the calling
 * thread, and other updates are posted to the UI thread as tasks.
 */
package com.taltelin.mobilecore.tcuicomponent;

import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.media.f_2;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c2_2;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import app.tasks.StockGroup;

import widgets.BaseKeypadView;
import uicomponent.ClockTickTask;
import uicomponent.ConnectionStatusTask;
import uicomponent.ModeLabelTask;
import uicomponent.RefreshClickListener;

import app.text.ParseUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import app.session.Account;

import holder.LoginViews;

import app.types.ConnectionState;
import app.model.OrderField;

public class UCStatusView extends BaseKeypadView
	implements DataListener {
	/**
	 * Holds the child views found in the constructor. Later code reads these fields without null
	 * checks, except refreshButton.
	 */
	public final LoginViews views = new LoginViews(null);
	public static final int DEFAULT_CODE = 0;
	/**
	 * The fields this view subscribes to on the account. It is filled once in the constructor and
	 * passed unchanged to both addListener and removeListener, so the two calls cover the same
	 * set.
	 */
	public final ArrayList statusKeys = new ArrayList();
	public boolean started;
	public RootBaseActivity activity;
	/**
	 * Non-null only between attach and detach, so at most one clock timer runs at a time.
	 */
	public Timer refreshTimer = null;

	public UCStatusView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		View viewFromLayout =
			((LayoutInflater) context.getSystemService("layout_inflater")).inflate(
				LayoutIds.uc_status_view, this, true);
		this.views.background = viewFromLayout.findViewById(ViewIds.viewBG);
		this.views.copyrightView =
			(RelativeLayout) viewFromLayout.findViewById(ViewIds.viewCopyright);
		this.views.extraLabel = (TextView) viewFromLayout.findViewById(ViewIds.lbl_Extra);
		this.views.copyrightLabel =
			(TextView) viewFromLayout.findViewById(ViewIds.lbl_Copyright);
		this.views.connectLabel = (TextView) viewFromLayout.findViewById(ViewIds.lbl_Connect);
		this.views.snapView = (RelativeLayout) viewFromLayout.findViewById(ViewIds.viewSnap);
		this.views.modeLabel = (TextView) viewFromLayout.findViewById(ViewIds.lbl_Mode);
		this.views.lastQueryCaption =
			(TextView) viewFromLayout.findViewById(ViewIds.lblCap_LastQuery);
		this.views.lastQueryValue =
			(TextView) viewFromLayout.findViewById(ViewIds.lblVal_LastQuery);
		this.views.refreshButton =
			(CustImageButton) viewFromLayout.findViewById(ViewIds.btnRefresh);
		synchronized (this.statusKeys) {
			if (this.statusKeys.size() > 0) {
				this.statusKeys.clear();
			}
			this.statusKeys.add(OrderField.TradeReqStatus);
			this.statusKeys.add(OrderField.InfoConnStatus);
			this.statusKeys.add(OrderField.FreeInfoConnStatus);
			this.statusKeys.add(OrderField.TradeConnStatus);
			this.statusKeys.add(OrderField.G2FFConnStatus);
			this.statusKeys.add(OrderField.LastQueryTime);
			this.statusKeys.add(OrderField.IsRefreshing);
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers for statusKeys, then draws two fields once from the account's current state so
		// the bar is filled before any change notice arrives.
		account.addListener(this, this.statusKeys);
		updateStatus(OrderField.FreeInfoConnStatus, account);
		updateStatus(OrderField.LastQueryTime, account);
		CustImageButton custImageButton = this.views.refreshButton;
		if (custImageButton != null) {
			custImageButton.setOnClickListener(new RefreshClickListener(0, this));
		}
		// The null check stops a second timer if the view is attached again without a detach in
		// between.
		if (this.refreshTimer == null) {
			this.refreshTimer = new Timer();
			// The first tick runs at once, and later ticks follow every 1000 ms at a fixed rate.
			this.refreshTimer.scheduleAtFixedRate(new ClockTickTask(this, 0), 0, 1000);
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		account.removeListener(this, this.statusKeys);
		// A cancelled java.util.Timer cannot accept new tasks, so the field is cleared and the
		// next attach creates a fresh timer.
		if (this.refreshTimer != null) {
			this.refreshTimer.cancel();
			this.refreshTimer = null;
		}
	}

	@Override
	public final void refreshView() {
	}

	/**
	 * Picks the label text, text colour and border drawable from a code. The code is -1 when info
	 * mode is off; otherwise it is the result of c2_2.b on the charge mode. Code 1 selects the
	 * free-mode set, code 2 the chargeable set, and any other value, including -1, keeps the
	 * exceeds-limit set with the black border.
	 */
	public final void updateMode() {
		int i;
		String str;
		Account account = this.account;
		if (account.infoModeEnabled) {
			i = c2_2.b(account.infoConfig.getChargeMode());
		} else {
			i = -1;
		}
		int i3 = StringRes.LBL_EXCEEDS_LIMIT;
		int i4 = ColorIds.FGCOLOR_EXCEEDS_LIMIT;
		int i5 = ColorIds.DRAW_BG_MODE_BOARDER_BLACK;
		if (i == 1) {
			i3 = StringRes.LBL_FREE_MODE;
			i4 = ColorIds.FGCOLOR_FREE_MODE;
			i5 = ColorIds.DRAW_BG_MODE_BOARDER_GREEN;
		} else if (i == 2) {
			i3 = StringRes.LBL_CHARGEABLE_MODE;
			i4 = ColorIds.FGCOLOR_CHARGEABLE_MODE;
			i5 = ColorIds.DRAW_BG_MODE_BOARDER_RED;
		}
		// The string and colour are resolved on the calling thread; only the label update is
		// posted to the UI thread.
		str = UiUtils.getString(i3);
		UiUtils.runOnUiThread(new ModeLabelTask(this, str, i5, UiUtils.getColor(i4)));
	}

	@Override
	public final void onSizeChanged(int i, int i2, int i3, int i4) {
		super.onSizeChanged(i, i2, i3, i4);
	}

	@Override
	public final void onDataChanged(DataSource dataSource, OrderField orderField) {
		// Notices from any source other than an Account are ignored.
		if (dataSource instanceof Account) {
			updateStatus(orderField, (Account) dataSource);
		}
	}

	/**
	 * Does nothing for a null account or OrderField.None. It branches on the field's ordinal: one
	 * value posts a StockGroup task, another rewrites the last query time, and six consecutive
	 * values rebuild the connection summary. Every other field is ignored.
	 */
	public final void updateStatus(OrderField orderField, Account account) {
		boolean z;
		int i6;
		TextView connectLabel;
		String textToSet;
		if (account != null && orderField != OrderField.None) {
			int ordinal = orderField.ordinal();
			if (ordinal == 109) {
				UiUtils.runOnUiThread(new StockGroup(this, account, 1));
				return;
			}
			if (ordinal == 187) {
				TextView textView = this.views.lastQueryValue;
				FormatType formatType = FormatType.Time;
				Date date = account.lastQueryTime;
				// When f_2.K(date) is true, the formatter receives null instead of the stored
				// date. This text is set directly on the calling thread.
				if (!f_2.K(date)) {
					textView.setText(ValueFormatter.formatDate(formatType, date));
				} else {
					textView.setText(ValueFormatter.formatDate(formatType,
						(Date) null));
				}
				return;
			}
			switch (ordinal) {
				// Connection status fields
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
					// Info counts as up when either the info link or the free-info link is
					// Connected.
					Boolean valueOf = Boolean.valueOf(true);
					if (account.infoState != ConnectionState.Connected
						&& account.freeInfoConnState != ConnectionState.Connected) {
						valueOf = Boolean.valueOf(false);
					}
					// Trade counts as up when its state is End, or when both the trade and
					// trade-request states are Connected.
					Boolean valueOf2 = Boolean.valueOf(true);
					if (account.tradeState != ConnectionState.End) {
						valueOf2 = Boolean.valueOf(false);
						if (account.tradeState == ConnectionState.Connected
							&& account.tradeReqState == ConnectionState.Connected) {
							valueOf2 = Boolean.valueOf(true);
						}
					}
					// Futures and stock options use the same rule, each on its own state: End or
					// Connected counts as up.
					Boolean valueOf3 = Boolean.valueOf(true);
					if (account.g2ffState != ConnectionState.End) {
						valueOf3 = Boolean.valueOf(false);
						if (account.g2ffState == ConnectionState.Connected) {
							valueOf3 = Boolean.valueOf(true);
						}
					}
					Boolean valueOf4 = Boolean.valueOf(true);
					if (account.stockOptionsConnState != ConnectionState.End) {
						valueOf4 = Boolean.valueOf(false);
						if (account.stockOptionsConnState == ConnectionState.Connected) {
							valueOf4 = Boolean.valueOf(true);
						}
					}
					// True only when all four groups are up.
					Boolean valueOf5 = Boolean.valueOf(false);
					if (valueOf.booleanValue() && valueOf2.booleanValue()
						&& valueOf3.booleanValue() && valueOf4.booleanValue()) {
						valueOf5 = Boolean.valueOf(true);
					}
					// Selects orange instead of red. This needs everything up, trade Connected,
					// and info carried only by the free-info link.
					if (valueOf5.booleanValue() && account.tradeState == ConnectionState.Connected
						&& account.infoState != ConnectionState.Connected
						&& account.freeInfoConnState == ConnectionState.Connected) {
						z = true;
					} else {
						z = false;
					}
					// Collects one label for each group that is not up. For example, with info and
					// futures up but the trade-request link not Connected, only the trade label is
					// added. The text then becomes the login caption, a space and that label. When
					// all four groups are up the list stays empty and the label is cleared to an
					// empty string.
					ArrayList arrayList = new ArrayList();
					if (!valueOf.booleanValue()) {
						arrayList.add(UiUtils.getString(StringRes.LBL_ONLINE_INFO));
					}
					if (!valueOf2.booleanValue()) {
						arrayList.add(UiUtils.getString(StringRes.LBL_ONLINE_TRADE));
					}
					if (!valueOf3.booleanValue()) {
						arrayList.add(UiUtils.getString(StringRes.LBL_ONLINE_FUTURES));
					}
					if (!valueOf4.booleanValue()) {
						arrayList.add(UiUtils.getString(StringRes.LBL_ONLINE_STOCKOPTS));
					}
					if (arrayList.size() > 0) {
						textToSet =
							String.format(Locale.US, "%s %s",
							UiUtils.getString(StringRes.LBL_PROCESS_LOGIN),
							ParseUtils.join(",", arrayList));
					} else {
						textToSet = null;
					}
					connectLabel = this.views.connectLabel;
					if (textToSet == null) {
						textToSet = "";
					}
					setLabelText(connectLabel, textToSet);
					if (z) {
						i6 = Color.rgb(255, 165, 0);
					} else {
						i6 = Color.RED;
					}
					// Passes the chosen colour and both flags to the task on the UI thread; the
					// label text itself was set above on the calling thread.
					UiUtils.runOnUiThread(
						new ConnectionStatusTask(this, i6, valueOf5, Boolean.valueOf(z)));
					return;
				default:
					return;
			}
		}
	}
}
