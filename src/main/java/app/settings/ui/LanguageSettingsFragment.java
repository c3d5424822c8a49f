/*
 * Shows the languages from the app core's language configuration in a table screen and applies the
 * one the user taps. The constructor loads the list. j1 inflates the layout and caches the title
 * and table views in holder. t1 wires the back button and builds the adapter on the table's list
 * view, and p1 hands the list to that adapter. A row click sets the chosen language and refreshes
 * all dialogs, while applyTheme and applyLabels recolor or relabel the cached views and refresh
 * the table.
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
import app.listeners.ViewIds;

import app.dialog.DialogManager;
import app.dock.BaseFragment3;
import app.ui.fragment.ContractSelectionListener;

import app.labels.ButtonLabelData;

import l.t2_2;

import app.model.OrderField;
import app.model.ThemeConfig;

public class LanguageSettingsFragment extends BaseFragment3 implements ContractSelectionListener {
    public static final int VIEW_TYPE;
    /**
     * Filled by j1 and read later by t1, applyTheme and applyLabels, so j1 has to run before them.
     */
    public final ThemeViews holder = new ThemeViews(0);
    /**
     * Language entries, indexed directly by the table row number in onRowClick.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Stays null until t1 finds a table view, which is why p1 checks it before handing over the
     * list.
     */
    public BankOptionsView adapter = null;

    static {
        VIEW_TYPE = 0;
    }

    public LanguageSettingsFragment() {
        // Locks the list while it is filled, and clears it first so no entry appears twice.
        synchronized(items) {
            if (items.size() > 0)
                items.clear();
            items.addAll(appCore.languageConfig.getSupportedLanguages());
        }
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        View viewScope = inflater.inflate(LayoutIds.tc_setting_languages_view_ctrl, container, false);
        // The root is kept so applyTheme can set the background color of the whole screen.
        rootHolder.rootView = (ViewGroup)viewScope;
        View titleText = viewScope.findViewById(ViewIds.lbl_Title);
        this.holder.titleLabel = (TextView)titleText;
        this.holder.titleTopImage = (ImageView)viewScope.findViewById(ViewIds.imgTitleTop);
        this.holder.titleBar = (RelativeLayout)viewScope.findViewById(ViewIds.viewTitle);
        this.holder.tableView = (TCTableBaseView)viewScope.findViewById(ViewIds.view_TableContent);
        this.holder.backButton = (CustImageButton)viewScope.findViewById(ViewIds.btn_Back);

        return viewScope;
    }

    @Override
    public final void t1(View viewScope, Bundle savedInstanceState) {
        final View backBtn = this.holder.backButton;
        if (backBtn != null)
            backBtn.setOnClickListener(new t2_2(10, this));

        // This local shadows the holder field, and the adapter is created and attached only when
        // the layout has a table view.
        final TCTableBaseView holder = this.holder.tableView;
        if (holder != null) {
            // Routes table callbacks such as onRowClick to this fragment.
            holder.listener = this;
            adapter = new BankOptionsView(activity,
                    (TCCustListView)this.holder.tableView.holder.listView, 0);
            this.holder.tableView.setAdapter(adapter);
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
    }

    @Override
    public final void p1() {
        super.p1();

        // The adapter receives the list on every p1 call. If t1 found no table, there is nothing
        // to fill.
        if (adapter != null)
            adapter.setItems(this.items);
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
        // Only the row index is used and section is ignored. A row past the end, such as row 5 of
        // 3 entries, yields None and the click does nothing.
        final ArrayList items = this.items;
        final ButtonLabelData data = items.size() > row ? (ButtonLabelData)items.get(row) : ButtonLabelData.None;
        if (data != ButtonLabelData.None) {
            // Applies the chosen language, then asks the app's dialog manager to refresh all
            // dialogs.
            UiUtils.setLanguage(data, false);

            final DialogManager confirmDlg = appCore.dialogManager;
            confirmDlg.refreshAll();
        }
    }

    @Override
    public final void onRowViewCreated(FrameLayout viewGrp, int row) {
    }

    @Override
    public final void onViewShown() {

    }

    @Override
    public final void onViewHidden() {

    }

    @Override
    public final void applyTheme(ThemeConfig config) {
        // Each cached view is null-checked before it is recolored, since findViewById may not have
        // found it in the layout.
        final ViewGroup viewGrp = (ViewGroup)rootHolder.rootView;
        if (viewGrp != null)
            viewGrp.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        if (this.holder.titleBar != null)
            this.holder.titleBar.setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE));
        if (this.holder.titleTopImage != null)
            this.holder.titleTopImage.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));
        if (this.holder.titleLabel != null)
            this.holder.titleLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TOP));

        // Refreshes the table adapter after the screen and title colors are set.
        this.holder.tableView.refreshAdapter();
    }

    @Override
    public final void applyLabels(ButtonLabelData language) {
        // The title comes from the language label resource. The passed value is not read here.
        if (holder.titleLabel != null)
            holder.titleLabel.setText(UiUtils.getString(StringRes.LBL_LANGUAGE));

        holder.tableView.refreshAdapter();
    }
}
