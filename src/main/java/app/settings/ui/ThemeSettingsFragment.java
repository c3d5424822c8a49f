/*
 * Lists the order types the current account supports and sets the account's order type to the one
 * the user taps. The constructor copies the supported order types. j1 inflates the layout and
 * caches the title, back button and table views in holder, and t1 wires the back button and builds
 * the adapter on the table's list view. p1 posts a list update and registers this fragment for the
 * account's CurrOrderType changes, and o1 removes that registration, so the two stay paired. Row
 * clicks, account change events, theme changes and label changes all come back through this
 * fragment.
 */
package app.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import java.util.ArrayList;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;

import app.dialog.DialogManager;
import app.dock.BaseFragment3;
import app.ui.fragment.ContractSelectionListener;
import app.ui.fragment.TableBaseAdapter;
import app.ui.tasks.DataSource;
import app.ui.tasks.ViewHolder;

import app.update.ListUpdateTask;

import app.labels.ButtonLabelData;

import l.n3_2;

import app.session.Account;

import app.model.OrderField;
import app.model.ThemeConfig;

public class ThemeSettingsFragment extends BaseFragment3 implements ContractSelectionListener {
    public static final int VIEW_TYPE;
    /**
     * Filled in j1 with the title, back button and table views. Each later read casts the field
     * back to its view type.
     */
    public final ViewHolder holder = new ViewHolder((Object) null);
    /**
     * Order type strings copied from the account, indexed by table row in onRowClick.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Null until t1 builds it, so p1 skips the list update when there is no table.
     */
    public AppCoreHost adapter = null;

    static {
        VIEW_TYPE = 0;
    }

    public ThemeSettingsFragment() {
        // Clears before copying so each supported order type is held once. An empty account list
        // leaves this list empty.
        synchronized(items) {
            if (items.size() > 0)
                items.clear();

            if (currentAccount.supportOrderTypes.size() > 0)
                items.addAll(currentAccount.supportOrderTypes);
        }
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        final View viewScope = inflater.inflate(LayoutIds.tc_setting_theme_view_ctrl, container, false);

        // Kept so applyTheme can set the screen background.
        rootHolder.rootView = (ViewGroup)viewScope;
        final View titleText = viewScope.findViewById(ViewIds.lbl_Title);
        holder.titleLabel = (TextView)titleText;
        holder.titleTopImage = (ImageView)viewScope.findViewById(ViewIds.imgTitleTop);
        holder.titleBar = (RelativeLayout)viewScope.findViewById(ViewIds.viewTitle);
        holder.tableView = (TCTableBaseView)viewScope.findViewById(ViewIds.view_TableContent);
        holder.backButton = (CustImageButton)viewScope.findViewById(ViewIds.btn_Back);

        return viewScope;
    }

    @Override
    public final void t1(View viewScope, Bundle savedInstanceState) {
        final CustImageButton backBtn = (CustImageButton)holder.backButton;
        if (backBtn != null)
            backBtn.setOnClickListener(new ViewClickListener(13, this));

        // This local shadows the holder field, and the adapter is created and attached only when
        // the layout has a table view.
        final TCTableBaseView holder = (TCTableBaseView)this.holder.tableView;
        if (holder != null) {
            // Routes table callbacks such as onRowClick to this fragment.
            holder.listener = this;
            adapter = new AppCoreHost(activity,
                    (TCCustListView)((TCTableBaseView)this.holder.tableView).holder.listView);
            ((TCTableBaseView)this.holder.tableView).setAdapter(adapter);
        }
    }

    @Override
    public final void h1(Context activity) {
        super.h1(activity);

        // Keeps the context only when it is an Activity, because the adapter in t1 is built from
        // it.
        if (activity instanceof Activity)
            this.activity = (Activity)activity;
    }

    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
    }

    @Override
    public final void k1() {
        super.k1();
    }

    @Override
    public final void l1() {
        super.l1();
    }

    @Override
    public final void m1() {
        super.m1();
    }

    @Override
    public final void o1() {
        super.o1();

        // Undoes the CurrOrderType registration made in p1, so the account's listener list does
        // not keep this fragment between p1 calls.
        currentAccount.removeListener(this, OrderField.CurrOrderType);
    }

    @Override
    public final void p1() {
        super.p1();

        // The update is posted through UiUtils with the adapter's context instead of setting the
        // items directly.
        final TableBaseAdapter tableAdapter = this.adapter;
        if (tableAdapter != null) {
            // refreshes the adapter with the current list through its owner
            UiUtils.post(new ListUpdateTask(tableAdapter, this.items, 1), tableAdapter.context);
        }

        // Registers after the list update is posted. From here on, onDataChanged receives the
        // account's CurrOrderType notifications.
        currentAccount.addListener(this, OrderField.CurrOrderType);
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
    public final void onLoadMore() {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onTableReloaded() {
    }

    @Override
    public final void onScrollRangeChanged(int firstPos, int lastPos) {
    }

    @Override
    public final void onSortChanged(int pos, OrderField name) {
    }

    @Override
    public final void onRowClick(TCTableBaseView tcTabView, int section, int row) {
        // Only row is used and section is ignored. A row past the end, such as row 4 of 2 entries,
        // gives null and nothing changes.
        final ArrayList items = this.items;
        final String data = items.size() > row ? (String)items.get(row) : null;
        if (data != null) {
            // Sets the account's order type, then asks the dialog manager to refresh all dialogs.
            currentAccount.setOrderType(data);

            final DialogManager confirmDlg = appCore.dialogManager;
            confirmDlg.refreshAll();
        }
    }

    @Override
    public final void onRowViewCreated(FrameLayout viewGrp, int row) {
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField key) {
        super.onDataChanged(source, key);

        // The key is matched by its ordinal, 13, so reordering the OrderField constants changes
        // which key triggers the post. Other sources or keys fall through with only the base
        // handling.
        if (source instanceof Account && key.ordinal() == 13) {
            // Posted through UiUtils, not run inside the notifying call.
            UiUtils.post(new n3_2(8, this));
        }
    }

    @Override
    public final void onViewHidden() {

    }

    @Override
    public final void onViewShown() {

    }

    @Override
    public final void applyTheme(ThemeConfig config) {
        // Each view is null-checked before it is colored, and the back button image is also
        // swapped for the themed one.
        final ViewGroup viewGrp = (ViewGroup)rootHolder.rootView;
        if (viewGrp != null)
            viewGrp.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        final RelativeLayout titleBar = (RelativeLayout)holder.titleBar;
        if (titleBar != null)
            titleBar.setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE));
        final ImageView titleTopImg = (ImageView)holder.titleTopImage;
        if (titleTopImg != null)
            titleTopImg.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));
        final TextView titleText = (TextView)holder.titleLabel;
        if (titleText != null)
            titleText.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TOP));
        final CustImageButton backBtn = (CustImageButton)holder.backButton;
        if (backBtn != null)
            backBtn.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_BACK));

        ((TCTableBaseView)holder.tableView).refreshAdapter();
    }

    @Override
    public final void applyLabels(ButtonLabelData title) {
        // The title uses the default order type label. The passed value is not read.
        final TextView titleText = (TextView)holder.titleLabel;
        if (titleText != null)
            titleText.setText(UiUtils.getString(StringRes.LBL_ORDER_TYPE_DEF));

        ((TCTableBaseView)holder.tableView).refreshAdapter();
    }
}
